/*
 * Runs one job chosen by taskId against target, casting target to the type that job expects, so a
 * target of the wrong type throws ClassCastException. Most branches make one short call or view
 * change on the owner. Branches 1 and 15 instead loop, blocking the calling thread until the
 * owner's playing or isRecording flag turns false. Branch 4 posts owner.ticker back onto
 * owner.handler after 30 ms. Branch 5 hands the camera-provider future to a further
 * UiTaskRunnable.
 */
package com.nortarex.voice.asr

import android.content.Context
import android.media.AudioTimestamp
import android.media.AudioTrack
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.LogUtils
import com.igexin.sdk.PushManager
import com.quavavo.voice.R
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.CountdownTimer
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.CameraActivity
import com.nortarex.voice.page.activity.CameraTouchListener
import com.nortarex.voice.page.activity.PhotoCropActivity
import com.nortarex.voice.page.dialog.BuyVoiceTimeActivity
import com.nortarex.voice.page.dialog.BuyVoiceTimeObserver
import com.nortarex.voice.page.dialog.TipPopupWindow
import com.nortarex.voice.page.fragment.HomeFragment
import com.nortarex.voice.page.fr.RealVoiceFragment
import com.nortarex.voice.page.fragment.ReTranslateDialog
import com.nortarex.voice.page.fragment.TranslateFragment
import com.nortarex.voice.page.fragment.TranslationObserver
import com.nortarex.voice.page.realtime.home.RecordAdapter
import com.nortarex.voice.room.tables.RealtimeMode
import com.nortarex.voice.server.model.TranslateTextContinuation
import com.nortarex.voice.server.model.ZjActiveCertModel
import com.nortarex.voice.server.model.initRequest
import com.nortarex.voice.tools.PrefsUtils
import com.nortarex.voice.ui.StartActivity
import com.nortarex.voice.wd.CropImageView
import com.nortarex.voice.wd.voice.AudioView
import com.nortarex.voice.wd.voice.RecordButton
import androidx.core.content.ContextCompat
import kotlinx.coroutines.launch
import model.live.ObservableData
import observer.ActiveCertObserver
import app.speech.ws.AudioRecorder
import asr.SonioxWebSocketClient
import asr.TranscriptionClient
import kotlin.math.min
import com.nortarex.voice.server.jbeans.TransZjText3Bean

/**
 * Runs one of several UI and audio tasks on [target], selected by [taskId].
 */
