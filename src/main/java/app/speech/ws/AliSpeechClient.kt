/*
 * Streams recorded audio to a speech-transcription service over a WebSocket that outside code
 * assigns to webSocket, while AliWebSocketListener reacts to its events. The listener sets started
 * on open and clears it on close or failure. Every send here checks started first, so audio that
 * arrives before the socket opens is simply dropped.
 */
package app.speech.ws

import okio.ByteString.Companion.toByteString
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.nortarex.voice.tools.AppUtils2
import okhttp3.internal.ws.RealWebSocket

/**
 * 阿里云在线识别
 * */
internal class AliSpeechClient(
    val appKey: String,
    val listener: RecognitionListener
) : SpeechClient {

    var webSocket: RealWebSocket? = null
    var started = false
    var taskId = ""
    override fun sendAudio(byteBufferSize: Int, byteBuffer: ByteArray?) {
        webSocket?.let {
            if (started) {
                val encode = byteBuffer!!.toByteString(0, byteBufferSize)
                it.send(encode)
            }
        }
    }

    override fun stop() {
        LogUtils.d("Ali stop")
        webSocket?.let {
            // Only an open task gets a StopTranscription command, which reuses taskId and appKey
            // so it matches the StartTranscription header.
            if (started) {
                val name = AppUtils2.generateUuid()
                val header =
                    mapOf(
                        "message_id" to name,
                        "task_id" to taskId,
                        "namespace" to "SpeechTranscriber",
                        "name" to "StopTranscription",
                        "appkey" to appKey
                    )
                val models = mapOf("header" to header)
                it.send(GsonUtils.toJson(models))
            }
        }
        started = false
        LogUtils.d("Ali closeSocket")
        webSocket?.close(1000, "user close") // 1000表示正常关闭
        webSocket = null
    }
}
