/*
 * Speaks a JSON speech-transcription protocol through the base class: it builds a
 * StartTranscription request, dispatches each incoming message by its header name, and turns word
 * arrays into AsrToken lists for the onTokens callback. Interim results are passed on as they
 * arrive. SentenceEnd payloads are kept in a list so that a later SentenceBegin can decide to emit
 * clear and end markers plus the last stashed words. Stopping sends StopTranscription first and
 * runs the base stop 200 ms later on the main looper.
 */
package asr

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.LogUtils
import com.nortarex.voice.server.jbeans.AsrToken
import org.json.JSONArray
import org.json.JSONObject
import java.security.SecureRandom
import java.util.Random

/**
 * 实时语音识别客户端
 */
class TranscriptionClient(
    url: String,
    apiKey: String,
    onOpen: (() -> Unit)? = null,
    onError: ((String?) -> Unit)? = null,
    onClose: ((String) -> Unit)? = null,
    onMessage: ((List<AsrToken>, Boolean) -> Unit)? = null
) : TranscriptionBase(url, onOpen, onClose, onError, onMessage) {

    init {
        // 生成 8 字节的十六进制任务 ID，结果未被使用
        val random: Random = SecureRandom()
        val qianWenTaskId = (1..8).map { String.format("%02x", random.nextInt(256)) }.joinToString("")
    }

    /**
     * SentenceEnd payloads in arrival order; only onSentenceBegin clears them, and it does so when
     * it emits the clear markers.
     */
    private val sentences = mutableListOf<JSONObject>()

    /**
     * Produces {header:{name,namespace}, payload:{format:"pcm"}} as a string, with no other audio
     * options.
     */
    override fun buildStartMessage(): String {
        val request = JSONObject().apply {
            put("header", JSONObject().apply {
                put("name", "StartTranscription")
                put("namespace", "SpeechTranscriber")
            })
            put("payload", JSONObject().apply {
                put("format", "pcm")
            })
        }
        LogUtils.d(logTag, "Sending StartTranscription")
        return request.toString()
    }

    override fun prepare() {
    }

    /**
     * Messages without a header object are ignored. Any parse or callback exception is logged and
     * swallowed, so one bad frame does not end handling of later ones.
     */
    override fun handleMessage(text: String) {
        try {
            val data = JSONObject(text)
            val header = data.optJSONObject("header") ?: return
            val name = header.optString("name")

            // Both TranscriptionCompleted and Close go through the overridden stop, so a
            // StopTranscription request is sent before the delayed base stop.
            when (name) {
                "SentenceBegin" -> onSentenceBegin(data.optJSONObject("payload"))
                "TranscriptionResultChanged" -> {
                    val payload = data.optJSONObject("payload") ?: return
                    // 中间结果，非最终
                    val tokens = parseTokens(payload.optJSONArray("words"), false)
                    // Interim words are reported only when at least one token parsed, with false
                    // as the flag.
                    if (tokens.isNotEmpty()) onTokens?.invoke(tokens, false)
                }
                "SentenceEnd" -> onSentenceEnd(data.optJSONObject("payload"))
                "TranscriptionCompleted" -> stop()
                "ping" -> {}
                "Close" -> stop()
                else -> LogUtils.d(logTag, "Unknown message: $text")
            }
        } catch (e: Exception) {
            LogUtils.e(logTag, "JSON parse failed", e)
        }
    }

    /** The delayed part of stop: the base close (UiTaskRunnable2 kinds 2 and 3). */
    fun runTask() = super.stop()

    /**
     * Sends the stop request at once, then posts the base stop to the main looper 200 ms later; a
     * new Handler is created on each call.
     */
    override fun stop() {
        val req = JSONObject().apply {
            put("header", JSONObject().apply {
                put("name", "StopTranscription")
                put("namespace", "SpeechTranscriber")
            })
            put("payload", JSONObject())
        }.toString()
        sendText(req)
        Handler(Looper.getMainLooper()).postDelayed({ super.stop() }, 200)
    }

    /**
     * With no stored sentences nothing happens, so the first SentenceBegin never clears.
     */
    private fun onSentenceBegin(payload: JSONObject?) {
        payload ?: return
        val beginTime = payload.optLong("time", 0)
        if (sentences.isNotEmpty()) {
            val lastSentence = sentences.last()
            // Clears when this begin time exceeds the stored last time by at least 2000 (e.g. 5000
            // against 2500), or when three sentences are already stored.
            if (beginTime - lastSentence.optLong("time", 0) >= 2000 || sentences.size >= 3) {
                // 推送清屏标记及暂存结果
                val clearTokens = mutableListOf(AsrToken.marker("<clear>"), AsrToken.marker("<end>"))
                // Only the last stored sentence's stash words are re-emitted, as non-final tokens
                // after the two markers.
                val stashResult = lastSentence.optJSONObject("stash_result")
                clearTokens.addAll(parseTokens(stashResult?.optJSONArray("words"), false))
                sentences.clear()
                if (clearTokens.isNotEmpty()) onTokens?.invoke(clearTokens, false)
            }
        }
    }

    /**
     * The payload is stored before parsing, so the next SentenceBegin compares against its time
     * and reuses its stash_result. Final words come first, stash words second, all sent in one
     * batch flagged false.
     */
    private fun onSentenceEnd(payload: JSONObject?) {
        payload ?: return
        sentences.add(payload)
        val tokens = mutableListOf<AsrToken>()
        // 最终结果
        tokens.addAll(parseTokens(payload.optJSONArray("words"), true))
        val stashResult = payload.optJSONObject("stash_result")
        tokens.addAll(parseTokens(stashResult?.optJSONArray("words"), false))
        if (tokens.isNotEmpty()) onTokens?.invoke(tokens, false)
    }

    companion object {
        /**
         * A null array gives an empty list, and entries that are not objects or lack "text" are
         * skipped. For example {text:"hi", punc:","} yields text "hi," with null start and end
         * times.
         */
        private fun parseTokens(tokensData: JSONArray?, isFinal: Boolean): List<AsrToken> {
            tokensData ?: return emptyList()
            val tokens = mutableListOf<AsrToken>()
            for (i in 0 until tokensData.length()) {
                val obj = tokensData.optJSONObject(i) ?: continue
                if (!obj.has("text")) continue
                
                // 文本后拼接标点 (punc)
                val punc = obj.optString("punc", "")
                val text = obj.optString("text") + punc
                
                // 字段存在时才取时间戳，否则为 null
                val startTime = if (obj.has("startTime")) obj.optLong("startTime") else null
                val endTime = if (obj.has("endTime")) obj.optLong("endTime") else null
                // The speaker id is null when the field is absent.
                val speakerId = obj.optString("speakerId", null)
                
                tokens.add(AsrToken(text, startTime, endTime, isFinal, speakerId))
            }
            return tokens
        }
    }
}