class UiTaskRunnable2(
    val target: Any,
    val taskId: Int
) : Runnable {

    override fun run() {
        when (taskId) {
            0 -> (target as TranslateFragment).onRefresh()

            1 -> {
                // Feeds byte chunks from audioQueue into owner.audioTrack, holding back whenever
                // writing gets too far ahead of playback; written is the offset within the current
                // chunk.
                val owner = target as AudioOutputManager
                var written = 0
                // Keep at most sampleRate * channelCount * 2 bytes queued ahead of the playback position.
                val maxBufferAheadBytes = owner.sampleRate * owner.channelCount * 2
                while (owner.playing.get()) {
                    val chunk = owner.audioQueue.take()
                    while (written < chunk.size && owner.playing.get()) {
                        // Bytes already played are the timestamp's frame position times
                        // sampleWidth. When no timestamp is available, the playback head position
                        // is read as an unsigned 32-bit value and multiplied by sampleWidth. With
                        // no track this counts as 0.
                        val playedByFrame = owner.audioTrack?.let { track ->
                            val ts = AudioTimestamp()
                            if (track.getTimestamp(ts)) {
                                ts.framePosition * owner.sampleWidth
                            } else {
                                (track.playbackHeadPosition.toLong() and 0xFFFF_FFFFL) * owner.sampleWidth
                            }
                        } ?: 0L
                        // lastWriteTime serves as a running count of bytes written, so this
                        // difference is how far writing is ahead of playback. For example, 16000
                        // Hz mono gives a limit of 32000 bytes; above it the loop sleeps 10 ms and
                        // re-checks instead of writing.
                        val aheadBytes = owner.lastWriteTime - playedByFrame
                        if (aheadBytes > maxBufferAheadBytes) {
                            Thread.sleep(10)
                            continue
                        }
                        // Writes at most 4096 bytes per call; a zero or negative result leaves
                        // written unchanged, so the same slice is retried on the next pass.
                        val len = min(4096, chunk.size - written)
                        val n = owner.audioTrack?.write(chunk, written, len, AudioTrack.WRITE_BLOCKING) ?: 0
                        if (n > 0) {
                            written += n
                            owner.lastWriteTime += n.toLong()
                        }
                    }
                    // Resets the offset for the next chunk; if playing turned false mid-chunk, the
                    // rest of that chunk is never written.
                    written = 0
                }
            }

            2 -> (target as SonioxWebSocketClient).runTask()

            3 -> (target as TranscriptionClient).runTask()

            4 -> {
                val owner = target as CountdownTimer
                owner.rollOverEndTime()
                // The time left is split into hours, minutes, seconds and hundredths. For example,
                // diff 3723450 ms gives 1 h, remainder 123450, then 2 min, remainder 3450, then 3
                // s and 45 hundredths, shown as 01, 02, 03, 45.
                val diff = owner.endTimeMillis - System.currentTimeMillis()
                val hours = diff / 3600000L
                val afterHours = diff - 3600000 * hours
                val minutes = afterHours / 60000
                val afterMinutes = afterHours - 60000 * minutes
                val seconds = afterMinutes / 1000
                val centis = (afterMinutes - 1000 * seconds) / 10
                // Each value below 10 gets a leading zero; hours go into dayText, minutes into
                // hourText, seconds into minuteText and hundredths into secondText.
                val hourStr = "${if (hours < 10) "0" else ""}$hours"
                owner.dayText.text = hourStr
                val minStr = "${if (minutes < 10) "0" else ""}$minutes"
                owner.hourText.text = minStr
                val secStr = "${if (seconds < 10) "0" else ""}$seconds"
                owner.minuteText.text = secStr
                val centiStr = "${if (centis < 10) "0" else ""}$centis"
                owner.secondText.text = centiStr
                owner.handler.postDelayed(owner.ticker, 30L)
            }

            5 -> {
                val owner = target as CameraActivity
                // pending is set before the asynchronous request, so another run while the future
                // is unresolved does not request the provider a second time.
                if (owner.cameraProvider == null && !owner.pending) {
                    owner.pending = true
                    // The listener runs on the main executor once the future completes, while the
                    // view pager's touch listener is installed right away rather than after
                    // completion.
                    ProcessCameraProvider.getInstance(owner).also { future ->
                        future.addListener(
                            UiTaskRunnable(future, 2, owner),
                            ContextCompat.getMainExecutor(owner)
                        )
                        owner.findViewById<ViewPager>(R.id.tabviewpager)
                            .setOnTouchListener(CameraTouchListener(owner, 0))
                    }
                }
            }

            6 -> {
                val owner = target as PhotoCropActivity
                // Uses the crop view's actTop as the tips' bottom margin; assigning layoutParams
                // back makes the view lay out again with the new margin before it is shown.
                val params = owner.findViewById<LinearLayout>(R.id.ll_crop_tips)
                    .layoutParams as FrameLayout.LayoutParams
                params.bottomMargin =
                    owner.findViewById<CropImageView>(R.id.iv_crop).actTop
                owner.findViewById<LinearLayout>(R.id.ll_crop_tips).layoutParams = params
                owner.findViewById<LinearLayout>(R.id.ll_crop_tips).visibility = View.VISIBLE
            }

            8 -> {
                val owner = target as BuyVoiceTimeActivity
                // Requests the goods list, then loads VIP info with pendingText, or an empty
                // string when it is null, and observes the result with the activity as owner.
                owner.payViewModel.run {
                    requestGoodsList()
                    loadVipInfo(owner, owner.pendingText ?: "")
                        .observe(owner, BuyVoiceTimeObserver(owner, 3))
                }
            }

            9 -> {
                (target as TipPopupWindow).dismiss()
            }

            10 -> {
                val owner = target as ReTranslateDialog
                // context!! throws if the dialog has no context; the keyboard is requested
                // implicitly for binding.inputText.
                owner.context!!.getSystemService(Context.INPUT_METHOD_SERVICE)
                    .let { it as InputMethodManager }
                    .showSoftInput(owner.binding.inputText, InputMethodManager.SHOW_IMPLICIT)
            }

            11 -> {
                val owner = target as HomeFragment
                owner.scrollToBottom(false)
            }

            12 -> {
                val owner = target as RealVoiceFragment
                val activity = owner.requireActivity()
                // Restores the saved realtime mode from int_realtime_mode, falling back to
                // RealtimeMode.TYPE_TRANS_ONE when nothing is stored.
                owner.setRealtimeMode(
                    PrefsUtils.getInt2(RealtimeMode.TYPE_TRANS_ONE, "int_realtime_mode", activity),
                    false
                )
            }

            13 -> {
                val owner = target as TranslateFragment
                // Builds a type 1 translation request from the source field and the picker's
                // languages; langPicker!! throws if the picker is null.
                val sourceText = owner.requireView()
                    .findViewById<EditText>(R.id.text_from)
                    .text.toString()
                val model = owner.mTransModel
                val params = mapOf(
                    "type" to "1",
                    "from_lan" to owner.langPicker!!.fromLang,
                    "to_lan" to owner.langPicker!!.toLang,
                    "original_text" to sourceText
                )
                val translation = ObservableData<TransZjText3Bean>()
                // The request runs in the view model's scope and delivers into translation, which
                // the fragment observes through TranslationObserver.
                model.viewModelScope.launch { TranslateTextContinuation(model, translation, params)() }
                translation.observe(owner, TranslationObserver(owner, 0))
            }

            14 -> {
                val owner = target as RecordAdapter
                owner.handler.run {
                    // Removing before posting leaves exactly one refreshRunnable queued, so
                    // repeated calls collapse into a single refresh.
                    removeCallbacks(owner.refreshRunnable)
                    post(owner.refreshRunnable)
                }
            }

            15 -> {
                val owner = target as AudioRecorder
                owner.audioRecord.startRecording()
                // The read buffer is the larger of chunkSize and minBufferSize; for example,
                // chunkSize 1024 with minBufferSize 3200 gives 3200.
                var minBufferSize = owner.chunkSize
                if (minBufferSize < owner.minBufferSize) {
                    minBufferSize = owner.minBufferSize
                }
                LogUtils.d("startRecord coerceAtLeast=$minBufferSize")
                val buffer = ByteArray(minBufferSize)
                while (owner.isRecording) {
                    // Each read's return value goes to the callback unchanged, together with the
                    // same reused buffer, so the callback sees short reads and negative error
                    // codes as they are.
                    val read = owner.audioRecord.read(buffer, 0, minBufferSize)
                    owner.callback.onAudioData(read, buffer)
                }
            }

            16 -> {
                val owner = target as StartActivity
                UserManager.getInstance()
                PushManager.getInstance().setScenePush(ZJApplication.instance, false)
                PushManager.getInstance().setIndividuationPush(ZJApplication.instance, false)
                PushManager.getInstance().setEmergencyPush(ZJApplication.instance, false)
                PushManager.getInstance().setLinkMerge(ZJApplication.instance, false)
                PushManager.getInstance().setImeiEnable(ZJApplication.instance, false)
                PushManager.getInstance().setIccIdEnable(ZJApplication.instance, false)
                PushManager.getInstance().initialize(owner.application)
                // TextUtils.isEmpty treats both a null and an empty str_app_sid as missing. In
                // that case the activation view model is created if absent, observed and asked to
                // run initRequest. Otherwise the activity is marked ready and goes straight to
                // launchHome.
                if (TextUtils.isEmpty(
                        PrefsUtils.getString2(owner, "str_app_sid", null)
                    )
                ) {
                    if (owner.viewModel == null) {
                        owner.viewModel =
                            ViewModelProvider(owner)
                                .get(ZjActiveCertModel::class.java)
                    }
                    owner.viewModel?.activeLiveData?.observe(
                        owner,
                        ActiveCertObserver(owner)
                    )
                    owner.viewModel?.let { model ->
                        model.viewModelScope.launch { model.initRequest() }
                    }
                } else {
                    owner.readyToLaunch = true
                    owner.launchHome()
                }
            }

            17 -> {
                val owner = target as AudioView
                // Sets static fields shared by every AudioView using integer division; for
                // example, height 640 gives halfHeight 320 and barHeight 10.
                AudioView.halfHeight = owner.height / 2
                AudioView.barHeight = owner.height / 64
            }

            else -> {
                // Reached by taskId 7 and by every id not listed above.
                val owner = target as RecordButton
                owner.finishRecording()
            }
        }
    }
}
