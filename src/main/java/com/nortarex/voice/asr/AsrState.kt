package com.nortarex.voice.asr

/** State of a live transcription session, as AudioTranscriptionController reports it to its listeners. */
enum class AsrState {
    NONE,
    CONNECTING,
    CONNECTED,
    END,
    ERROR
}
