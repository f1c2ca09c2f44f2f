/*
 * Defines the SQLite schema for six tables of translation records and connects it to Room.
 * createOpenHelper gives Room a delegate for schema version 3 that creates, drops, opens,
 * pre-migrates and validates those tables, and the factory from the configuration builds the
 * actual helper around it. When the database opens, onValidateSchema compares each live table with
 * the expected column set and stops at the first table that differs. The DAO accessors each build
 * their implementation on first use, cache it in a volatile field under one shared lock, and
 * several accessors return the same instance. createAllTables, dropAllTables, onValidateSchema,
 * clearAllTables and createInvalidationTracker each name the same six tables, so adding or
 * renaming a table means changing all five places.
 */
package com.nortarex.voice.room;

import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.dao.DataAccess;
import app.data.dao.ConversationDao;
import app.data.dao.ConversationTransDaoImpl;
import app.data.dao.ImageDao;
import app.data.dao.ImageTransDaoImpl;
import app.data.dao.RealvoiceDao;
import app.data.dao.RealtimeDao;
import app.data.dao.RealtimeDaoImpl;
import app.data.dao.RealvoiceTransDaoImpl;
import app.data.dao.TextDao;
import app.data.dao.TextTransDaoImpl;

/**
 * Concrete database behind the abstract AppDatabase: Room calls createOpenHelper and
 * createInvalidationTracker while it builds the database, and callers reach the tables only
 * through the DAO accessors at the end of the class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO instance, null until imageDao first runs; volatile so that a thread reading it
  // outside the lock sees a fully constructed object once another thread has assigned it.
  public volatile ImageTransDaoImpl imageTransDao;

  // Set once by conversationDao and read without locking afterwards, under the same volatile rule
  // as the other cached DAO fields.
  public volatile ConversationTransDaoImpl conversationTransDao;

  // Shared by bookmarkDao and textDao, so both accessors hand out this one instance.
  public volatile TextTransDaoImpl textTransDao;

  // Shared by dataDao, realvoiceTransDao and transDao; whichever of them runs first creates it.
  public volatile RealvoiceTransDaoImpl realvoiceTransDao;

  // Filled lazily by realtimeDao; null means no caller has asked for the realtime DAO yet.
  public volatile RealtimeDaoImpl realtimeDaoImpl;

  // Wraps the schema delegate in a RoomOpenHelper callback, then builds the platform helper
  // through the factory in config; Room calls this once while it builds the database and keeps the
  // returned helper for every later connection.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 3 passed to the delegate is the schema version the on-disk database must reach. The two
    // strings that close this constructor call are the identity hash and legacy hash that
    // RoomOpenHelper compares with room_master_table on open; the first must stay equal to the
    // literal that createAllTables writes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      // Runs only on a database that has no schema yet. IF NOT EXISTS makes each statement a no-op
      // for a table that is already present, so running it again never fails on existing tables.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Column names are backquoted because some, such as from and to here and end in realtime,
        // are SQL keywords and would not parse bare. AUTOINCREMENT stops SQLite from reusing ids:
        // after ids 1 to 5 exist and row 5 is deleted, the next insert still gets 6.
        db.execSQL("CREATE TABLE IF NOT EXISTS `image_trans` (`createTime` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `type` INTEGER NOT NULL, `from` TEXT, `to` TEXT, `toSpeak` INTEGER NOT NULL, `fromSpeak` INTEGER NOT NULL, `dataPath` TEXT, `srcPath` TEXT, `transPath` TEXT, `ext` TEXT, `ext1` TEXT, `ext2` TEXT, `ext3` TEXT, `ext4` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `text_trans` (`createTime` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fromSpeak` INTEGER NOT NULL, `toSpeak` INTEGER NOT NULL, `original` TEXT, `result` TEXT, `md5From` TEXT, `md5To` TEXT, `langFrom` TEXT, `ttsLangFrom` TEXT, `langTo` TEXT, `collect` INTEGER NOT NULL, `ext` TEXT, `ext1` TEXT, `ext2` TEXT, `ext3` TEXT, `ext4` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `audio_trans` (`createTime` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fromSpeak` INTEGER NOT NULL, `toSpeak` INTEGER NOT NULL, `original` TEXT, `result` TEXT, `md5From` TEXT, `md5To` TEXT, `langFrom` TEXT, `ttsLangFrom` TEXT, `langTo` TEXT, `ext` TEXT, `ext1` TEXT, `ext2` TEXT, `ext3` TEXT, `ext4` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_trans` (`createTime` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fromSpeak` INTEGER NOT NULL, `toSpeak` INTEGER NOT NULL, `original` TEXT, `result` TEXT, `md5From` TEXT, `md5To` TEXT, `langFrom` TEXT, `ttsLangFrom` TEXT, `langTo` TEXT, `send` INTEGER NOT NULL, `needPlay` INTEGER NOT NULL, `ext` TEXT, `ext1` TEXT, `ext2` TEXT, `ext3` TEXT, `ext4` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `realvoice_trans` (`createTime` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `original` TEXT, `result` TEXT, `langFrom` TEXT, `langTo` TEXT, `first` INTEGER NOT NULL, `ext` TEXT, `ext1` TEXT, `ext2` TEXT, `ext3` TEXT, `ext4` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `realtime` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `originalText` TEXT, `translationText` TEXT, `originalCode` TEXT, `translationCode` TEXT, `fromName` TEXT, `toName` TEXT, `type` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `taskId` TEXT, `otherJson` TEXT, `audioUrl` TEXT, `dataUrl` TEXT, `resultUrl` TEXT, `diarization` INTEGER NOT NULL, `status` INTEGER NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `reason` TEXT, `dataServerUrl` TEXT, `summaryUrl` TEXT)");
        // Room's bookkeeping table, which holds one row with the schema identity hash that later
        // opens compare against.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row for the fixed key, so a rewrite overwrites the
        // stored hash instead of adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '689e8ae0e1d19e0bb5035de1fcb7f315')");
      }

      // Removes the six tables but leaves room_master_table in place. Room uses this when it
      // rebuilds the schema destructively, and it then recreates the tables through
      // createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `image_trans`");
        db.execSQL("DROP TABLE IF EXISTS `text_trans`");
        db.execSQL("DROP TABLE IF EXISTS `audio_trans`");
        db.execSQL("DROP TABLE IF EXISTS `conversation_trans`");
        db.execSQL("DROP TABLE IF EXISTS `realvoice_trans`");
        db.execSQL("DROP TABLE IF EXISTS `realtime`");
        // mCallbacks may be null when no callbacks were registered, so each loop over it is
        // guarded; the index loop reads the size once before calling.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Listeners hear about the destructive migration only after every table is gone, so
            // they see the empty database.
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs only after the tables of a new database have been created. It only forwards to
      // registered callbacks, which therefore see the full schema already in place.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stores the open handle on the database object before the tracker is set up and before
        // listeners run, so anything they call through the database finds an open connection.
        mDatabase = db;
        // Set up the invalidation tracker's temp table and triggers once per open database. Room
        // does it under the tracker's lock, and a second open only logs "initialized twice".
        internalInitInvalidationTracker(db);
        // User callbacks run last, after the invalidation tracker is ready, so queries or
        // observers they start are tracked.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Drop leftover FTS content sync triggers before migrating
        final ArrayList<String> _triggers = new ArrayList<String>();
        // sqlite_master lists every schema object, and filtering on type 'trigger' returns only
        // trigger names.
        final Cursor _cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        // All names are gathered and the cursor is closed before any DROP runs, so no statement
        // changes sqlite_master while a cursor is still reading it.
        try {
          while (_cursor.moveToNext()) {
            _triggers.add(_cursor.getString(0));
          }
        } finally {
          // Closing in finally releases the cursor even when reading a row throws.
          _cursor.close();
        }
        // Only names with the prefix are dropped. A trigger named
        // room_fts_content_sync_x_BEFORE_UPDATE would be removed, while one named audit_log would
        // stay. With no matching triggers the loop does nothing.
        for (String _trigger : _triggers) {
          if (_trigger.startsWith("room_fts_content_sync_")) {
            // The trigger name is appended without quotes, so this depends on names read back from
            // sqlite_master being valid bare identifiers.
            db.execSQL("DROP TRIGGER IF EXISTS ".concat(_trigger));
          }
        }
      }

      // Left empty: the schema has no FTS tables or views, so nothing needs rebuilding after a
      // migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Checks the six tables in order, each the same way: it builds the expected TableInfo, reads
      // the live one with TableInfo.read, and compares the two. The first mismatch returns a
      // failed result whose text shows both versions, and Room treats that as an error when it
      // opens the database. Only when all six match does it return success.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The map is keyed by column name, so the order of the put calls, and the order of columns
        // in CREATE TABLE, has no effect on the comparison. The capacity 16 equals the table's
        // column count.
        final HashMap<String, TableInfo.Column> _columnsImageTrans = new HashMap<String, TableInfo.Column>(16);
        // Arguments are name, SQL type, not-null flag, position in the primary key (0 means not
        // part of it), default value (null means no DEFAULT clause), and where the definition came
        // from.
        _columnsImageTrans.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is the only column with key position 1, which matches its INTEGER PRIMARY KEY
        // AUTOINCREMENT NOT NULL declaration. Any column that gains a key position would need a
        // matching change in createAllTables.
        _columnsImageTrans.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // TEXT columns declared without NOT NULL carry false here. Adding NOT NULL to the CREATE
        // statement without flipping this flag would fail validation.
        _columnsImageTrans.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageTrans.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageTrans.put("from", new TableInfo.Column("from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageTrans.put("to", new TableInfo.Column("to", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageTrans.put("toSpeak", new TableInfo.Column("toSpeak", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageTrans.put("fromSpeak", new TableInfo.Column("fromSpeak", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageTrans.put("dataPath", new TableInfo.Column("dataPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageTrans.put("srcPath", new TableInfo.Column("srcPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageTrans.put("transPath", new TableInfo.Column("transPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageTrans.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageTrans.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageTrans.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageTrans.put("ext3", new TableInfo.Column("ext3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageTrans.put("ext4", new TableInfo.Column("ext4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys and no indices are expected for image_trans, and the same holds for the
        // other five tables below.
        final HashSet<TableInfo.ForeignKey> _foreignKeysImageTrans = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImageTrans = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImageTrans = new TableInfo("image_trans", _columnsImageTrans, _foreignKeysImageTrans, _indicesImageTrans);
        // TableInfo.read queries the live database, so the result reflects the table as it exists
        // on disk, whichever version created it.
        final TableInfo _existingImageTrans = TableInfo.read(db, "image_trans");
        // A single differing column type, null flag or key position makes the whole table fail,
        // and validation stops here without checking the tables after it.
        if (! _infoImageTrans.equals(_existingImageTrans)) {
          // The text names the table and the class given here, then prints the expected and found
          // definitions so the differing column can be spotted.
          return new RoomOpenHelper.ValidationResult(false, "image_trans(com.nortarex.voice.room.tables.DBZImageJTrans).\n"
                  + " Expected:\n" + _infoImageTrans + "\n"
                  + " Found:\n" + _existingImageTrans);
        }
        // 17 columns for text_trans: the same fields as audio_trans plus the not-null collect
        // column.
        final HashMap<String, TableInfo.Column> _columnsTextTrans = new HashMap<String, TableInfo.Column>(17);
        _columnsTextTrans.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTrans.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTrans.put("fromSpeak", new TableInfo.Column("fromSpeak", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTrans.put("toSpeak", new TableInfo.Column("toSpeak", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTrans.put("original", new TableInfo.Column("original", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTrans.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTrans.put("md5From", new TableInfo.Column("md5From", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTrans.put("md5To", new TableInfo.Column("md5To", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTrans.put("langFrom", new TableInfo.Column("langFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTrans.put("ttsLangFrom", new TableInfo.Column("ttsLangFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTrans.put("langTo", new TableInfo.Column("langTo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTrans.put("collect", new TableInfo.Column("collect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTrans.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTrans.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTrans.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTrans.put("ext3", new TableInfo.Column("ext3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextTrans.put("ext4", new TableInfo.Column("ext4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTextTrans = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTextTrans = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTextTrans = new TableInfo("text_trans", _columnsTextTrans, _foreignKeysTextTrans, _indicesTextTrans);
        final TableInfo _existingTextTrans = TableInfo.read(db, "text_trans");
        if (! _infoTextTrans.equals(_existingTextTrans)) {
          return new RoomOpenHelper.ValidationResult(false, "text_trans(com.nortarex.voice.room.tables.DBZTextJTrans).\n"
                  + " Expected:\n" + _infoTextTrans + "\n"
                  + " Found:\n" + _existingTextTrans);
        }
        // audio_trans has 16 columns: the shared translation fields without collect, send or
        // needPlay.
        final HashMap<String, TableInfo.Column> _columnsAudioTrans = new HashMap<String, TableInfo.Column>(16);
        _columnsAudioTrans.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrans.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrans.put("fromSpeak", new TableInfo.Column("fromSpeak", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrans.put("toSpeak", new TableInfo.Column("toSpeak", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrans.put("original", new TableInfo.Column("original", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrans.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrans.put("md5From", new TableInfo.Column("md5From", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrans.put("md5To", new TableInfo.Column("md5To", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrans.put("langFrom", new TableInfo.Column("langFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrans.put("ttsLangFrom", new TableInfo.Column("ttsLangFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrans.put("langTo", new TableInfo.Column("langTo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrans.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrans.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrans.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrans.put("ext3", new TableInfo.Column("ext3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrans.put("ext4", new TableInfo.Column("ext4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioTrans = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioTrans = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudioTrans = new TableInfo("audio_trans", _columnsAudioTrans, _foreignKeysAudioTrans, _indicesAudioTrans);
        final TableInfo _existingAudioTrans = TableInfo.read(db, "audio_trans");
        if (! _infoAudioTrans.equals(_existingAudioTrans)) {
          return new RoomOpenHelper.ValidationResult(false, "audio_trans(com.nortarex.voice.room.tables.DBZAudioJTrans).\n"
                  + " Expected:\n" + _infoAudioTrans + "\n"
                  + " Found:\n" + _existingAudioTrans);
        }
        // 18 columns: the shared translation fields plus send and needPlay, both INTEGER NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsConversationTrans = new HashMap<String, TableInfo.Column>(18);
        _columnsConversationTrans.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTrans.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTrans.put("fromSpeak", new TableInfo.Column("fromSpeak", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTrans.put("toSpeak", new TableInfo.Column("toSpeak", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTrans.put("original", new TableInfo.Column("original", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTrans.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTrans.put("md5From", new TableInfo.Column("md5From", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTrans.put("md5To", new TableInfo.Column("md5To", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTrans.put("langFrom", new TableInfo.Column("langFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTrans.put("ttsLangFrom", new TableInfo.Column("ttsLangFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTrans.put("langTo", new TableInfo.Column("langTo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTrans.put("send", new TableInfo.Column("send", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTrans.put("needPlay", new TableInfo.Column("needPlay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTrans.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTrans.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTrans.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTrans.put("ext3", new TableInfo.Column("ext3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTrans.put("ext4", new TableInfo.Column("ext4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversationTrans = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversationTrans = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConversationTrans = new TableInfo("conversation_trans", _columnsConversationTrans, _foreignKeysConversationTrans, _indicesConversationTrans);
        final TableInfo _existingConversationTrans = TableInfo.read(db, "conversation_trans");
        if (! _infoConversationTrans.equals(_existingConversationTrans)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation_trans(com.nortarex.voice.room.tables.DBZConversationJTrans).\n"
                  + " Expected:\n" + _infoConversationTrans + "\n"
                  + " Found:\n" + _existingConversationTrans);
        }
        // realvoice_trans has 12 columns and is the only table with the first flag; it has no md5
        // or speak columns.
        final HashMap<String, TableInfo.Column> _columnsRealvoiceTrans = new HashMap<String, TableInfo.Column>(12);
        _columnsRealvoiceTrans.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealvoiceTrans.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealvoiceTrans.put("original", new TableInfo.Column("original", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealvoiceTrans.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealvoiceTrans.put("langFrom", new TableInfo.Column("langFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealvoiceTrans.put("langTo", new TableInfo.Column("langTo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealvoiceTrans.put("first", new TableInfo.Column("first", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealvoiceTrans.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealvoiceTrans.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealvoiceTrans.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealvoiceTrans.put("ext3", new TableInfo.Column("ext3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealvoiceTrans.put("ext4", new TableInfo.Column("ext4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRealvoiceTrans = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRealvoiceTrans = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRealvoiceTrans = new TableInfo("realvoice_trans", _columnsRealvoiceTrans, _foreignKeysRealvoiceTrans, _indicesRealvoiceTrans);
        final TableInfo _existingRealvoiceTrans = TableInfo.read(db, "realvoice_trans");
        if (! _infoRealvoiceTrans.equals(_existingRealvoiceTrans)) {
          return new RoomOpenHelper.ValidationResult(false, "realvoice_trans(com.nortarex.voice.room.tables.DBZRealvoiceJTrans).\n"
                  + " Expected:\n" + _infoRealvoiceTrans + "\n"
                  + " Found:\n" + _existingRealvoiceTrans);
        }
        // 23 columns. id comes first here while createTime sits later, which matches the CREATE
        // order but would pass anyway, since columns are matched by name.
        final HashMap<String, TableInfo.Column> _columnsRealtime = new HashMap<String, TableInfo.Column>(23);
        _columnsRealtime.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealtime.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealtime.put("originalText", new TableInfo.Column("originalText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealtime.put("translationText", new TableInfo.Column("translationText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealtime.put("originalCode", new TableInfo.Column("originalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealtime.put("translationCode", new TableInfo.Column("translationCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealtime.put("fromName", new TableInfo.Column("fromName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealtime.put("toName", new TableInfo.Column("toName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealtime.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealtime.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealtime.put("taskId", new TableInfo.Column("taskId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealtime.put("otherJson", new TableInfo.Column("otherJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealtime.put("audioUrl", new TableInfo.Column("audioUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealtime.put("dataUrl", new TableInfo.Column("dataUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealtime.put("resultUrl", new TableInfo.Column("resultUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealtime.put("diarization", new TableInfo.Column("diarization", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealtime.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealtime.put("start", new TableInfo.Column("start", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealtime.put("end", new TableInfo.Column("end", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealtime.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealtime.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealtime.put("dataServerUrl", new TableInfo.Column("dataServerUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRealtime.put("summaryUrl", new TableInfo.Column("summaryUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRealtime = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRealtime = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRealtime = new TableInfo("realtime", _columnsRealtime, _foreignKeysRealtime, _indicesRealtime);
        final TableInfo _existingRealtime = TableInfo.read(db, "realtime");
        if (! _infoRealtime.equals(_existingRealtime)) {
          return new RoomOpenHelper.ValidationResult(false, "realtime(com.nortarex.voice.room.tables.DBRealtime).\n"
                  + " Expected:\n" + _infoRealtime + "\n"
                  + " Found:\n" + _existingRealtime);
        }
        // Reached only when all six tables matched their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "689e8ae0e1d19e0bb5035de1fcb7f315", "e24267593378cf7c3b5a213f96da779f");
    // The helper takes the database name and the open callback built above from the Room
    // configuration; the callback is the only link between SQLite open events and the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // config decides which SupportSQLiteOpenHelper implementation is used, so this class never
    // constructs one directly.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Deletes every row from the six tables in one transaction, then compacts the file.
  // AUTOINCREMENT counters are not reset by DELETE: if the highest id in text_trans was 7, the
  // next insert after clearing gets 8.
  @Override
  public void clearAllTables() {
    // Fails fast on the main thread, since the deletes, checkpoint and VACUUM can all block.
    super.assertNotMainThread();
    // Takes the writable connection before the transaction starts, so the cleanup in finally uses
    // the same handle.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction makes the six deletes all or nothing: if one throws, endTransaction rolls
      // back the others.
      super.beginTransaction();
      for (String _table : new String[] {"image_trans", "text_trans", "audio_trans", "conversation_trans", "realvoice_trans", "realtime"}) {
        // The table name comes only from the fixed array above, never from caller input.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even on failure, so the transaction is always closed before the
      // checkpoint and VACUUM run.
      super.endTransaction();
      // A full WAL checkpoint copies logged changes into the main file so VACUUM can shrink it.
      // The returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // If a caller had its own transaction open, endTransaction above only ended the nested level
      // and a transaction is still active. SQLite rejects VACUUM inside a transaction, so VACUUM
      // is skipped in that case.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Tells the invalidation tracker which tables to watch, so observers of queries on these tables
  // are notified when rows change. The names must match the CREATE statements exactly.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Empty because no table here is an FTS table with a shadow content table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the schema defines no views that would map onto underlying tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "image_trans","text_trans","audio_trans","conversation_trans","realvoice_trans","realtime");
  }

  // Maps each of six DAO interfaces to an empty list, so Room expects no type converters for any
  // of them.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ImageDao.class, Collections.emptyList());
    _typeConvertersMap.put(TextDao.class, Collections.emptyList());
    _typeConvertersMap.put(DataAccess.class, Collections.emptyList());
    _typeConvertersMap.put(ConversationDao.class, Collections.emptyList());
    _typeConvertersMap.put(RealvoiceDao.class, Collections.emptyList());
    _typeConvertersMap.put(RealtimeDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  // Returns an empty set because the schema declares no AutoMigrationSpec classes.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No automatic migrations exist, so the argument map is ignored and an empty list is returned.
  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // A zero-length array gives an empty list for Room to iterate over.
    return Arrays.asList(new Migration[0]);
  }

  // Double-checked lazy creation: the unlocked read makes later calls cheap, and the second check
  // inside the lock stops two racing threads from each building an instance. If threads A and B
  // both see null, A builds the DAO under the lock, and B then finds it set and returns the same
  // object.
  @Override
  public ImageDao imageDao() {
    if (imageTransDao != null) {
      return imageTransDao;
    } else {
      // Every DAO accessor locks on this same database object, so the first creation of one DAO
      // briefly blocks the first creation of another.
      synchronized(this) {
        if(imageTransDao == null) {
          imageTransDao = new ImageTransDaoImpl(this);
        }
        // Returns from inside the lock so the value handed back is the one just read or written
        // under it.
        return imageTransDao;
      }
    }
  }

  // Creates and caches the TextTransDaoImpl with the same double-checked pattern; textDao forwards
  // here, so both names share one instance.
  @Override
  public TextDao bookmarkDao() {
    if (textTransDao != null) {
      return textTransDao;
    } else {
      synchronized(this) {
        if(textTransDao == null) {
          textTransDao = new TextTransDaoImpl(this);
        }
        return textTransDao;
      }
    }
  }

  // Creates and caches the RealvoiceTransDaoImpl, which realvoiceTransDao and transDao also return
  // through this method.
  @Override
  public RealvoiceDao dataDao() {
    if (realvoiceTransDao != null) {
      return realvoiceTransDao;
    } else {
      synchronized(this) {
        if(realvoiceTransDao == null) {
          realvoiceTransDao = new RealvoiceTransDaoImpl(this);
        }
        return realvoiceTransDao;
      }
    }
  }

  // Same lazy, locked creation for the conversation DAO, stored in conversationTransDao.
  @Override
  public ConversationDao conversationDao() {
    if (conversationTransDao != null) {
      return conversationTransDao;
    } else {
      synchronized(this) {
        if(conversationTransDao == null) {
          conversationTransDao = new ConversationTransDaoImpl(this);
        }
        return conversationTransDao;
      }
    }
  }

  // Forwards to dataDao, so callers get the same cached instance whichever of the three accessor
  // names they use.
  @Override
  public RealvoiceDao realvoiceTransDao() {
    return dataDao();
  }

  // Another alias for dataDao; it triggers creation if no accessor has run yet.
  @Override
  public RealvoiceDao transDao() {
    return dataDao();
  }

  // Forwards to bookmarkDao and therefore shares its cached TextTransDaoImpl.
  @Override
  public TextDao textDao() {
    return bookmarkDao();
  }

  // Same double-checked creation for the realtime DAO, held in realtimeDaoImpl and guarded by the
  // shared lock on this.
  @Override
  public RealtimeDao realtimeDao() {
    if (realtimeDaoImpl != null) {
      return realtimeDaoImpl;
    } else {
      synchronized(this) {
        if(realtimeDaoImpl == null) {
          realtimeDaoImpl = new RealtimeDaoImpl(this);
        }
        return realtimeDaoImpl;
      }
    }
  }
}
