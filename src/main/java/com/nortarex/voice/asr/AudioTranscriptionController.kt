/*
 * Captures audio, hands each chunk to an MP3 encoder thread and a connected transcription socket,
 * and keeps the session's paragraphs, language counts, result text and billable seconds.
 * startTranscription prepares the output file and encoder, starts the recorder, sends a first
 * progress report, schedules a timer tick and opens a quota interval before setting CONNECTED.
 * isTranscribing must already be true for chunks to be used and for the quota interval to open.
 * stopTranscript and handleError both end in stopInnerTranscript, which stops capture, settles the
 * quota, commits the last paragraph and closes the socket. reset clears file and timer state,
 * while clearSession clears per-task results.
 */
package com.nortarex.voice.asr

import android.media.projection.MediaProjection
import android.os.Handler
import android.os.Looper
import asr.ConnectionState
import asr.TranscriptionBase
import com.blankj.utilcode.util.LogUtils
import com.nortarex.voice.room.tables.RealtimeMode
import com.nortarex.voice.server.jbeans.TranscriptionParagraph
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okio.ByteString.Companion.toByteString

class AudioTranscriptionController(val api: TranscriptionApi = StubTranscriptionApi(), private val cacheDir: File? = null
){

    // ================= 状态与配置 =================
    var state = AsrState.NONE
      set(value) {
            // Only a real change is applied. Once ERROR is set, a later END (for example from
            // stopTranscript after handleError) is dropped, so listeners keep seeing ERROR.
            if (field == value) return

            // 便捷校验：拦截非法的状态流转
            if (field == AsrState.ERROR && value == AsrState.END) {
                return // 已经异常，拦截重复的 END 状态
            }

            field = value
            // The new value is captured per post, so each notification reports the state set at
            // that moment and always runs on the main looper.
            mainHandler.post {
                for (listener in listeners) listener.onResult(value)
            }
        }
    var config: TranscriptionStartConfig? = null

    // ================= 依赖组件 =================
    private val audioRecorder = AudioCapture()
    var webSocket: TranscriptionBase? = null

    var audioFile: File? = null
    var retryCount = 0
    private var lastRecordedSeconds = 0
    /**
     * Holds the encoder's duration in milliseconds, taken from getDurationMs.
     */
    private var recordedSeconds = 0
    private var startTimeMillis: Long? = null

    // ================= 数据倒排回填剧本 =================
    var taskId: String? = null
    /**
     * Counts committed paragraphs per non-blank source language code.
     */
    val languageCounts = mutableMapOf<String, Int>()
    /**
     * Appending stops once the length reaches 200, but one append can overshoot: at 190 characters
     * a 30-character paragraph still goes in, giving 220.
     */
    val resultBuffer = java.lang.StringBuilder()

    // 定时任务
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Pending timer tick; it is removed from mainHandler before it is replaced or cleared, so only
     * one is ever queued.
     */
    var timeoutTask: AsrTimerTick? = null

    // ================= 额度控制与计费变量 =================
    /** 额度耗尽的精确时间戳 (System.currentTimeMillis()) */
    var quotaDeadlineMillis: Long = 0L
    /** 录音当次周期开始时间（包含暂停、销毁等中断恢复） */
    var intervalStartMillis: Long = 0L
    var userId: String? = null
    var freeSeconds: Int = ZERO
    var sentSeconds: Int = ZERO
    // 【隧道说明】：
    // intervalStartMillis: 仅当录音活跃时为系统时间，为 0 表示暂停/停止
    // accumulatedSeconds: 计费公式 = accumulatedSeconds + current (intervalStartMillis > 0 ? (now - intervalStartMillis) / 1000 : 0)
    var accumulatedSeconds: Int = ZERO   // 已结算秒数
    /**
     * Only gates the opening of a quota interval in updateQuotaTimer; closing an open interval
     * happens regardless.
     */
    var isQuotaTiming = false // 判断计费场景是否多次计费
    @Volatile
    var isTranscribing = false

    /**
     * Copy-on-write allows main-thread iteration while listeners are added or removed. Adding the
     * same listener twice has no effect.
     */
    val listeners = CopyOnWriteArraySet<AsrListener>()
    private var lastReportedSecond = -1

    /**
     * SupervisorJob keeps one failed report or end call from cancelling later launches.
     */
    private val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var asrSession: Job? = null

    // ================= 分句维护器 =================
    var currentParagraph: TranscriptionParagraph? = null
    val paragraphs = arrayListOf<TranscriptionParagraph>()
    private var isTtsPlaying = false

    companion object{
        const val ZERO = 0
    }

    val mp3Encoder = Mp3EncodeWorker()

    // TTS 播放控制器
    val ttsManager = TtsPlayerController(this)
    val ttsPlayer get() = ttsManager
    val startConfig get() = config

    /** Characters of every recognised token of the session, end and clear markers included. */
    var charCount = 0

    /** Speaker given to a paragraph before its first token names one. */
    var speaker: String? = null

    /** Translations exist outside plain transcription. */
    val translationEnabled get() = config?.translateType != RealtimeMode.TYPE_TRANSCRIPT

    /** The read-aloud switch: TranscriptActivity.setTtsEnabled turns it and quota timing on together. */
    val speakTranslation get() = isQuotaTiming
    fun isActive() = isTranscribing

    /** Closes the current paragraph (an end token arrived); the next token starts a new one. */
    fun finishParagraph() = commitParagraph()

    init {
        // Called for each captured chunk. Chunks arriving while isTranscribing is false are
        // dropped entirely.
        audioRecorder.dataCallback = { data ->
            if (isTranscribing) {
                // Re-anchors the elapsed-time start on the first chunk after reset or clearSession
                // has nulled it.
                if (startTimeMillis == null) {
                    startTimeMillis = System.currentTimeMillis()
                }

                // 交给 MP3 编码线程
                val encoder = mp3Encoder
                // A chunk is counted and encoded only when the worker is running and has a
                // handler; otherwise it is neither saved nor counted.
                if (encoder.isRunning) {
                    val handler = encoder.workerHandler
                    if (handler != null) {
                        encoder.totalBytes += data.size.toLong()
                        handler.post { encoder.encode(data) }
                    }
                }
                recordedSeconds = mp3Encoder.getDurationMs()
                val durationMs = recordedSeconds
                // 抽离核心的定时上报与UI通知
                if (lastReportedSecond != durationMs/1000) {
                    lastReportedSecond = durationMs/1000
                    mainHandler.post {
                        for (listener in listeners) listener.onStatus(durationMs)
                    }
                }

                // 极速发包
                webSocket?.run {
                    // Inside run, state and onError resolve against the socket, so this checks the
                    // socket's ConnectionState, not the controller's AsrState. A failed send is
                    // logged and reported, and it is not retried.
                    val ws = webSocket
                    if (ws != null && state == ConnectionState.CONNECTED) {
                        try {
                            ws.send(data.clone().toByteString())
                        } catch (e: Exception) {
                            LogUtils.e(logTag, "sendData error", e)
                            onError?.invoke(e.message)
                        }
                    }
                }
            }
        }

        // Mirrors the player's playing flag into this controller.
        ttsManager.player.onPlayingChanged = { playing ->
            isTtsPlaying = playing
        }
    }

    fun setMediaProjection(projection: MediaProjection) {
        // The stop callback runs on the recorder's own handler, so a revoked projection reaches
        // the recorder directly.
        projection.registerCallback(ProjectionStopCallback(audioRecorder), audioRecorder.mainHandler)
        audioRecorder.projection = projection
    }

    /**
     * 构造 WebSocket 请求参数
     */
    fun buildParams(c: TranscriptionStartConfig): MutableMap<String, String> {
        // The linked map keeps insertion order, and booleans become "1" or "0". Hints ["en","fr"]
        // become language_hints[0]=en and language_hints[1]=fr.
        val params = linkedMapOf<String, String>()
        params["from_lan"] = c.fromLang
        params["to_lan"] = c.toLang
        params["translation_type"] = c.translateType.toString()
        params["auto_tts"] = if (c.autoTts) "1" else "0"
        params["voice_type"] = c.voiceType.toString()
        params["enable_speaker_diarization"] = if (c.enableSpeakerDiarization) "1" else "0"
        params["language_hints_strict"] = if (c.languageHintsStrict) "1" else "0"
        var paramIndex = 0
        for (lang in c.languageHints) {
            params["language_hints[$paramIndex]"] = lang
            paramIndex++
        }
        return params
    }

    // ================= WebSocket & Timer 回调 =================

    /**
     * WebSocket 结束回调
     */
    fun handleDone(msg: String?) {
        LogUtils.d("AudioTranscriptionMgr", "onDone=$msg   isTranscribing=$isTranscribing")
        // A close that arrives after stopping is ignored. Only a close during an active session is
        // treated as an interruption.
        if (isTranscribing) {
            notifyError("转录中断，请重试")
            stopTranscript("链接断开")
        }
    }

    /**
     * WebSocket 错误回调
     */
    fun handleError(msg: String?) {
        LogUtils.e("AudioTranscriptionMgr", "onError=$msg")
        // ERROR is set before stopping, so the setter blocks any END that follows. This path skips
        // stopTranscript and calls the inner stop directly.
        state =AsrState.ERROR
        if (isTranscribing) {
            notifyError("转录连接中断，请重试")
            stopInnerTranscript(msg?:"websocket服务器连接中断")
        }
    }

    fun startTranscription() {

        val prepared = try {
            // The labelled run lets a missing cacheDir yield false without throwing. An existing
            // audioFile is reused rather than replaced.
            run prepare@{
                if (audioFile == null) {
                    val root = cacheDir ?: return@prepare false
                    if (!root.exists()) root.mkdirs()
                    audioFile = File(root, "${System.currentTimeMillis()}.mp3")
                }
                mp3Encoder.start(audioFile!!.absolutePath)
                true
            }
        } catch (e: Exception) {
            LogUtils.e("AudioTranscriptionMgr", "prepareMp3Encoder failed", e)
            false
        }
        val started: Boolean
        if(!prepared){

            notifyError("MP3 编码器启动失败")
            stopTranscript("MP3 编码器启动失败")
            started = false
        }else{
            // 初始化时间锚点与状态
            startTimeMillis = System.currentTimeMillis()
            // Example: with freeSeconds 300, the deadline is the start time plus 300000 ms.
            quotaDeadlineMillis = startTimeMillis!! + freeSeconds * 1000L

            recordedSeconds = 0
            lastReportedSecond = -1
            // Falls back to mode 2 when no config is set; isTranslationOnly also keys on mode 2.
            val mode =this.config?.recordMode ?: 2
            val result = audioRecorder.start(mode)
            if (result.isSuccess) {
                started = true
            } else {
                val msg = result.exceptionOrNull()?.message ?: "录音开启失败"
                notifyError(msg)
                stopTranscript(msg)
                started = false
            }
        }
        if (started) {
            // 开启 Timer 轮询
            reportAsrData()
            timeoutTask?.let { mainHandler.removeCallbacks(it) }
            timeoutTask = AsrTimerTick(this, 0)
            mainHandler.postDelayed(timeoutTask!!, 1000)
            updateQuotaTimer(true)
            state =AsrState.CONNECTED
        }
    }

    private fun isTranslationOnly(): Boolean = config?.recordMode == 2 && config?.translateType != RealtimeMode.TYPE_TRANSCRIPT

    /**
     * 提交当前分句，并通知监听者
     */
    private fun commitParagraph() {
        // Returns early when no paragraph is open, so a repeated commit does nothing.
        val paragraph = currentParagraph?:return
        paragraph.onCompleted()
        val currentParagraph = currentParagraph?: return
        currentParagraph.from?.takeIf{ it.isNotBlank()}?.let { f->
            languageCounts[f] = (languageCounts[f] ?: 0) + 1 // 统计语言码
        }
        // Transcript-only sessions collect finalText, and every other type collects transText.
        val text = if(config?.translateType == RealtimeMode.TYPE_TRANSCRIPT) currentParagraph?.finalText else currentParagraph?.transText
        if(!text.isNullOrBlank()){
            if(resultBuffer.length< 200){
                resultBuffer.append(text)
            }

        }
        // Assumes the open paragraph is already the last entry in paragraphs. An empty one is
        // removed; otherwise it overwrites the last slot. Listeners are called on the caller's
        // thread, not posted.
        if (currentParagraph.isEmpty()) {
            // 【核心拦截】：如果是空壳，直接从集合中移除，并通知 UI 刷新
            this.paragraphs.remove(currentParagraph)
            for (l in listeners) l.onSentenceResult(this.paragraphs)
        } else {
            // 【核心拦截】：有内容，则更新最后一个元素
            val lastIndex = this.paragraphs.size - 1
            this.paragraphs[lastIndex] = currentParagraph
            for (l in listeners) l.onPartialResult(this.paragraphs)
        }
        this.currentParagraph = null
    }

    /**
     * 开始或暂停计费计时
     */
    fun updateQuotaTimer(isRecording: Boolean) {
        // An intervalStartMillis of 0 means no interval is open. Opening requires quota timing, an
        // active session and no interval already running.
        if (isRecording) {
            if (isQuotaTiming) {
                if (isTranscribing && intervalStartMillis == 0L) {
                    intervalStartMillis = System.currentTimeMillis()
                }
            }
        } else {
            val now = System.currentTimeMillis()
            val diff = now - intervalStartMillis
            // Example: an interval from 10000 to 72500 ms adds 62 seconds; the leftover 500 ms is
            // dropped and the interval closes.
            if (intervalStartMillis > 0 && diff > 0) {
                intervalStartMillis = 0L
                accumulatedSeconds += (diff / 1000).toInt()
            }
        }
    }

    fun notifyError(msg: String) {
        LogUtils.d("notifyError=======$msg  listenerssize=${listeners.size}")
        // Listener delivery of the error is posted to the main looper.
        mainHandler.post(UiTaskRunnable(this,0,msg))
    }

    fun notifyQuotaExhausted(){
        LogUtils.d("notifyQuotaExhausted=======")
        mainHandler.post(AsrTimerTick(this,1))
    }

    fun reportAsrData() {
        // Nothing is reported without a taskId or outside an active session.
        val id = taskId?:return
        if(!isTranscribing) return

        val time = startTimeMillis?.let { ((System.currentTimeMillis() - it) / 1000).toInt() } ?:0

        val now = System.currentTimeMillis()
        val currentDuration = if (intervalStartMillis > 0) {
            val diff = now - intervalStartMillis
            if (diff > 0) (diff / 1000).toInt() else 0
        } else 0
        // Example: 40 settled seconds plus an interval open for 15.8 s reports 55.
        val ttsDuration = (accumulatedSeconds + currentDuration)

        // On success, freeSeconds and the deadline are re-anchored to the current time. An
        // asrError of 1 with error_code -1 stops the session first and then notifies. Exceptions
        // are only logged.
        scope.launch{
            try {
                val result = api.reportAsrProgress(id, userId ?: "", ttsDuration)

                if (result.isSuccess) {
                    freeSeconds = result.freeSeconds
                    // 更新本地计费锚点
                    quotaDeadlineMillis = freeSeconds * 1000L + System.currentTimeMillis()
                } else if (result.error_code == -1 && result.asrError == 1) {
                    // 额度耗尽，提前终止
                    stopTranscript("剩余时长不足")
                    notifyQuotaExhausted()
                }
            } catch (e: Exception) {
                LogUtils.e("AudioTranscriptionMgr", "reportAsrData failed", e)
            }
        }
    }

    /**
     * Clears file, encoder, timer and state, but not taskId, paragraphs or result text;
     * clearSession handles those. With delete set, the MP3 file is removed before the encoder
     * closes.
     */
    fun reset(delete: Boolean){
        if(delete){
            audioFile?.delete()
        }
        mp3Encoder.close()
        audioFile = null
        retryCount = 0
        lastRecordedSeconds = 0
        recordedSeconds = 0
        startTimeMillis = null
        timeoutTask?.let { mainHandler.removeCallbacks(it) }
        timeoutTask = null
        state = AsrState.NONE
}
    /**
     * Resets per-task results so the next task starts with an empty buffer and empty language
     * counts.
     */
    fun clearSession(){
        startTimeMillis = null
        taskId = null
        sentSeconds = 0
        resultBuffer.setLength(0)
        languageCounts.clear()
    }

    /**
     * 停止内部转写流程并清理资源
     */
    private fun stopInnerTranscript(msg:String){
        // Runs while transcribing, and also after an error even when the flag is already false.
        if(!isTranscribing && state!=AsrState.ERROR) return
        LogUtils.d("stopInnerTranscript=====$msg")
        // Clearing the flag first makes the recorder callback drop any chunk that is still in
        // flight.
        isTranscribing = false

        // 停止录音引擎
        audioRecorder.stop()
        timeoutTask?.let { mainHandler.removeCallbacks(it) }
        timeoutTask = null
        updateQuotaTimer(false) // 暂停计时
        // 记录 MP3 录音时长
        lastRecordedSeconds = mp3Encoder.getDurationMs()
        val durationMs = lastRecordedSeconds
        mainHandler.post {
            for (listener in listeners) listener.onStatus(durationMs)
        }
        recordedSeconds = 0
        // The last paragraph is committed before the socket is stopped and released.
        commitParagraph()
        LogUtils.d("endWebSocket===$msg")
        webSocket?.stop()
        webSocket = null
        val currentTaskId = this.taskId
        // Without a taskId the session is cleared at once. Otherwise the elapsed whole seconds
        // since startTimeMillis are passed to endWebSocket in a coroutine.
        if (currentTaskId == null) {
            clearSession()
        } else {
            val currentTime = startTimeMillis?.let { ((System.currentTimeMillis() - it) / 1000).toInt()}?:0
            scope.launch {
                endWebSocket(currentTime, msg, currentTaskId)
            }
        }
        // TTS playback is stopped only in translation-only sessions.
        if(isTranslationOnly()) ttsManager.scope.launch {
            ttsManager.stop()
        }
    }

    /**
     * 停止转写
     */
    fun stopTranscript(msg: String){
        LogUtils.d("stopTranscript====$msg")
        // END is set before the inner stop, so listeners receive END ahead of the final status.
        if(!isTranscribing) return
        state = AsrState.END
        stopInnerTranscript(msg)
    }
}
