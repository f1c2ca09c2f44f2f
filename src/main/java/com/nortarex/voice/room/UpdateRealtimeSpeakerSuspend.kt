/*
 * Stores speaker changes by writing the record's otherJson to the row with its id.
 */
package com.nortarex.voice.room

import com.nortarex.voice.room.tables.DBRealtime

suspend fun UpdateRealtimeSpeakerSuspend(
    databaseManager: DatabaseManager,
    realtime: DBRealtime
) {
    databaseManager.database.realtimeDao().updateSpeaker(realtime.id, realtime.otherJson)
}
