/*
 * Immutable start options for a transcription. Only translateType, fromLang and toLang are
 * required; the rest have defaults.
 */
package com.nortarex.voice.asr

data class TranscriptionStartConfig(
    val translateType: Int,
    val fromLang: String,
    val toLang: String,
    val recordMode: Int = 2,
    val languageHints: List<String> = emptyList(),
    val enableSpeakerDiarization: Boolean = false,
    val languageHintsStrict: Boolean = false,
    val contextText: String = "",
    val autoTts: Boolean = false,
    val voiceType: Int = 0,
)
