package com.nortarex.voice.asr

import com.nortarex.voice.server.jbeans.AsrZjReport3ResultBean
import state.DataResult
import java.util.LinkedHashMap

interface TranscriptionApi {
    /**
     * Each call gets a fresh empty map by default, and LinkedHashMap keeps insertion order.
     */
    suspend fun startAsrSession(params: LinkedHashMap<String, String> = linkedMapOf()): DataResult

    suspend fun endAsrSession(params: LinkedHashMap<String, String> = linkedMapOf()): DataResult

    suspend fun reportAsrProgress(
        asrId: String,
        requestId: String,
        durationMillis: Int
    ): AsrZjReport3ResultBean
}
