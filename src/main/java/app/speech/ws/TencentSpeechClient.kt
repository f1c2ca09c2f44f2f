/*
 * Streams recorded audio to a recognition service over a WebSocket assigned from outside, sending
 * binary frames only while started is true, as set by TencentWebSocketListener.
 */
package app.speech.ws

import okio.ByteString.Companion.toByteString
import com.blankj.utilcode.util.LogUtils
import okhttp3.internal.ws.RealWebSocket

/**
 * 腾讯云识别
 * */
class TencentSpeechClient(
    val listener: RecognitionListener
) : SpeechClient {

    var webSocket: RealWebSocket? = null
    var started = false
    var stopping = false
    override fun sendAudio(byteBufferSize: Int, byteBuffer: ByteArray?) {
        webSocket?.let {
            if (started) {
                val encode = byteBuffer!!.toByteString(0, byteBufferSize)
                it.send(encode)
            }
        }
    }

    override fun stop() {
        LogUtils.d("Tencent stop")
        // Setting stopping first lets the listener skip the error report for a failure raised by
        // this shutdown.
        stopping = true
        webSocket?.let {
            if (started) it.send("{\"type\": \"end\"}")
        }
        started = false
        LogUtils.d("Tencent closeSocket")
        webSocket?.close(1000, "user close") // 1000表示正常关闭
        webSocket = null
    }
}
