/*
 * Handles the result of one audio segment's translation for an AudioTransTask. On success it
 * appends the segment's original and translated text to the task. It then either starts the next
 * pending segment or, when none are left, reports the combined text through the task's callback.
 * Segments therefore run one after another, each starting only once the previous result has
 * arrived, and a failed segment ends the chain with an error.
 */
package com.nortarex.voice.reco

import android.text.TextUtils
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.LogUtils
import com.nortarex.voice.server.jbeans.TransZjAudio3Result
import com.nortarex.voice.server.jbeans.TransZjText3Bean

/**
 * 语音翻译回调监听
 */
class AudioTransObserver(
    private val task: AudioTransTask,
    private val filePath: String,
    private val from: String,
    private val to: String,
    private val duration: Int,
) : Observer<Any> {

    override fun onChanged(t: Any) {
        // The cast throws ClassCastException if anything other than a TransZjText3Bean is
        // delivered.
        t as TransZjText3Bean
        // A cancelled task drops the result silently, so neither callback fires and no further
        // segment is started.
        if (task.cancelled) {
            return
        }

        val callback = task.callback

        if (t.isSuccess) {
            LogUtils.d("translateAudio $filePath success")
            task.originalText = task.originalText + t.translation.originalText
            task.result = task.result + t.translation.result

            // 是否所有语音已翻译完成
            val isAllDone = task.pendingSegments.size <= 0
            if (!isAllDone) {
                // 翻译下一段语音
                val filePathNext = task.pendingSegments.removeFirst()
                task.translateAudio(duration, filePathNext, from, to)
            } else {
                LogUtils.d("translateAudio all end")
                // Even when every segment succeeded, an empty combined original or translation is
                // reported as an error rather than a result.
                if (!TextUtils.isEmpty(task.originalText) && !TextUtils.isEmpty(task.result)) {
                    val resp = TransZjAudio3Result().apply {
                        originalText = task.originalText
                        result = task.result
                        // The speak flags come from the last segment's response only.
                        isToSpeak = t.translation.isToSpeak
                        isFromSpeak = t.translation.isFromSpeak
                        langTo = to
                        langFrom = from
                    }
                    callback.onSuccess(resp)
                } else {
                    callback.onError("未识别到文字")
                }
            }
        } else {
            LogUtils.d("translateAudio $filePath error")
            // Any failed segment reports an error and starts nothing further, so the remaining
            // queued files stay in pendingSegments.
            callback.onError(t.error_reason ?: "翻译失败，请重试")
        }
    }
}
