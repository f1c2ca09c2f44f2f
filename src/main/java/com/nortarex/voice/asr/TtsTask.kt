package com.nortarex.voice.asr

/** One queued read-aloud request of TtsPlayerController; [key] keeps a text from being queued twice. */
data class TtsTask(val text: String, val language: String, val key: String)
