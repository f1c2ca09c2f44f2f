/*
 * Holds the process-wide AppDatabase, built on the first getInstance() call with the creation
 * callback and both migrations, and deletes realtime records together with their local files.
 * getInstance uses double-checked locking on the class. The init block reuses an existing
 * AppDatabase.INSTANCE instead of opening a second database for "db_trans".
 */
package com.nortarex.voice.room

import android.content.Context
import android.text.TextUtils
import androidx.room.Room
import com.blankj.utilcode.util.FileUtils
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.room.tables.DBRealtime
import java.io.File

class DatabaseManager private constructor(context: Context) {
    val database: AppDatabase

    companion object {
        private var INSTANCE: DatabaseManager? = null
        @JvmStatic
        fun getInstance(): DatabaseManager {
            return INSTANCE ?: synchronized(DatabaseManager::class.java) {
                INSTANCE ?: DatabaseManager(ZJApplication.getInstance()).also {
                    INSTANCE = it
                }
            }
        }
    }

    init {
        val instance = AppDatabase.INSTANCE ?: Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            "db_trans"
        )
            .addCallback(AppDatabaseCallback())
            .addMigrations(AppDatabase.MIGRATION_1_2,
                AppDatabase.MIGRATION_2_3)
            .build()
        AppDatabase.INSTANCE = instance
        database = instance
    }

    /**
     * Removes the row first, then the data and audio files. TextUtils.isEmpty treats null and
     * empty paths alike, so records without files are skipped.
     */
    fun delete(entity: DBRealtime) {
        database.realtimeDao().deleteById(entity.id)
        if (!TextUtils.isEmpty(entity.dataUrl)) {
            FileUtils.delete(File(entity.dataUrl))
        }
        if (!TextUtils.isEmpty(entity.audioUrl)) {
            FileUtils.delete(File(entity.audioUrl))
        }
    }
}
