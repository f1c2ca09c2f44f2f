/*
 * Implements SummaryApi by requesting a summary from the server, but it never displays the result:
 * showSummary always reports a missing API through the reminder.
 */
package com.nortarex.voice.page.realtime.detail

import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.server.ai.model.TranslateModeBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NoOpSummaryApi : SummaryApi {

    /**
     * Runs on the IO dispatcher and sends tokenNum as a string field. A failed result throws with
     * the server's error_reason, or a fixed message when that is null.
     */
    override suspend fun startSummary(tokenNum: Int): TranslateModeBean? = withContext(Dispatchers.IO) {
        val mapOf = mapOf<String, String>("token_num" to tokenNum.toString())
        val result = ApiClient.getApi().startSummary(mapOf)
        if (!result.isSuccess) {
            throw Exception(result.error_reason ?: "生成失败，请稍后重试")
        }
        result
    }

    override fun showSummary(result: TranslateModeBean?, reminder: SummaryApiReminder) {
        reminder.showMissingApiError()
    }

    /**
     * Holds nothing to release.
     */
    override fun destroy() = Unit
}
