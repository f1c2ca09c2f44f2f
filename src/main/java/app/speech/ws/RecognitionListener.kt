package app.speech.ws

import com.nortarex.voice.reco.beans.ZjOcrKd3Respone

interface RecognitionListener {

    /**
     * 连接打开
     * */
    fun onStarted()

    /**
     * 最终结果
     * @param result 结果信息
     * */
    fun onFinalResult(result: ZjOcrKd3Respone)

    /**
     * 中间结果
     * @param result 结果信息
     * */
    fun onPartialResult(result: ZjOcrKd3Respone)

    /**
     * 任务开始
     *
     * */
    fun onTaskStarted(taskId: String?)

    /**
     * The socket listeners pass either the server's message text or a fixed fallback string.
     */
    fun onError(msg: String)
}
