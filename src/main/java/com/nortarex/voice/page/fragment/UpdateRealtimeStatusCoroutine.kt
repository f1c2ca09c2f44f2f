/*
 * Runs the same DAO update as the reason variant but passes null for the reason. It is called on
 * IO after a finished transcript.
 */
package com.nortarex.voice.page.fragment

import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.tables.DBRealtime

class UpdateRealtimeStatusCoroutine(private val dbRealtime: DBRealtime) {
    suspend operator fun invoke() {
        val db = DatabaseManager.getInstance().database
        db.realtimeDao()
            .updateRecord(dbRealtime.id,dbRealtime.status,dbRealtime.dataServerUrl,null);
    }
}
