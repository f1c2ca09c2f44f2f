/*
 * Owns one OkHttp WebSocket per connect() call and routes its events to subclass hooks and caller
 * callbacks. connect() calls prepare(), opens the socket, sends buildStartMessage() as the first
 * frame on open, and forwards text and binary frames to handleMessage. The volatile state is
 * written by the listener thread and by stop(), and sendText sends only while it is CONNECTED.
 */
package asr

import com.blankj.utilcode.util.LogUtils
import com.nortarex.voice.server.jbeans.AsrToken
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.internal.ws.RealWebSocket
import okio.ByteString

abstract class TranscriptionBase(
    val url: String,
    val onOpen: (() -> Unit)? = null,
    val onClosed: ((String) -> Unit)? = null,
    val onError: ((String?) -> Unit)? = null,
    val onTokens: ((List<AsrToken>, Boolean) -> Unit)? = null
) {

    /**
     * Takes the runtime subclass's simple name, for example SonioxWebSocketClient.
     */
    val logTag = this::class.java.simpleName

    val client = OkHttpClient.Builder().build()
    var webSocket: RealWebSocket? = null

    /**
     * Starts as CONNECTING, becomes CONNECTED in onOpen, and ends as CLOSED or FAILED. It is
     * volatile because listener callbacks run on a different thread from callers of sendText and
     * stop.
     */
    @Volatile
    var state: ConnectionState = ConnectionState.CONNECTING


    abstract fun buildStartMessage(): String


    abstract fun handleMessage(text: String)

    abstract fun prepare()


    /**
     * Silently drops the text when there is no socket or the state is not CONNECTED, so frames
     * sent before onOpen or after stop are lost; a send exception is logged and reported through
     * onError.
     */
    fun sendText(text: String) {
        val ws = webSocket ?: return
        if (state != ConnectionState.CONNECTED) return
        try {
            ws.send(text)
        } catch (e: Exception) {
            LogUtils.e(logTag, "sendText error", e)
            onError?.invoke(e.message)
        }
    }

    /**
     * Sets CLOSED before closing so that concurrent sendText calls stop at once; nulling webSocket
     * makes a second stop do nothing beyond the state write.
     */
    open fun stop() {
        try {
            state = ConnectionState.CLOSED
            webSocket?.close(1000, "normal")
            webSocket = null
        } catch (e: Exception) {
            LogUtils.e(logTag, "stop error", e)
        }
    }

    fun connect() {
        state = ConnectionState.CONNECTING
        LogUtils.d(logTag, "Connecting websocket: $url")
        val request = Request.Builder().url(url).build()
        prepare()
        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                state = ConnectionState.CONNECTED
                LogUtils.d(logTag, "WebSocket connected")

                // The start message goes out before the caller's onOpen runs, so anything the
                // caller sends from onOpen follows the configuration.
                webSocket.send(buildStartMessage())

                onOpen?.invoke()
            }

            // Binary frames are decoded as UTF-8 and handled like text.
            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                handleMessage(bytes.utf8())
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                handleMessage(text)
            }

            // Answers the server's close with the same code and reason so that the close handshake
            // completes and onClosed follows.
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(code, reason)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                state = ConnectionState.CLOSED
                LogUtils.d(logTag, "WebSocket closed code=$code reason=$reason")
                onClosed?.invoke(reason)
            }

            // Passes on only the throwable's message, which may be null.
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                state = ConnectionState.FAILED
                LogUtils.e(logTag, "WebSocket error", t)
                onError?.invoke(t.message)
            }
        }) as RealWebSocket
    }
}
