/*
 * Writes a realtime record's name and otherJson together to the row that matches its id.
 */
package com.nortarex.voice.room

import com.nortarex.voice.room.tables.DBRealtime

suspend fun UpdateRealtimeNameAndOtherJsonSuspend(
    databaseManager: DatabaseManager,
    realtime: DBRealtime
) {
    databaseManager.database.realtimeDao().updateNameAndOtherJson(realtime.id, realtime.name, realtime.otherJson)
}
