/*
 * Sends a chat request built from the given messages as one streaming POST and collects the reply
 * text from the server-sent data lines. requestStream builds the JSON body, adds a bearer header
 * from the config's first non-null key, and enqueues the call on a shared OkHttpClient, so the
 * response is read on OkHttp's thread. Every outcome goes through post, which hops to the main
 * looper and drops the callback if cancelled is set by then. Setting cancelled also stops the read
 * loop before its next line.
 */
package ai.stream

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.nortarex.voice.server.ai.model.QianwenChatBean
import com.nortarex.voice.server.ai.model.TranslateModeBean
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Streaming chat client for the model named in a translation config: posts the messages to
 * config.url (OpenAI-style chat completions, stream on) and joins the streamed deltas. Callbacks
 * run on the main thread; nothing is reported once cancelled is set.
 */
class AiChatClient(private val config: TranslateModeBean) {

    interface StreamCallback {
        fun onError(error: String)
        fun onSuccess(response: String, businessBit: Int, costTime: Long)
    }

    /**
     * Read in the loop on the OkHttp thread and in post on the main thread, hence volatile.
     */
    @Volatile
    var cancelled = false
    /**
     * Holds the most recent call; each new request replaces it.
     */
    var call: Call? = null

    /** Each message is a list of (field, value) pairs, e.g. ("role", "user"), ("content", text). */
    fun requestStream(messages: List<List<Pair<String, String?>>>, callback: StreamCallback) {
        val start = System.currentTimeMillis()
        val array = JsonArray()
        // A null value becomes a JSON null in that message object.
        messages.forEach { m -> array.add(JsonObject().apply { m.forEach { addProperty(it.first, it.second) } }) }
        val body = JsonObject().apply {
            addProperty("model", config.model)
            addProperty("stream", true)
            add("messages", array)
        }
        // A missing or malformed url is reported like a failed request.
        val builder = try {
            Request.Builder().url(config.url ?: "")
        } catch (e: IllegalArgumentException) {
            return callback.onError(e.toString())
        }.post(body.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
        config.key?.firstOrNull { it != null }?.let { builder.header("Authorization", "Bearer $it") }
        val newCall = http.newCall(builder.build())
        call = newCall
        newCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = post { callback.onError(e.toString()) }

            override fun onResponse(call: Call, response: Response) {
                val text = StringBuilder()
                var tokens = 0
                try {
                    response.use {
                        // The return leaves onResponse from inside use, so the response is still
                        // closed.
                        if (!it.isSuccessful) return post { callback.onError("HTTP " + it.code) }
                        val source = it.body!!.source()
                        while (!cancelled) {
                            val line = source.readUtf8Line() ?: break
                            if (!line.startsWith("data:")) continue
                            // Drops the five-character prefix, so "data: {...}" becomes "{...}".
                            val data = line.substring(5).trim()
                            if (data == "[DONE]") break
                            val chunk = gson.fromJson(data, QianwenChatBean::class.java)
                            chunk.error?.let { e -> return post { callback.onError(e.message ?: data) } }
                            // Keeps the last usage total seen; it stays 0 if no chunk carries
                            // usage.
                            chunk.usage?.let { u -> tokens = u.totalTokens }
                            // Streaming chunks carry delta; a chunk with only message still adds
                            // its content.
                            chunk.choices?.forEach { c -> (c.delta ?: c.message)?.content?.let { s -> text.append(s) } }
                        }
                    }
                } catch (e: Exception) {
                    return post { callback.onError(e.toString()) }
                }
                // Also reached when cancelled ends the loop early; post then drops it.
                post { callback.onSuccess(text.toString(), tokens, System.currentTimeMillis() - start) }
            }
        })
    }

    private fun post(block: () -> Unit) {
        main.post { if (!cancelled) block() }
    }

    companion object {
        private val http = OkHttpClient()
        private val gson = Gson()
        private val main = Handler(Looper.getMainLooper())
    }
}
