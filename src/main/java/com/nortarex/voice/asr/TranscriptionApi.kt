/*
 * Suspending contract for starting, ending and reporting progress on a session. Both session calls
 * default to an empty insertion-ordered parameter map.
 */
package com.nortarex.voice.asr

import com.nortarex.voice.server.jbeans.AsrZjReport3ResultBean
import com.nortarex.voice.server.jbeans.RealtimeConfigBean
import state.DataResult

interface TranscriptionApi {
    suspend fun startAsrSession(params: Map<String, String> = linkedMapOf()): RealtimeConfigBean

    suspend fun endAsrSession(params: Map<String, String> = linkedMapOf()): DataResult

    suspend fun reportAsrProgress(
        asrId: String,
        requestId: String,
        durationMillis: Int
    ): AsrZjReport3ResultBean
}
