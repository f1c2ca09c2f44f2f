/*
 * Streams recorded audio over a WebSocket assigned from outside, sending binary frames only while
 * YoudaoWebSocketListener has marked the connection started.
 */
package app.speech.ws

import okio.ByteString.Companion.toByteString
import com.blankj.utilcode.util.LogUtils
import okhttp3.internal.ws.RealWebSocket

/**
 * 有道云识别
 * */
internal class YoudaoSpeechClient(
    val listener: RecognitionListener
) : SpeechClient {

    var webSocket: RealWebSocket? = null
    var started = false

    override fun sendAudio(byteBufferSize: Int, byteBuffer: ByteArray?) {
        webSocket?.let {
            if (started) {
                val encode = byteBuffer!!.toByteString(0, byteBufferSize)
                it.send(encode)
            }
        }
    }

    override fun stop() {
        LogUtils.d("Youdao stop")
        webSocket?.let {
            // The end message goes out only on an open connection and before the close frame
            // below, so the server sees the stream end.
            if (started) it.send("{\"end\": \"true\"}")
        }
        started = false
        LogUtils.d("Youdao closeSocket")
        webSocket?.close(1000, "user close") // 1000表示正常关闭
        webSocket = null
    }
}
