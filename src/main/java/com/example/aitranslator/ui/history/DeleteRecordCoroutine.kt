/*
 * Deletes one history record from the database on the IO dispatcher, then drops every list entry
 * with the same id and republishes a copy through the view model's LiveData. The caller must be on
 * the main thread, since .value is set directly after withContext returns.
 */
package com.example.aitranslator.ui.history

import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.tables.DBRealtime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DeleteRecordCoroutine(
    private val viewModel: HistoryViewModel,
    private val realtime: DBRealtime
) {
    suspend fun run() {
        try {
            withContext(Dispatchers.IO) {
                DatabaseManager.getInstance().delete(realtime)
            }
            // The list is rebuilt from a filtered copy, so observers receive a new list object.
            val newList = viewModel.recordList.toMutableList()
            newList.removeAll { it.id == realtime.id }
            viewModel.recordList.clear()
            viewModel.recordList.addAll(newList)
            viewModel.recordsLiveData.value = viewModel.recordList.toList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
