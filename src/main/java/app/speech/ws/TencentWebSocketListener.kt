/*
 * Maps the recognition service's JSON replies onto RecognitionListener callbacks and keeps the
 * client's started flag in step with the socket. A code of 0 marks success. A successful reply
 * with neither messageId nor result is treated as the task start; otherwise the result's slice
 * type decides between partial and final text. A failure closes and clears the client's socket and
 * reports an error unless the client is stopping.
 */
package app.speech.ws

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.nortarex.voice.realvoice.model.ZjTxAskModel
import com.nortarex.voice.reco.beans.ZjOcrKd3Respone
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

internal class TencentWebSocketListener(private val client: TencentSpeechClient) :
    WebSocketListener() {
    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        LogUtils.d("Tencent onClosed")
        client.started = false
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        LogUtils.e("Tencent onFailure", t)
        client.run {
            started = false
            LogUtils.d("Tencent closeSocket")
            this.webSocket?.close(1000, "user close") // 1000表示正常关闭
            this.webSocket = null
            // Skipping the report here avoids a spurious error when the failure follows a call to
            // stop().
            if (!stopping) {
                listener.onError("ws网络连接失败")
            }
        }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        LogUtils.d("Tencent onMessage=$text")
        try {
            if (TextUtils.isEmpty(text)) return
            val message = GsonUtils.fromJson(text, ZjTxAskModel::class.java)
            val isSuccess = message.code == 0
            client.run {
                try {
                    if (isSuccess) {
                        if (TextUtils.isEmpty(message.messageId) && message.result == null) {
                            listener.onTaskStarted(message.voiceId)
                            // Because run is inline, this returns from onMessage itself, so the
                            // start reply is not also read as a result.
                            return
                        }
                        message.result?.let {
                            val sliceType = it.sliceType
                            val realText = it.result ?: ""
                            // Slice type 2 is delivered as final text and every other value as
                            // partial, and a null result text becomes an empty string.
                            if (sliceType == 2) {
                                //final
                                listener.onFinalResult(ZjOcrKd3Respone(realText))
                            } else {
                                //part
                                listener.onPartialResult(ZjOcrKd3Respone(realText))
                            }
                        }

                    } else {
                        listener.onError(message?.message ?: "ws链接异常")
                    }
                } catch (e: Exception) {
                    LogUtils.e("Tencent onMessage error", e)
                }
            }
        } catch (e: Exception) {
            LogUtils.e("Tencent onMessage error", e)
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        LogUtils.d("Tencent onOpen")
        client.run {
            started = true
            listener.onStarted()

        }
    }

}
