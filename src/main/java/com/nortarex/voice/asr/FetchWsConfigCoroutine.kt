package com.nortarex.voice.asr

import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.server.jbeans.RealtimeConfigBean

/** Fetches the realtime ASR config; throws unless the request succeeded or payment is required. */
suspend fun fetchWsConfig(
    params: Map<String, String>,
    transcriptionApi: StubTranscriptionApi
): RealtimeConfigBean {
    val response = ApiClient.getApi().startRealAsrV2(params)
    StubTranscriptionApi.handleLoginExpired(transcriptionApi, response.error_code)
    // A response with needPay == 1 is returned even when not successful. Code -100 has already
    // thrown above.
    if (!response.isSuccess && response.needPay != 1) {
        throw Exception(response.error_reason ?: "获取配置失败")
    }
    return response
}
