package com.nortarex.voice.asr

import java.util.ArrayList

/**
 * Recognition session callbacks. Result lists are ArrayList<*>, so the element type is not fixed
 * by these signatures.
 */
interface AsrListener {
    /**
     * 内部状态变化（除结果外）。
     *
     * @param state 状态。
     */
    fun onResult(state: AsrState)

    fun onStatus(code: Int)

    /**
     * 识别错误
     *
     * @param error 错误信息
     */
    fun onError(error: String?)

    /** 剩余时长不足，转写已停止。 */
    fun onQuotaExhausted()

    /**
     * 中间结果。
     *
     * @param results 结果
     */
    fun onPartialResult(results: ArrayList<*>?)

    /**
     * 完整结果。
     *
     * @param results 结果
     */
    fun onFinalResult(results: ArrayList<*>?)

    fun onSentenceResult(data: ArrayList<*>?)

    /**
     * VAD状态的回调
     *
     * @param status 状态码
     * @param info   附加信息
     */
    fun onEndpoint(status: Long, info: Boolean)
}
