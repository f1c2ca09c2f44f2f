/*
 * Declares the Room database with five entity tables at schema version 3, its DAO accessors, and
 * the migrations that bring older files up to version 3. DatabaseManager builds it once and stores
 * it in INSTANCE, and Room runs 1→2 then 2→3 in order. The 2→3 step creates the realtime table and
 * then inserts a sample record on a background coroutine through the same singleton.
 */
package com.nortarex.voice.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.nortarex.voice.room.tables.DBRealtime
import com.nortarex.voice.room.tables.DBZConversationJTrans
import com.nortarex.voice.room.tables.DBZImageJTrans
import com.nortarex.voice.room.tables.DBZRealvoiceJTrans
import com.nortarex.voice.room.tables.DBZTextJTrans
import app.data.dao.ConversationDao
import app.data.dao.ImageDao
import app.data.dao.RealtimeDao
import app.data.dao.RealvoiceDao
import app.data.dao.TextDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Room compares this version with the one stored in the file, so any entity change needs a higher
 * version and a migration registered in DatabaseManager.
 */
@Database(entities = [DBZConversationJTrans::class, DBZImageJTrans::class, DBZTextJTrans::class,
    DBZRealvoiceJTrans::class,DBRealtime::class], version = 3)
abstract class AppDatabase : RoomDatabase() {


    abstract fun conversationDao(): ConversationDao;

    /**
     * dataDao, realvoiceTransDao and transDao all return RealvoiceDao, and bookmarkDao and textDao
     * both return TextDao, so callers reach the same queries through either name.
     */
    abstract fun dataDao(): RealvoiceDao;

    abstract fun bookmarkDao(): TextDao;

    abstract fun realvoiceTransDao(): RealvoiceDao;

    abstract fun imageDao(): ImageDao;

    abstract fun textDao(): TextDao;

    abstract fun transDao(): RealvoiceDao;


    abstract fun realtimeDao(): RealtimeDao;

    companion object {
        @Volatile
        var INSTANCE: AppDatabase? = null

        @JvmField
        val MIGRATION_1_2: Migration = Migration1To2()

        @JvmField
        val MIGRATION_2_3: Migration = Migration2To3()
    }

    /**
     * Adds only the realvoice_trans table and leaves the data in the other tables as it is.
     */
    class Migration1To2 : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Room compares the migrated table with DBZRealvoiceJTrans, so names, types and NOT
            // NULL flags here must match the entity exactly.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `realvoice_trans` (`createTime` INTEGER NOT NULL, " +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`original` TEXT, `result` TEXT," +
                        "`langFrom` TEXT, `langTo` TEXT, `first` INTEGER NOT NULL, `ext` TEXT, `ext1` TEXT, " +
                        " `ext2` TEXT, `ext3` TEXT, `ext4` TEXT)"
            )

        }
    }

    class Migration2To3 : Migration(2, 3) {
        /**
         * As in Migration1To2, the columns below must match DBRealtime or Room rejects the
         * migrated schema.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
            // 创建 realtime 表
            database.execSQL(
                """CREATE TABLE IF NOT EXISTS `realtime` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `name` TEXT,
    `originalText` TEXT,
    `translationText` TEXT,
    `originalCode` TEXT,
    `translationCode` TEXT,
    `fromName` TEXT,
    `toName` TEXT,
    `type` INTEGER NOT NULL DEFAULT 0,
    `createTime` INTEGER NOT NULL DEFAULT 0,
    `taskId` TEXT,
    `otherJson` TEXT,
    `audioUrl` TEXT,
    `dataUrl` TEXT,
    `resultUrl` TEXT,
    `diarization` INTEGER NOT NULL DEFAULT 0,
    `status` INTEGER NOT NULL DEFAULT 0,
    `start` INTEGER NOT NULL DEFAULT 0,
    `end` INTEGER NOT NULL DEFAULT 0,
    `duration` INTEGER NOT NULL DEFAULT 0,
    `reason` TEXT,
    `dataServerUrl` TEXT,
    `summaryUrl` TEXT
)"""
            )

            // 升级后插入示例记录
            GlobalScope.launch(Dispatchers.IO) {
                // The launch returns at once, so this row is written after migrate has finished.
                InsertDefaultRealtimeAction()
            }
        }
    }

}
