/*
 * Starts a summary for the content's length and passes the result on. Any exception, including a
 * null result hitting !!, becomes an error message.
 */
package com.nortarex.voice.page.realtime.detail

internal suspend fun SummaryViewModel.startGenerate(content: String) {
    try {
        val bean = summaryApi.startSummary(content.length)
        handleTranslateResult(bean!!, content)
    } catch (error: Exception) {
        errorEvents.tryEmit(error.message ?: SummaryViewModel.NETWORK_FAILURE_MESSAGE)
    }
}
