package ai.stream

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.nortarex.voice.server.ai.model.QianwenChatBean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Large-model chat client: posts the messages to an OpenAI-compatible chat completions endpoint
 * with streaming on, gathers the streamed deltas and hands the whole answer to the callback on the
 * main thread. A cancelled client drops whatever arrives afterwards.
 */
class AiChatClient(private val url: String?, private val model: String?, private val key: String?) {

    interface StreamCallback {
        fun onError(error: String)
        /** [businessBit] carries the tokens the answer used. */
        fun onSuccess(response: String, businessBit: Int, costTime: Long)
    }

    @Volatile
    var cancelled = false
    var call: Call? = null

    /** Each message is a list of (field, value) pairs, such as ("role", "user"), ("content", text). */
    fun requestStream(messages: List<List<Pair<String, String?>>>, callback: StreamCallback) {
        val main = Handler(Looper.getMainLooper())
        val start = System.currentTimeMillis()
        val body = mapOf(
            "model" to model,
            "stream" to true,
            "stream_options" to mapOf("include_usage" to true),
            "messages" to messages.map { it.toMap() }
        )
        val request = try {
            Request.Builder().url(url ?: "")
                .header("Authorization", "Bearer " + (key ?: ""))
                .post(Gson().toJson(body).toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
        } catch (e: IllegalArgumentException) {
            main.post { if (!cancelled) callback.onError(e.message ?: "请求失败") }
            return
        }
        val newCall = client.newCall(request)
        call = newCall
        newCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { if (!cancelled) callback.onError(e.message ?: "请求失败") }
            }

            override fun onResponse(call: Call, response: Response) {
                val text = StringBuilder()
                var tokens = 0
                var error: String? = null
                try {
                    response.use {
                        if (!it.isSuccessful) {
                            error = "HTTP " + it.code + " " + (it.body?.string() ?: "")
                            return@use
                        }
                        val source = it.body!!.source()
                        while (!cancelled) {
                            val line = source.readUtf8Line() ?: break
                            // Server-sent events: every chunk is a "data:" line; "[DONE]" ends the stream.
                            if (!line.startsWith("data:")) continue
                            val data = line.substring(5).trim()
                            if (data == "[DONE]") break
                            val answer = Gson().fromJson(data, QianwenChatBean::class.java).toStreamAiAnswer()
                            if (answer.errorCode != 0) {
                                error = answer.errorMsg ?: "请求失败"
                                break
                            }
                            text.append(answer.result ?: "")
                            answer.usage?.let { u -> tokens = u.totalTokens }
                        }
                    }
                } catch (e: Exception) {
                    error = e.message ?: "请求失败"
                }
                val cost = System.currentTimeMillis() - start
                main.post {
                    if (cancelled) return@post
                    val err = error
                    if (err != null) callback.onError(err) else callback.onSuccess(text.toString(), tokens, cost)
                }
            }
        })
    }

    companion object {
        private val client = OkHttpClient()
    }
}
