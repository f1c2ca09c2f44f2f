/*
 * Holds one shared StubTranscriptionApi, readable from any thread.
 */
package com.nortarex.voice.asr

object TranscriptionApiHolder {
    @Volatile
    var api: StubTranscriptionApi = StubTranscriptionApi()
}
