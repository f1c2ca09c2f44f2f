/*
 * Inserts the sample realtime record when Room first creates the database file, so fresh installs
 * get the same example row that Migration2To3 adds on upgrade.
 */
package com.nortarex.voice.room

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AppDatabaseCallback: RoomDatabase.Callback() {
    override fun onCreate(db: SupportSQLiteDatabase) {
        super.onCreate(db)
        GlobalScope.launch(Dispatchers.IO) {
            InsertDefaultRealtimeAction()
        }

    }
}
