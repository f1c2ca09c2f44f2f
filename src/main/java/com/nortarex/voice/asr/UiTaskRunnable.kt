/*
 * Dispatches small UI and playback jobs by taskType, casting target and payload to whatever each
 * branch needs. The jobs are error fan-out to transcription listeners, MP3-to-PCM decoding for
 * queued playback, CameraX preview and capture binding, launching an APK install, showing a photo
 * translation result, translation error handling, refreshing the records list, and raising the
 * keyboard for a rename field. A target or payload of the wrong type for the chosen taskType fails
 * at the cast with ClassCastException.
 */
package com.nortarex.voice.asr

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Size
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.LogUtils
import com.google.common.util.concurrent.ListenableFuture
import com.quavavo.voice.R
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.page.activity.CameraActivity
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.page.activity.PhotoTransResultActivity
import com.nortarex.voice.page.activity.RealVoiceActivity
import com.nortarex.voice.page.fragment.RecordsActivity
import com.nortarex.voice.page.realtime.transcript.RenameDialog
import com.nortarex.voice.room.tables.DBZImageJTrans
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.wd.PhotoResultView
import java.io.File

class UiTaskRunnable(val target: Any, val taskType: Int, val payload: Any?) :
    Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
            // Every listener receives the same error string.
            for (l in (target as AudioTranscriptionController).listeners) l.onError(
                payload as String
            )}
            1 -> {
                val aom = target as AudioOutputManager
                val mp3 = payload as ByteArray
                val pcm = try {
                    val dec = Mp3Decoder.decode(mp3)
                    if (dec != null) {
                        val shorts = dec.pcmData
                        val bb = ByteArray(shorts.size * 2)
                        // Each 16-bit sample becomes two bytes, low byte first: 0x1234 gives 0x34
                        // then 0x12, so 3 samples fill 6 bytes.
                        for (j in shorts.indices) {
                            bb[j * 2] = (shorts[j].toInt() and 0xFF).toByte()
                            bb[j * 2 + 1] = ((shorts[j].toInt() shr 8) and 0xFF).toByte()
                        }
                        bb
                    } else null
                } catch (e: Exception) {
                    // If decoding fails or returns null, pcm is null and nothing is queued.
                    LogUtils.e("TtsStreamPlayer", "convertMp3ToPcm error", e); null
                }
                if (pcm != null && pcm.isNotEmpty()) {
                    // A chunk that arrives after playback has stopped is dropped rather than
                    // queued.
                    if (aom.playing.get()) {
                        aom.audioQueue.offer(pcm)
                    }
                }
            }
            2 -> {
                val activity = payload as CameraActivity
                // get() blocks until the future completes and rethrows its failure.
                val cameraProvider = (target as ListenableFuture<*>).get() as ProcessCameraProvider
                activity.cameraProvider = cameraProvider
                val previewBuilder = Preview.Builder()
                // Preview and capture both target the PreviewView's current pixel size; if the
                // view has not been laid out yet, both values are 0.
                val ps = Size(
                    activity.findViewById<PreviewView>(R.id.base_preview).width,
                    activity.findViewById<PreviewView>(R.id.base_preview).height
                )
                previewBuilder.setTargetResolution(ps)
                val rotation = activity.windowManager.defaultDisplay.rotation
                previewBuilder.setTargetRotation(rotation)
                val preview = previewBuilder.build()
                preview.setSurfaceProvider(activity.findViewById<PreviewView>(R.id.base_preview).surfaceProvider)
                val camerasBuilder = CameraSelector.Builder()
                camerasBuilder.requireLensFacing(CameraSelector.LENS_FACING_BACK)
                activity.cameras = camerasBuilder.build()
                val builder = ImageCapture.Builder()
                builder.setTargetResolution(ps)
                builder.setTargetRotation(rotation)
                builder.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                builder.setFlashMode(ImageCapture.FLASH_MODE_AUTO)
                activity.imageCapture = builder.build()
                try {
                    // Unbind use cases before rebinding
                    cameraProvider.unbindAll();
                    // Bind use cases to camera
                    activity.camera = cameraProvider.bindToLifecycle(
                        activity, activity.cameras!!, preview, activity.imageCapture);
                } catch (exc: Exception) {
                    LogUtils.e("CameraActivity", "Use case binding failed", exc)
                }
                // pending is cleared whether binding succeeded or failed.
                activity.pending = false
            }
            3 -> {
                val activity = target as HomeActivity
                val file = payload as File
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The read grant lets the installer open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The authority must match a FileProvider declared as the package name plus
                // .file_provider, or getUriForFile throws IllegalArgumentException.
                val uri = FileProvider.getUriForFile(
                    ZJApplication.getAppContext(),
                    ZJApplication.getAppContext().packageName + ".file_provider", file
                )
                intent.setDataAndType(uri, "application/vnd.android.package-archive")
                activity.startActivity(intent)
                // Once the installer has been launched, the dialog prompts for installation and
                // its update button is re-enabled.
                activity.updateDialog?.setContentText(activity.getString(R.string.click_install))
                activity.updateDialog?.setUpdateEnabled(true)
            }
            4 -> {
                val activity = target as PhotoTransResultActivity
                val image = payload as DBZImageJTrans
                // srcPath must be non-null or the !! throws, and decodeFile returns null for a
                // file it cannot decode.
                activity.findViewById<PhotoResultView>(R.id.image).setImageBitmap(
                    BitmapFactory.decodeFile(image.srcPath!!)
                )
                activity.findViewById<PhotoResultView>(R.id.image).setPoints(activity.lines)
                val list = activity.lines
                val adapter = activity.wordsAdapter
                // The adapter's items are replaced, not merged, so null lines leave the list
                // empty.
                adapter.items.clear()
                if (list != null) {
                    adapter.items.addAll(list)
                }
                adapter.notifyDataSetChanged()
            }
            5 -> {
                val activity = target as RealVoiceActivity
                val msg = payload as String
                // Translation is stopped with the error message before the fixed toast is shown.
                activity.stopTranslate(msg)
                ToastUtils.show2("翻译出错，请重试")
            }
            6 -> {
                val activity = target as RecordsActivity
                val data = payload as List<Any?>?
                val adapter = activity.adapter
                // Clearing first means a null payload shows an empty list.
                adapter.imageList.clear()
                if (data != null) {
                    // This is an unchecked cast, so every element is assumed to be a
                    // DBZImageJTrans.
                    adapter.imageList.addAll(data as List<DBZImageJTrans>)
                }
                adapter.notifyDataSetChanged()
            }
            else -> {
                // Every other taskType value, expected or not, is handled as a RenameDialog
                // request.
                val dialog = target as RenameDialog
                val et = payload as EditText
                // The field takes focus first so the input method has a view to attach to.
                et.requestFocus()
                // 强制弹起输入法
                val imm = et.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(et, 1)
            }

        }
    }
}
