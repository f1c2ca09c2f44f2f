/*
 * Stops the session through the API and passes the error code to the stub's login-expired check.
 * It throws on any non-zero code.
 */
package com.nortarex.voice.asr

import com.nortarex.voice.feature.ApiClient
import state.DataResult

internal suspend fun endAsrSession(params: Map<String, String>, api: StubTranscriptionApi): DataResult {
    val stopReal = ApiClient.getApi().stopRealAsr(params)
    StubTranscriptionApi.handleLoginExpired(api, stopReal.error_code)
    if (stopReal.error_code != 0) {
        throw Exception(stopReal.error_reason ?: "处理结束失败")
    }
    return stopReal
}
