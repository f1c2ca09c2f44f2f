/*
 * Turns the recognition service's JSON replies into RecognitionListener callbacks and tracks the
 * client's started flag from socket events. An errorCode of "0" marks success. An action of
 * started reports the task start with requestId; otherwise the first entry of result supplies the
 * sentence, and isPartial picks the partial or final callback. Any failure closes and clears the
 * client's socket and reports an error.
 */
package app.speech.ws

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.nortarex.voice.realvoice.model.ZjYdAskModel
import com.nortarex.voice.reco.beans.ZjOcrKd3Respone
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

internal class YoudaoWebSocketListener(private val client: YoudaoSpeechClient) :
    WebSocketListener() {
    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        LogUtils.d("Youdao onClosed")
        client.started = false
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        LogUtils.e("Youdao onFailure", t)
        client.run {
            started = false
            LogUtils.d("Youdao closeSocket")
            this.webSocket?.close(1000, "user close") // 1000表示正常关闭
            // Nulling the field makes later sendAudio and stop calls skip this socket.
            this.webSocket = null
            listener.onError("ws网络连接失败")
        }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        try {
            if (TextUtils.isEmpty(text)) return
            val message = GsonUtils.fromJson(text, ZjYdAskModel::class.java)
            // A null errorCode gives null, which the check below treats as failure.
            val isSuccess = message.errorCode?.equals("0")
            client.run {
                try {
                    if (isSuccess == true) {
                        if ("started" == message.action) {
                            listener.onTaskStarted(message.requestId)
                        } else if (message.result.isNotEmpty()) {
                            val st = message.result[0].st
                            if (st.isPartial) {
                                listener.onPartialResult(ZjOcrKd3Respone(st.sentence))
                            } else {
                                listener.onFinalResult(ZjOcrKd3Respone(st.sentence))
                            }
                        }
                    } else {
                        listener.onError(message?.msg ?: "ws链接异常")
                    }
                } catch (e: Exception) {
                    // Exceptions from the listener callbacks are logged, not rethrown.
                    LogUtils.e("Youdao onMessage error", e)
                }
            }
        } catch (e: Exception) {
            LogUtils.e("Youdao onMessage error", e)
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        LogUtils.d("Youdao onOpen")
        client.run {
            started = true
            listener.onStarted()

        }
    }

}
