/*
 * Saves a realtime record's current name to the row identified by its id.
 */
package com.nortarex.voice.room

import com.nortarex.voice.room.tables.DBRealtime

suspend fun UpdateRealtimeNameSuspend(
    databaseManager: DatabaseManager,
    realtime: DBRealtime
) {
    databaseManager.database.realtimeDao().updateName(realtime.id, realtime.name)
}
