/*
 * Holds one speech-recognition token read from JSON and sent back out as a map or through Gson.
 * fromSonioxJson builds tokens from incoming JSONObjects, and marker builds text-only control
 * tokens such as "<end>" or "<clear>", which isEnd and isClear detect. When Gson is limited to
 * exposed fields, it writes only text, start_ms and end_ms, and the remaining fields are read in
 * only.
 */
package com.nortarex.voice.server.jbeans

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class AsrToken(
    @Expose
    var text: String? = null,
    @Expose
    @SerializedName("start_ms")
    var startMs: Long? = null,
    @Expose
    @SerializedName("end_ms")
    var endMs: Long? = null,
    @Expose(deserialize = true, serialize = false)
    @SerializedName("is_final")
    var isFinal: Boolean? = false,
    @Expose(deserialize = true, serialize = false)
    val speaker: String? = null,
    @Expose(deserialize = true, serialize = false)
    val language: String? = null,
    @Expose(deserialize = true, serialize = false)
    @SerializedName("translation_status")
    val translationStatus: String? = null,
    @Expose(deserialize = true, serialize = false)
    @SerializedName("source_language")
    val sourceLanguage: String? = null,
) {
    fun getKey(): String {
        // A missing time prints as "null", so a marker "<end>" gives the key null_null_<end>.
        return startMs.toString() + "_" + endMs + "_" + text
    }

    val isEnd: Boolean
        get() {
            return text == "<end>"
        }

    //是否为翻译
    val isTranslation: Boolean
        get() = translationStatus == "translation"

    fun isClear(): Boolean {
        return text == "<clear>"
    }

    /**
     * Null times are left out instead of being written as null, so a marker maps to text alone;
     * text is always put, even when null.
     */
    fun toMap(): Map<String, Any?> {
        return buildMap<String, Any?> {
            put("text", text)
            startMs?.let {
                put("start_ms", it)
            }
            endMs?.let {
                put("end_ms", it)
            }
        }
    }

    companion object {
        /**
         * Each optional key stays null when absent rather than taking optString's empty-string
         * default; only isFinal falls back, to defaultFinal.
         */
        fun fromSonioxJson(json: JSONObject, defaultFinal: Boolean = false): AsrToken {
            return AsrToken(
                text = if (json.has("text")) json.optString("text") else null,
                startMs = if (json.has("start_ms")) json.optLong("start_ms") else null,
                endMs = if (json.has("end_ms")) json.optLong("end_ms") else null,
                isFinal = json.optBoolean("is_final", defaultFinal),
                speaker = if (json.has("speaker")) json.optString("speaker") else null,
                language = if (json.has("language")) json.optString("language") else null,
                translationStatus = if (json.has("translation_status")) json.optString(
                    "translation_status"
                ) else null,
                sourceLanguage = if (json.has("source_language")) json.optString(
                    "source_language"
                ) else null,
            )
        }

        /**
         * Markers carry no times and are never final.
         */
        fun marker(text: String): AsrToken {
            return AsrToken(
                text = text,
                isFinal = false,
                speaker = null,
                language = null,
                translationStatus = null,
                sourceLanguage = null,
            )
        }
    }
}
