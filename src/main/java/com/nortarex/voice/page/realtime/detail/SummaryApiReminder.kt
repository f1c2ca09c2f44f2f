/*
 * Receives the streamed summary callbacks for SummaryViewModel. onText accumulates pieces in the
 * shared builder, and onDone saves the result to a JSON file and the database, then marks the
 * summary created. The error paths hand a message to ShowErrorRunner. Every callback launches on
 * the view model's scope, so its work stops when that view model is cleared.
 */
package com.nortarex.voice.page.realtime.detail

import androidx.lifecycle.viewModelScope
import com.nortarex.voice.page.fr.RealVoiceFragment
import com.nortarex.voice.page.realtime.home.HistoryActivity
import com.nortarex.voice.room.DatabaseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File

class SummaryApiReminder(
    private val summaryViewModel: SummaryViewModel,
    val builder: StringBuilder,
    val text: String,
) {
    fun showMissingApiError() {
        summaryViewModel.viewModelScope.launch {
            summaryViewModel.errorEvents.emit("请注入 SummaryApi 实现")
        }
    }

    /** A piece of the streamed summary, shown as it arrives. */
    fun onText(piece: String) = summaryViewModel.viewModelScope.launch {
        builder.append(piece)
        // The flow gets the whole accumulated text, not just the piece, so each update replaces
        // what is shown.
        summaryViewModel.summaryFlow.value = builder.toString()
    }

    /** The stream ended: the summary is kept with the record, in the {"summary": …} file its summaryUrl names. */
    fun onDone() = summaryViewModel.viewModelScope.launch {
        // An empty or whitespace-only stream counts as failure, and nothing is written.
        if (builder.isBlank()) return@launch ShowErrorRunner(summaryViewModel, SummaryViewModel.FAILED_MESSAGE).run()
        val detail = summaryViewModel.detailViewModel
        // A record id of 7 gives summary_7.json inside realtimePath2.
        val record = detail.recordState.value.let { it.copy(summaryUrl = File(detail.repository.realtimePath2, "summary_${it.id}.json").path) }
        // The write and insert finish before the flags and reload below, so loadSummary reads the
        // file just written.
        withContext(Dispatchers.IO) {
            File(record.summaryUrl!!).writeText(JSONObject().put("summary", builder.toString()).toString())
            DatabaseManager.getInstance().database.realtimeDao().insert(record)
        }
        HistoryActivity.shouldReload = true
        RealVoiceFragment.isFirstResume = true
        detail.recordState.value = record
        detail.loadSummary(record.summaryUrl)
        summaryViewModel.stateFlow.value = SummaryViewModel.SummaryState.CREATED
    }

    fun onError(message: String) = summaryViewModel.viewModelScope.launch { ShowErrorRunner(summaryViewModel, message).run() }
}
