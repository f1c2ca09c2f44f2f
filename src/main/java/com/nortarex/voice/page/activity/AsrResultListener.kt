/*
 * Forwards speech-recognition callbacks into RealVoiceActivity by posting work onto the activity's
 * handler, so results are handled there in arrival order. Results and task starts are dropped once
 * the activity is destroyed or is no longer translating; errors are dropped only after destroy.
 */
package com.nortarex.voice.page.activity

import com.nortarex.voice.asr.UiTaskRunnable
import com.nortarex.voice.reco.beans.ZjOcrKd3Respone
import app.speech.ws.RecognitionListener

class AsrResultListener(private val activity: RealVoiceActivity) : RecognitionListener {

    override fun onStarted() {}

    override fun onFinalResult(result: ZjOcrKd3Respone) {
        if (activity.destroyed || !activity.translating) {
            return
        }
        result.isEnd = true
        // Invalid final results are discarded; valid ones take the final-result path, which
        // numbers them and requests a translation.
        if (result.isValid) {
            // 按顺序提交结果
            activity.handler.post(TranslateResultTask(result, activity))
        }
    }

    override fun onPartialResult(result: ZjOcrKd3Respone) {
        if (activity.destroyed || !activity.translating) {
            return
        }
        result.isEnd = false
        // A partial result counts as first while no final result has been numbered yet.
        result.isFirst = activity.firstTransId == -1
        // 按顺序提交结果
        activity.handler.post(TranslateResultTask(activity, result))
    }

    override fun onTaskStarted(message: String?) {
        if (activity.destroyed || !activity.translating) {
            return
        }
        activity.pendingText = message
        // Removing before posting keeps at most one queued copy of each runnable.
        activity.handler.removeCallbacks(activity.textRunnable)
        activity.handler.post(activity.textRunnable)
        activity.startTime = System.currentTimeMillis()
        // This is a deadline in milliseconds; with freeSeconds 30 and startTime T, it becomes T +
        // 30000.
        activity.leftTimeDeadline = activity.startTime + activity.freeSeconds * 1000
        activity.handler.removeCallbacks(activity.timeoutRunnable)
        activity.handler.post(activity.timeoutRunnable)
    }

    override fun onError(message: String) {
        if (activity.destroyed) {
            return
        }
        activity.handler.post(UiTaskRunnable(activity, 5, message))
    }
}
