/*
 * Reports elapsed seconds for a session and passes the error code to the stub's login-expired
 * check. It throws with the server's reason on any non-zero code.
 */
package com.nortarex.voice.asr

import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.server.jbeans.AsrZjReport3ResultBean

internal suspend fun reportAsrProgress(
    asrId: String,
    requestId: String,
    ttsSeconds: Int,
    api: StubTranscriptionApi
): AsrZjReport3ResultBean {
    val reportRealAsr = ApiClient.getApi().reportRealAsr(asrId, requestId, ttsSeconds)
    StubTranscriptionApi.handleLoginExpired(api, reportRealAsr.error_code)
    if (reportRealAsr.error_code != 0) {
        throw Exception(reportRealAsr.error_reason ?: "处理时间失败")
    }
    return reportRealAsr
}
