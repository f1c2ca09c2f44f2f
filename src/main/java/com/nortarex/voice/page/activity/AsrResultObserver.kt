/*
 * Handles the two server replies of a real-time speech session. With mode 0 it reads the start
 * reply: it checks the remaining free seconds, switches the activity's views into recording mode
 * and starts the microphone recorder. It then opens one WebSocket to the speech channel the reply
 * names, which is Ali, Tencent or Youdao. With any other mode it reads a usage-report reply and
 * stops the session when the server says the quota is used up. All state lives on the activity, so
 * this observer only reads and writes the activity's fields and views.
 */
package com.nortarex.voice.page.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.nortarex.voice.feature.ServerHosts
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.LogUtils
import com.quavavo.voice.R
import com.nortarex.voice.asr.UiTaskRunnable2
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.server.jbeans.AsrZjReport3ResultBean
import com.nortarex.voice.server.jbeans.StartZjVoice3AsrBean
import com.nortarex.voice.tools.AppUtils2
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.wd.MyTextSwitcher
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.ws.RealWebSocket
import app.speech.ws.AliSpeechClient
import app.speech.ws.AliWebSocketListener
import app.speech.ws.AudioCallbackAdapter
import app.speech.ws.AudioCaptureManager
import app.speech.ws.AudioRecorder
import app.speech.ws.TencentSpeechClient
import app.speech.ws.TencentWebSocketListener
import app.speech.ws.YoudaoSpeechClient
import app.speech.ws.YoudaoWebSocketListener

 /**
  * Observes results of type Any? because one class serves both replies, and mode alone picks the
  * bean type for the cast.
  */
 class AsrResultObserver(
    private val activity: RealVoiceActivity,
    private val mode: Int,
) : Observer<Any?> {
    /**
     * The value is cast without a type check, so a mode that does not match the posted bean throws
     * ClassCastException.
     */
    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                val result = value as StartZjVoice3AsrBean

                // The requesting flag is cleared before the destroyed check, so it is reset even
                // when the activity is already gone and nothing else runs.
                activity.requesting = false
                if (!activity.destroyed) {
                    if (result.isSuccess) {
                        // The record id, channel and free seconds are stored before the quota
                        // check, so they stay set even when the session is refused.
                        activity.recordId = result.asrData.id
                        activity.asrChannel = result.asrData.channel
                        activity.freeSeconds = result.asrData.freeSeconds
                        // The limit is strict: 9 free seconds refuses the session through
                        // handleNoFreeNum, while exactly 10 starts it.
                        if (activity.freeSeconds < 10)
                            activity.handleNoFreeNum(activity.getString(R.string.no_realvoice_lefttime))
                        else {
                            // These resets mark a new session, with no pending text and an elapsed
                            // time counting again from zero.
                            activity.translating = true
                            activity.pendingText = null
                            LogUtils.d("startTranslate")
                            activity.elapsedMillis = 0L
                            activity.findViewById<TextView>(R.id.btn_click_tips).visibility =
                                View.GONE
                            activity.findViewById<ImageView>(R.id.btn_start_realvoice)
                                .setImageResource(R.mipmap.btn_stop_realvoice)
                            activity.findViewById<MyTextSwitcher>(R.id.textSwitcher).visibility =
                                View.GONE
                            activity.findViewById<RecyclerView>(R.id.list).visibility =
                                View.VISIBLE
                            activity.findViewById<LottieAnimationView>(R.id.animation_view1).visibility =
                                View.VISIBLE
                            activity.findViewById<LottieAnimationView>(R.id.animation_view2).visibility =
                                View.VISIBLE

                            // The language pickers and the swap button are disabled while
                            // recording, so the language pair cannot change mid-session; a null
                            // selector is skipped.
                            activity.languageSelector?.let {
                                it.fromText.setEnabled(false)
                                it.toText.isEnabled = false
                                it.swapButton.isEnabled = false
                            }

                            // The speaking hint shows only when the transcript list is empty; a
                            // null adapter counts as 0 items, which also shows it.
                            activity.findViewById<TextView>(R.id.spreak_tips).visibility =
                                if ((activity.adapter?.itemCount ?: 0) <= 0) View.VISIBLE else View.GONE

                            val asrData = result.asrData
                            // The capture manager is created once and then reused by later
                            // sessions on the same activity.
                            if (activity.captureManager == null)
                                activity.captureManager = AudioCaptureManager(activity)
                            // 初始化录音并按渠道建立语音识别连接
                            activity.captureManager?.let { captureManager ->
                                val listener = AsrResultListener(activity)
                                // An existing recorder is reused; a new one is built only when
                                // none exists yet, from the manager's sample rate, a fixed 6400
                                // and a callback adapter bound to the manager.
                                if (captureManager.recorder == null) {
                                    try {
                                        captureManager.recorder = AudioRecorder(
                                            captureManager.sampleRate,
                                            6400,
                                            AudioCallbackAdapter(captureManager)
                                        )
                                    } catch (e: Exception) {
                                        // If building the recorder throws, the user sees a toast
                                        // and the recorder stays null, so the null branch below
                                        // logs the error and no speech connection is opened.
                                        ToastUtils.show2("麦克风被占用，初始化失败")
                                    }
                                }
                                val recorder = captureManager.recorder
                                if (recorder == null) {
                                    LogUtils.e("initRecorder error")
                                } else {
                                    LogUtils.d("startRecord")
                                    // The recording flag is set before the task is submitted, so
                                    // the task sees the recorder as recording as soon as it starts
                                    // on the recorder's executor.
                                    recorder.isRecording = true
                                    recorder.executor.submit(UiTaskRunnable2(recorder, 15))

                                    // The channel string picks the client; "ali" and "tencent" are
                                    // matched exactly, and any other value, including an unknown
                                    // one, falls through to Youdao.
                                    if (asrData.channel == "ali") {
                                        val aliClient = AliSpeechClient(asrData.aliAppKey, listener)
                                        // The new client replaces any previous speechClient on the
                                        // manager before its socket is opened.
                                        captureManager.speechClient = aliClient
                                        val aliToken: String = asrData.aliToken
                                        LogUtils.d("Ali start")
                                        // The Ali URL is the configured host with the token
                                        // appended directly, with no separator added here.
                                        val url = ServerHosts.aliAsr + aliToken
                                        if (aliClient.webSocket == null) {
                                            aliClient.started = false
                                            // Each new Ali connection gets a fresh UUID task id
                                            // and has its started flag cleared first.
                                            aliClient.taskId = AppUtils2.generateUuid()
                                            val builder = OkHttpClient.Builder()
                                            val unit = TimeUnit.SECONDS
                                            // These builder settings, three 15-second values plus
                                            // retryOnConnectionFailure, are repeated for every channel; a change
                                            // must be made in all three.
                                            builder.readTimeout(15L, unit)
                                            builder.writeTimeout(15L, unit)
                                            builder.retryOnConnectionFailure(true)
                                            builder.connectTimeout(15L, unit)
                                            val httpClient = builder.build()
                                            val requestBuilder = Request.Builder()
                                            requestBuilder.url(url)
                                            // newWebSocket starts connecting in the background and
                                            // returns at once; the listener gets the open, message
                                            // and failure events, and the result is cast to
                                            // OkHttp's RealWebSocket to store it.
                                            aliClient.webSocket = httpClient.newWebSocket(
                                                requestBuilder.build(),
                                                AliWebSocketListener(aliClient)
                                            ) as RealWebSocket
                                        }
                                    } else if (asrData.channel == "tencent") {
                                        // The Tencent client takes its full connection URL from
                                        // the server reply instead of building one from a host and
                                        // token.
                                        val tencentClient = TencentSpeechClient(listener)
                                        captureManager.speechClient = tencentClient
                                        val txAsrUrl: String = asrData.txAsrUrl
                                        LogUtils.d("Tencent start=$txAsrUrl")
                                        if (tencentClient.webSocket == null) {
                                            // Both the stopping and started flags are cleared so
                                            // the new Tencent connection begins in a clean state.
                                            tencentClient.stopping = false
                                            tencentClient.started = false
                                            val voiceId: String = AppUtils2.generateUuid()
                                            val builder = OkHttpClient.Builder()
                                            val unit = TimeUnit.SECONDS
                                            builder.readTimeout(15L, unit)
                                            builder.writeTimeout(15L, unit)
                                            builder.retryOnConnectionFailure(true)
                                            builder.connectTimeout(15L, unit)
                                            val httpClient = builder.build()
                                            val requestBuilder = Request.Builder()
                                            requestBuilder.url(txAsrUrl)
                                            tencentClient.webSocket = httpClient.newWebSocket(
                                                requestBuilder.build(),
                                                TencentWebSocketListener(tencentClient)
                                            ) as RealWebSocket
                                        }
                                    } else {
                                        // The Youdao client is the fallback, connecting to the
                                        // asrUrl given in the reply with only its started flag
                                        // cleared.
                                        val youdaoClient = YoudaoSpeechClient(listener)
                                        captureManager.speechClient = youdaoClient
                                        val asrUrl: String = asrData.asrUrl
                                        LogUtils.d("Youdao start")
                                        if (youdaoClient.webSocket == null) {
                                            youdaoClient.started = false
                                            val builder = OkHttpClient.Builder()
                                            val unit = TimeUnit.SECONDS
                                            builder.readTimeout(15L, unit)
                                            builder.writeTimeout(15L, unit)
                                            builder.retryOnConnectionFailure(true)
                                            builder.connectTimeout(15L, unit)
                                            val httpClient = builder.build()
                                            val requestBuilder = Request.Builder()
                                            requestBuilder.url(asrUrl)
                                            youdaoClient.webSocket = httpClient.newWebSocket(
                                                requestBuilder.build(),
                                                YoudaoWebSocketListener(youdaoClient)
                                            ) as RealWebSocket
                                        }
                                    }
                                }
                            }

                        }
                    } else {
                        // When the start request fails, the server's error reason is shown, or a
                        // generic retry message if it is null, and the views stay unchanged.
                        ToastUtils.show2(
                            result.error_reason ?: "启动失败，请稍后重试"
                        )
                    }
                }
            }
            else -> {
                // A usage report acts only when error_code is -1 and asrError is 1; any other
                // combination, including success, is ignored.
                val result = value as AsrZjReport3ResultBean
                if (!activity.destroyed) {
                    if (result.error_code == -1) {
                        if (result.asrError == 1) {
                            // The session is stopped first, then the out-of-quota handling runs,
                            // and then user info is refreshed so the remaining balance is read
                            // again from the server.
                            activity.stopTranslate(result.error_reason ?: "上报异常退出")
                            activity.handleNoFreeNum(result.error_reason ?: activity.getString(R.string.no_realvoice_lefttime))
                            UserManager.getInstance().refreshUserInfo()
                        }
                    }
                }
            }
        }
    }
}
