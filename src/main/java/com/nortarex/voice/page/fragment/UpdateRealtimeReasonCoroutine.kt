/*
 * Saves a record's status, server URL and failure reason in one DAO update.
 * CheckTranscriptCoroutine runs it on IO after a failed transcript.
 */
package com.nortarex.voice.page.fragment

import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.tables.DBRealtime

class UpdateRealtimeReasonCoroutine(private val dbRealtime: DBRealtime) {
    suspend operator fun invoke() {
        val db = DatabaseManager.getInstance().database
        db.realtimeDao()
            .updateRecord(dbRealtime.id,dbRealtime.status,dbRealtime.dataServerUrl,dbRealtime.reason);
    }
}
