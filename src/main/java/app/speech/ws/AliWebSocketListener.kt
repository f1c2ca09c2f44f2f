/*
 * Translates WebSocket events from the transcription service into RecognitionListener callbacks
 * and keeps the client's started flag in step with the connection. onOpen marks the client
 * started, reports onStarted, then sends StartTranscription with intermediate results and
 * punctuation enabled. Each incoming JSON reply is parsed into a header and payload, and the
 * header name picks the task-start, partial or final callback. A failure closes and clears the
 * client's socket and reports an error, while a normal close only clears started.
 */
package app.speech.ws

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.nortarex.voice.realvoice.model.ZjAliAskModel
import com.nortarex.voice.reco.beans.ZjOcrKd3Respone
import com.nortarex.voice.tools.AppUtils2
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

internal class AliWebSocketListener(private val client: AliSpeechClient) : WebSocketListener() {
    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        LogUtils.d("Ali onClosed")
        client.started = false
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        LogUtils.e("Ali onFailure", t)
        client.run {
            started = false
            LogUtils.d("Ali closeSocket")
            // Closing through the client's field and then nulling it makes later sendAudio and
            // stop calls skip this socket.
            this.webSocket?.close(1000, "user close") // 1000表示正常关闭
            this.webSocket = null
            listener.onError("ws网络连接失败")
        }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        LogUtils.d("Ali onMessage=$text")
        try {
            if (TextUtils.isEmpty(text)) return
            val message = GsonUtils.fromJson(text, ZjAliAskModel::class.java)
            // A null message or header yields false, which sends the reply to onError with the
            // fallback text.
            val isSuccess = message?.header?.isSuccess ?: false
            client.run {
                if (isSuccess) {
                    // Successful messages with any other header name are ignored.
                    when (message?.header?.name) {
                        "TranscriptionStarted" -> {
                            listener.onTaskStarted(message?.header?.taskId)
                        }

                        "TranscriptionResultChanged" -> {
                            message?.payload?.let {
                                listener.onPartialResult(ZjOcrKd3Respone(it.result))
                            }
                        }

                        "SentenceEnd" -> {
                            message?.payload?.let {
                                listener.onFinalResult(ZjOcrKd3Respone(it.result))
                            }
                        }
                    }
                } else {
                    listener.onError(message?.header?.statusText ?: "ws链接异常")
                }
            }
        } catch (e: Exception) {
            // Parsing or callback exceptions are logged and swallowed rather than passed on to the
            // socket's reader.
            LogUtils.e("Youdao onMessage error", e)
        }

    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        LogUtils.d("Ali onOpen")
        client.run {
            // started is set before the send because the send below checks it.
            started = true
            listener.onStarted()
            val uuid = AppUtils2.generateUuid()
            val header =
                mapOf(
                    "message_id" to uuid,
                    "task_id" to taskId,
                    "namespace" to "SpeechTranscriber",
                    "name" to "StartTranscription",
                    "appkey" to appKey
                )
            val payload = mapOf(
                "enable_intermediate_result" to true,
                "enable_punctuation_prediction" to true
            )
            val models = mapOf("header" to header, "payload" to payload)
            this.webSocket?.let {
                if (started) it.send(GsonUtils.toJson(models))
            }
        }
    }

}
