/*
 * Loads every text record from the database; loadData calls it on Dispatchers.IO.
 */
package com.nortarex.voice.page.dialog

import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.tables.DBZTextJTrans

internal fun fetchTextRecords(): List<DBZTextJTrans>? {
    return DatabaseManager.getInstance().database.textDao().getAll()
}
