/*
 * Speaks a transcription-and-translation protocol over the WebSocket managed by TranscriptionBase.
 * Once the socket opens, the base sends the JSON configuration from buildStartMessage, and each
 * incoming frame then goes to handleMessage, which turns the tokens array into AsrToken lists for
 * onTokens. stop() first sends an empty text frame and closes the socket only 200 ms later on the
 * main thread. A "finished" flag in a response triggers the same stop.
 */
package asr

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.LogUtils
import com.nortarex.voice.asr.TranscriptionStartConfig
import com.nortarex.voice.room.tables.RealtimeMode
import com.nortarex.voice.server.jbeans.AsrToken
import org.json.JSONArray
import org.json.JSONObject

class SonioxWebSocketClient(
    url: String,
    val apiKey: String,
    val model: String,
    val startConfig: TranscriptionStartConfig,
    onOpen: (() -> Unit)? = null,
    onClosed: ((String) -> Unit)? = null,
    onError: ((String?) -> Unit)? = null,
    onTokens: ((List<AsrToken>, Boolean) -> Unit)? = null
) : TranscriptionBase(url, onOpen, onClosed, onError, onTokens) {


    /**
     * Declares the audio as 16 kHz mono 16-bit little-endian PCM, so callers must send frames in
     * that format. With one-way translation only target_language is sent. Two-way sends fromLang
     * and toLang as language_a and language_b, while TYPE_TRANSCRIPT or any other value adds no
     * translation object.
     */
    override fun buildStartMessage(): String {
        val msg = JSONObject()
        msg.put("api_key", apiKey)
        msg.put("model", model)
        msg.put("audio_format", "pcm_s16le")
        msg.put("sample_rate", 16000)
        msg.put("num_channels", 1)
        msg.put("enable_language_identification", true)
        msg.put("enable_speaker_diarization", startConfig.enableSpeakerDiarization)
        msg.put("enable_endpoint_detection", true)
        msg.put("language_hints_strict", startConfig.languageHintsStrict)
        msg.put("language_hints", JSONArray(startConfig.languageHints))

        val context = JSONObject()
        context.put("general", JSONArray())
        context.put("text", startConfig.contextText)
        context.put("terms", JSONArray())
        msg.put("context", context)

        val translate = startConfig.translateType
        val realtimeMode = RealtimeMode
        when (translate) {
            realtimeMode.TYPE_TRANS_ONE -> {
                val trans = JSONObject()
                trans.put("type", "one_way")
                trans.put("target_language", startConfig.toLang)
                msg.put("translation", trans)
            }
            realtimeMode.TYPE_TRANS_TWO -> {
                val trans = JSONObject()
                trans.put("type", "two_way")
                trans.put("language_a", startConfig.fromLang)
                trans.put("language_b", startConfig.toLang)
                msg.put("translation", trans)
            }

            realtimeMode.TYPE_TRANSCRIPT -> {
            }
        }

        return msg.toString()
    }

    /**
     * Has nothing to set up before connecting; the base calls it just before opening the socket.
     */
    override fun prepare() {

    }

    /**
     * Runs on the WebSocket listener's thread. A response with error_code reports error_message
     * and ignores any tokens it carries. Entries that are not objects or lack text are dropped,
     * and onTokens fires only when at least one token remains, always with false as its second
     * argument.
     */
    override fun handleMessage(text: String) {
        val json = JSONObject(text)
        if (json.has("error_code")) {
            onError?.invoke(json.optString("error_message"))
            return
        }
        val output = mutableListOf<AsrToken>()
        val tokens = json.optJSONArray("tokens") ?: JSONArray()
        for (i in 0 until tokens.length()) {
            val obj = tokens.optJSONObject(i) ?: continue
            if (!obj.has("text")) continue
            output.add(AsrToken.fromSonioxJson(obj, false))
        }
        if (output.isNotEmpty()) {
            onTokens?.invoke(output, false)
        }
        if (json.optBoolean("finished", false)) {
            stop()
        }
    }

    /** The delayed part of stop: the base close (UiTaskRunnable2 kinds 2 and 3). */
    fun runTask() = super.stop()

    /**
     * The empty frame goes out while the state is still CONNECTED, and the base close is deferred
     * 200 ms on the main looper, so messages arriving in the meantime are still handled. A
     * repeated call within the delay sends another empty frame and schedules another close; that
     * close finds no socket and only sets CLOSED.
     */
    override fun stop() {
        LogUtils.d("stop=========")
        sendText("")
        Handler(Looper.getMainLooper()).postDelayed({
            super.stop()
        }, 200)
    }

}
