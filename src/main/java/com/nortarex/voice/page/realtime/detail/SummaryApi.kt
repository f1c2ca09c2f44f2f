/*
 * Contract for summary backends: start a summary, present its result through a reminder, and
 * release resources.
 */
package com.nortarex.voice.page.realtime.detail

import com.nortarex.voice.server.ai.model.TranslateModeBean

interface SummaryApi {
    suspend fun startSummary(tokenNum: Int): TranslateModeBean?
    fun showSummary(result: TranslateModeBean?, reminder: SummaryApiReminder)
    fun destroy()
}
