package app.media.sample

import android.app.Activity
import android.provider.OpenableColumns
import android.view.Display
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.push.sdk.HonorMessageService
import com.hihonor.push.sdk.j0
import com.hihonor.push.sdk.u
import com.quavavo.voice.R
import com.nortarex.voice.page.activity.PhotoTransResultActivity
import com.nortarex.voice.page.realtime.transcript.AudioTranscriptActivity
import com.nortarex.voice.wd.PhotoResultView
import events.Dispatcher
import function.Transformer
import java.io.File
import seek.BinarySeeker
import seek.StreamInfo
import storage.StatementExecutor
import util.Logger
import util.MathUtils
import video.FrameReleaseHelper

/**
 * Each override casts target to a different type, so only the method matching the wrapped object
 * may be called; any other throws ClassCastException.
 */
class CallbackAdapter(
    val target: Any
) : Callbacks.Callback, FrameReleaseHelper.DisplayHelper.Listener, BinarySeeker.TimestampConverter, Dispatcher.Listener,
    Transformer, u, PhotoResultView.PointClickListener, ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val activity = target as AudioTranscriptActivity
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { uri ->
                val filePath: String? = when {
                    uri.scheme == "file" -> uri.path
                    else -> {
                        activity.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                            if (cursor.moveToFirst()) {
                                val idx = cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                                if (idx >= 0) {
                                    val name = cursor.getString(idx)
                                    // only the last path segment is used so the copy stays inside the cache dir
                                    val temp = File(activity.cacheDir, File(name).name)
                                    activity.contentResolver.openInputStream(uri)?.use { inp ->
                                        temp.outputStream().use { out -> inp.copyTo(out, bufferSize = 8192) }
                                    }
                                    // This returns from the use block, so the cursor is closed
                                    // before the path is used.
                                    return@use temp.absolutePath
                                }
                            }
                            // An empty cursor or a missing DISPLAY_NAME column yields null, and
                            // the whole update below is skipped.
                            null
                        }
                    }
                }
                filePath?.let {
                    val name = run {
                        // The name falls back to the last path segment, then to a fixed default.
                        activity.contentResolver.query(uri, null, null, null, null)?.use { c ->
                            if (c.moveToFirst()) {
                                val idx = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                if (idx >= 0) return@run c.getString(idx)
                            }
                        }
                        uri.lastPathSegment
                    } ?: "audio_file"
                    val vm = activity.vm
                    // The earlier recording file is removed before the new path replaces it.
                    if (vm.recordingReady && vm.audioFilePath.value != null) {
                        try {
                            val f = java.io.File(vm.audioFilePath.value!!)
                            if (f.exists()) f.delete()
                        } catch (e: Exception) {
                            // a previous file that cannot be deleted is left behind
                        }
                        vm.recordingReady = false
                    }
                    vm.recordingReady = true
                    vm.durationMs = null
                    vm.transcriptText.OooOO0(name)
                    vm.audioFilePath.OooOO0(it)
                    vm.updateSaveState()
                    vm.playAudio(it)
                }
            }
        }

    }

    override fun clampTimeUs(ms: Long): Long {
        val track = target as StreamInfo
        // The input is divided by 1,000,000, so it is scaled as microseconds. For example,
        // 2,000,000 at 44,100 Hz gives 88,200 samples, which is then clamped to 0..totalSamples-1.
        val time = ms * track.sampleRate / 1000000L
        return MathUtils.clamp(time, 0L, track.totalSamples - 1)
    }

    override fun syncSelectedPosition() {
        val activity = target as PhotoTransResultActivity
        val pos = activity.findViewById<PhotoResultView>(R.id.image).selectPos
        activity.adapter.run {
            selectedPosition = pos
            // A full refresh redraws both the old and the new selected rows.
            notifyDataSetChanged()
        }
        activity.findViewById<RecyclerView>(R.id.list).smoothScrollToPosition(pos)
    }

    override fun updateRefreshRate(display: Display?) {
        val helper = target as FrameReleaseHelper
        if (display != null) {
            // At 60 Hz the period is 16,666,666 ns and the offset is 80% of it, 13,333,332 ns.
            helper.refreshPeriodNs = (1_000_000_000.0 / display.refreshRate).toLong()
            helper.releaseOffsetNs = (helper.refreshPeriodNs * 80) / 100
        } else {
            Logger.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Without a display, both fields get the same sentinel value instead of a computed
            // period.
            helper.refreshPeriodNs = -9223372036854775807L
            helper.releaseOffsetNs = -9223372036854775807L
        }
    }

    override fun a(message: j0?) {
        HonorMessageService.OooO00o(target as HonorMessageService, message)
    }

    override fun apply(input: Any?): Any? {
        (input as StatementExecutor).execute(target as String)
        return null
    }
}
