package com.nortarex.voice.page.fragment

import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.tables.DBRealtime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReloadListCoroutine(private val fragment: RealVoiceFragment) {

    suspend fun reloadList() {
        
        // The query runs on the IO dispatcher; the adapter update below resumes on the caller's
        // context.
        val results = withContext(Dispatchers.IO) {
            LoadRecords.load()
        }
        

        // A null result from queryAll is submitted as an empty list, which clears the shown
        // records.
        fragment.recordAdapter.submitRecords(results ?: emptyList(), false)
    }

    private object LoadRecords {
        fun load(): List<DBRealtime>? {
            return DatabaseManager.getInstance()
                .database
                .realtimeDao()
                .getAll()
        }
    }
}
