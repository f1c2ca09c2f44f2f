package com.nortarex.voice.page.realtime.detail

import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.server.ai.model.TranslateModeBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

/**
 * The summary API the app uses: `api/cloud/start_summary` on the app's server quotes the cost, then
 * the summary is streamed as an OpenAI-style chat completion (`data:` lines of deltas) from the url,
 * model, key and prompt of that answer, each piece going to the reminder as it arrives.
 */
class ServerSummaryApi : SummaryApi {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override suspend fun startSummary(tokenNum: Int): TranslateModeBean? = withContext(Dispatchers.IO) {
        ApiClient.getApi().startSummary(mapOf("token_num" to tokenNum.toString()))
    }

    override fun showSummary(result: TranslateModeBean?, reminder: SummaryApiReminder) {
        scope.launch {
            try {
                val messages = JSONArray().put(JSONObject().put("role", "system").put("content", result?.prompt.orEmpty()))
                    .put(JSONObject().put("role", "user").put("content", reminder.text))
                val body = JSONObject().put("model", result?.model).put("stream", true).put("messages", messages)
                val request = Request.Builder().url(result!!.url)
                    .header("Authorization", "Bearer " + result.key?.firstOrNull().orEmpty())
                    .post(body.toString().toRequestBody("application/json".toMediaType())).build()
                OkHttpClient().newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP " + response.code)
                    val source = response.body!!.source()
                    while (true) {
                        val line = source.readUtf8Line() ?: break
                        if (!line.startsWith("data:")) continue
                        val data = line.removePrefix("data:").trim()
                        if (data == "[DONE]") break
                        val delta = JSONObject(data).getJSONArray("choices").getJSONObject(0).optJSONObject("delta")
                        reminder.onText(delta?.takeUnless { it.isNull("content") }?.optString("content").orEmpty())
                    }
                }
                reminder.onDone()
            } catch (e: Exception) {
                reminder.onError(SummaryViewModel.NETWORK_FAILURE_MESSAGE)
            }
        }
    }

    override fun destroy() = scope.cancel()
}
