/*
 * Writes a realtime record's dataUrl and originalText to the row that matches its id.
 */
package com.nortarex.voice.room

import com.nortarex.voice.room.tables.DBRealtime

suspend fun UpdateRealtimeDataUrlSuspend(
    databaseManager: DatabaseManager,
    realtime: DBRealtime
) {
    databaseManager.database.realtimeDao().updateDataUrl(realtime.id, realtime.dataUrl, realtime.originalText)
}
