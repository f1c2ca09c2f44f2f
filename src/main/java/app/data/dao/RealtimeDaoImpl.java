/*
 * Stores and reads rows of the realtime table through the RoomDatabase passed to the constructor.
 * The constructor builds the insert adapter and the SQL statement holders once, and every later
 * call reuses them. Each write acquires a statement or uses the adapter, binds its arguments by
 * position, and runs inside a transaction that is always ended. The three reads bind their
 * arguments into a RoomSQLiteQuery and map each cursor row into a DBRealtime through its
 * 23-argument constructor. They return an ArrayList, which is empty rather than null when nothing
 * matches.
 */
package app.data.dao;

import android.database.Cursor;

import com.nortarex.voice.room.tables.DBRealtime;

import java.util.ArrayList;

import androidx.room.util.CursorUtil;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

// DAO for the `realtime` table: insert, single-field updates, deletes and paged queries.
public final class RealtimeDaoImpl implements RealtimeDao {
    /**
     * Every transaction, query and statement holder in this class is tied to this one database,
     * which is set once in the constructor and never replaced.
     */
    public final RoomDatabase __db;
    /**
     * Owns the INSERT OR REPLACE SQL and the code that binds all 23 columns of a DBRealtime. Only
     * insert uses it.
     */
    public final EntityInsertionAdapter __insertionAdapterOfDBRealtime;
    /**
     * Holder for the name-only update with two placeholders, name then id. Only updateName uses
     * it.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateName;
    /**
     * Holder for the otherJson-only update with two placeholders, otherJson then id. Only
     * updateSpeaker uses it.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateOtherJson;
    /**
     * Holder for the two-column update whose placeholders run otherJson, name, id in that order.
     * Only updateNameAndOtherJson uses it.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateOtherJsonAndName;
    /**
     * Holder for the update that writes dataUrl and originalText together, with the id in the
     * third slot. Only updateDataUrl uses it.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateDataUrl;
    /**
     * Holder for the four-placeholder update of status, dataServerUrl and reason, with the id
     * last. Only updateRecord uses it.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateStatus;
    /**
     * Holder for the single-row delete keyed by id. Only deleteById uses it.
     */
    public final SharedSQLiteStatement __preparedStmtOfDelete;

    /**
     * Builds the insert adapter and every update/delete statement holder once. Each holder
     * supplies its SQL through its createQuery override, and the methods below reuse these holders
     * on every call.
     */
    public RealtimeDaoImpl(RoomDatabase __db) {
        // The field is stored first. Each anonymous holder below is built with the same database
        // argument, so all of them target one connection source.
        this.__db = __db;
        // The adapter pairs the SQL from createQuery with the bind method below. Placeholder
        // positions in bind must follow the column list in that SQL exactly, one to one.
        this.__insertionAdapterOfDBRealtime = new EntityInsertionAdapter(__db) {
            @Override
            public final String createQuery() {
                // nullif(?, 0) sends NULL for the id when the entity's id is 0, and sends the
                // value unchanged for any other id. For example, id 0 is stored as a NULL id,
                // while id 42 is written as 42. OR REPLACE makes an insert that hits a uniqueness
                // conflict replace the existing row instead of failing.
                return "INSERT OR REPLACE INTO `realtime` (`id`,`name`,`originalText`,`translationText`,`originalCode`,`translationCode`,`fromName`,`toName`,`type`,`createTime`,`taskId`,`otherJson`,`audioUrl`,`dataUrl`,`resultUrl`,`diarization`,`status`,`start`,`end`,`duration`,`reason`,`dataServerUrl`,`summaryUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object item) {
                // The item is cast without a check, so passing anything other than a DBRealtime
                // throws ClassCastException before any value is bound.
                DBRealtime value = (DBRealtime) item;
                // The id goes to slot 1 with no null check because the getter is bound as a long.
                // A value of 0 is then turned into NULL by the nullif in the SQL.
                statement.bindLong(1, value.getId());
                // Each nullable string field is tested first. A null field is bound with bindNull,
                // so the column holds SQL NULL instead of a string.
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getOriginalText() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getOriginalText());
                }
                if (value.getTranslationText() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getTranslationText());
                }
                if (value.getOriginalCode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getOriginalCode());
                }
                if (value.getTranslationCode() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getTranslationCode());
                }
                if (value.getFromName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getFromName());
                }
                if (value.getToName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getToName());
                }
                // type and createTime go into slots 9 and 10 straight from their getters. Neither
                // has a null branch, so they are always written as integers.
                statement.bindLong(9, value.getType());
                statement.bindLong(10, value.getCreateTime());
                // taskId goes in slot 11, right after the two numeric columns, matching its place
                // in the column list.
                if (value.getTaskId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getTaskId());
                }
                if (value.getOtherJson() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getOtherJson());
                }
                if (value.getAudioUrl() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getAudioUrl());
                }
                if (value.getDataUrl() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getDataUrl());
                }
                if (value.getResultUrl() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getResultUrl());
                }
                // diarization, status, start, end and duration fill slots 16 to 20 as integers
                // with no null branch. Moving any of these calls would write values into the wrong
                // columns.
                statement.bindLong(16, value.getDiarization());
                statement.bindLong(17, value.getStatus());
                statement.bindLong(18, value.getStart());
                statement.bindLong(19, value.getEnd());
                statement.bindLong(20, value.getDuration());
                // reason, dataServerUrl and summaryUrl fill the last three slots, 21 to 23.
                // summaryUrl matches the final placeholder in the VALUES list.
                if (value.getReason() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getReason());
                }
                if (value.getDataServerUrl() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getDataServerUrl());
                }
                if (value.getSummaryUrl() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getSummaryUrl());
                }
            }
        };
        // The delete adapter and the delete-all statement are created but never kept or used.
        new EntityDeletionOrUpdateAdapter<DBRealtime>(__db) {
            @Override
            public final String createQuery() {
                return "DELETE FROM `realtime` WHERE `id` = ?";
            }
            @Override
            public final void bind(SupportSQLiteStatement statement, DBRealtime entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        // Slot 1 receives the new name and slot 2 the id, so updateName binds them in that order.
        this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(__db) {
            @Override
            public final String createQuery() {
                // Only rows whose id equals the bound value change. An id that matches no row
                // changes nothing, and no error is raised.
                return "UPDATE realtime SET name=? where id =?";
            }
        };
        // Slot 1 receives the otherJson text and slot 2 the id.
        this.__preparedStmtOfUpdateOtherJson = new SharedSQLiteStatement(__db) {
            @Override
            public final String createQuery() {
                return "UPDATE realtime SET otherJson=? where id =?";
            }
        };
        // The placeholder order is otherJson first, name second, id third, and
        // updateNameAndOtherJson binds to these slots by number.
        this.__preparedStmtOfUpdateOtherJsonAndName = new SharedSQLiteStatement(__db) {
            @Override
            public final String createQuery() {
                return "UPDATE realtime SET otherJson = ?, name = ? WHERE id = ?";
            }
        };
        // The placeholder order is dataUrl, originalText, id. Both text columns change in one
        // statement, so a reader never sees one updated without the other.
        this.__preparedStmtOfUpdateDataUrl = new SharedSQLiteStatement(__db) {
            @Override
            public final String createQuery() {
                return "UPDATE realtime SET dataUrl = ?, originalText = ? WHERE id = ?";
            }
        };
        // The placeholder order is status, dataServerUrl, reason, id. Callers must supply all
        // three values, because each call overwrites all three columns.
        this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
            @Override
            public final String createQuery() {
                return "UPDATE realtime SET status = ?, dataServerUrl = ?, reason =? WHERE id = ?";
            }
        };
        // One placeholder for the id. This holder is kept in a field, unlike the delete-all
        // statement below.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public final String createQuery() {
                return "delete from realtime where id =?";
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public final String createQuery() {
                return "delete from realtime";
            }
        };
    }

    /**
     * Returns the row ID that insertAndReturnId reports for the written row. Because of the nullif
     * in the SQL, a DBRealtime with id 0 is written with a NULL id, and the returned value is the
     * ID the row actually received.
     */
    @Override
    public final long insert(final DBRealtime realtime) {
        // The same sequence appears in every write here. assertNotSuspendingTransaction runs before
        // beginTransaction, and setTransactionSuccessful is reached only when the write returned
        // without throwing. endTransaction runs on every path, so each beginTransaction is always
        // paired with it.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // If this throws, setTransactionSuccessful is skipped and the exception leaves the method
            // after endTransaction has run in finally.
            long _result = this.__insertionAdapterOfDBRealtime.insertAndReturnId(realtime);
            this.__db.setTransactionSuccessful();
            // The return sits inside try, so the finally block still ends the transaction before
            // the caller gets the row ID.
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Overwrites only the otherJson column of the row with the given id and leaves every other
     * column as it was. The count from executeUpdateDelete is discarded, so the caller cannot tell
     * whether any row matched.
     */
    @Override
    public final void updateSpeaker(final long id, final String otherJson) {
        this.__db.assertNotSuspendingTransaction();
        // The statement comes from the shared holder and is handed back in finally after
        // endTransaction, so the holder gets it back even when the update throws.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateOtherJson.acquire();
        // A null otherJson clears the column to SQL NULL rather than leaving the old value in
        // place.
        if (otherJson == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, otherJson);
        }
        // All binding happens before beginTransaction. If a bind throws, no transaction has been
        // opened yet.
        _stmt.bindLong(2, id);
        this.__db.beginTransaction();
        try {
            // Runs the UPDATE and ignores the affected-row count.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateOtherJson.release(_stmt);
        }
    }

    /**
     * Replaces the name of the row with the given id. The pattern matches updateSpeaker: acquire,
     * bind, run in a transaction, end, release.
     */
    @Override
    public final void updateName(final long id, final String name) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateName.acquire();
        // A null name is written as SQL NULL, which clears the stored name.
        if (name == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, name);
        }
        // The id fills the second placeholder, the WHERE clause of the name update.
        _stmt.bindLong(2, id);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // This is reached only when executeUpdateDelete returns normally. Otherwise
            // endTransaction in finally closes the transaction without marking it successful.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The statement goes back to the holder after endTransaction, so the next updateName
            // call can reuse it.
            this.__preparedStmtOfUpdateName.release(_stmt);
        }
    }

    /**
     * Writes two text columns of one row in a single statement, inside its own transaction.
     */
    @Override
    public final void updateNameAndOtherJson(final long id, final String resultUrl, final String originalText) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateOtherJsonAndName.acquire();
        if (originalText == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, originalText);
        }
        if (resultUrl == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, resultUrl);
        }
        // The id fills the third placeholder, the WHERE clause of the two-column update.
        _stmt.bindLong(3, id);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            // The transaction ends before the statement is returned to its holder, the same order
            // every write here follows.
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateOtherJsonAndName.release(_stmt);
        }
    }

    /**
     * Sets dataUrl and originalText for the row with the given id in one statement, so both values
     * change in the same transaction.
     */
    @Override
    public final void updateDataUrl(final long id, final String dataUrl, final String originalText) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateDataUrl.acquire();
        // dataUrl fills slot 1 and originalText slot 2, following the SET order in the holder's
        // SQL. Either value may be null and is then stored as SQL NULL.
        if (dataUrl == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, dataUrl);
        }
        if (originalText == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, originalText);
        }
        // The id fills the third slot. An id that matches no row makes the call change nothing.
        _stmt.bindLong(3, id);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateDataUrl.release(_stmt);
        }
    }

    /**
     * Overwrites status, dataServerUrl and reason of one row together. A null dataServerUrl or
     * reason clears that column, so callers who want to keep an old value must pass it again.
     */
    @Override
    public final void updateRecord(final long id, final int status, final String dataServerUrl,
            final String reason) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateStatus.acquire();
        // status is an int widened to long for bindLong. It is always bound, since a primitive
        // cannot be null.
        _stmt.bindLong(1, status);
        if (dataServerUrl == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, dataServerUrl);
        }
        if (reason == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, reason);
        }
        // The id fills slot 4, the last placeholder, after the three SET values.
        _stmt.bindLong(4, id);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateStatus.release(_stmt);
        }
    }

    /**
     * Removes the row with the given id, if one exists. A missing id deletes nothing and throws
     * nothing, because the affected-row count is not checked.
     */
    @Override
    public final void deleteById(final long id) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDelete.acquire();
        // The delete statement has only one placeholder, so this bind is all it needs.
        _stmt.bindLong(1, id);
        this.__db.beginTransaction();
        try {
            // The delete runs between beginTransaction and endTransaction like the updates, and the statement is
            // released in finally.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDelete.release(_stmt);
        }
    }

    /**
     * Returns at most five rows, newest createTime first, despite the method's name. An empty
     * table gives an empty list, not null.
     */
    @Override
    public final ArrayList<DBRealtime> getAll() {
        // Rows with equal createTime have no secondary sort key, so SQL leaves their relative
        // order undefined.
        final String _sql = "select * from realtime order by createTime desc limit 5";
        // The query has no placeholders, so it is acquired with zero arguments and nothing is
        // bound before it runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // The query runs without the beginTransaction/endTransaction pairing the writes use.
        final Cursor _cursor = this.__db.query(_statement);
        try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws if a named column is missing from the result, before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfOriginalText = CursorUtil.getColumnIndexOrThrow(_cursor, "originalText");
            final int _cursorIndexOfTranslationText = CursorUtil.getColumnIndexOrThrow(_cursor, "translationText");
            final int _cursorIndexOfOriginalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "originalCode");
            final int _cursorIndexOfTranslationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "translationCode");
            final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromName");
            final int _cursorIndexOfToName = CursorUtil.getColumnIndexOrThrow(_cursor, "toName");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
            final int _cursorIndexOfOtherJson = CursorUtil.getColumnIndexOrThrow(_cursor, "otherJson");
            final int _cursorIndexOfAudioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrl");
            final int _cursorIndexOfDataUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dataUrl");
            final int _cursorIndexOfResultUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resultUrl");
            final int _cursorIndexOfDiarization = CursorUtil.getColumnIndexOrThrow(_cursor, "diarization");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
            final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
            final int _cursorIndexOfDataServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dataServerUrl");
            final int _cursorIndexOfSummaryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryUrl");
            // The list is presized to the cursor's row count. With no rows the loop body never
            // runs and an empty list is returned.
            final ArrayList<DBRealtime> _result = new ArrayList<DBRealtime>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DBRealtime _item;
                final long _tmpId;
                // The id is read with getLong and no isNull check. Rows stored with a NULL id
                // therefore reach DBRealtime as whatever getLong returns for NULL.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpName;
                // Each nullable text column is checked with isNull first, so SQL NULL becomes Java
                // null instead of being read through getString.
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpOriginalText;
                if (_cursor.isNull(_cursorIndexOfOriginalText)) {
                    _tmpOriginalText = null;
                } else {
                    _tmpOriginalText = _cursor.getString(_cursorIndexOfOriginalText);
                }
                final String _tmpTranslationText;
                if (_cursor.isNull(_cursorIndexOfTranslationText)) {
                    _tmpTranslationText = null;
                } else {
                    _tmpTranslationText = _cursor.getString(_cursorIndexOfTranslationText);
                }
                final String _tmpOriginalCode;
                if (_cursor.isNull(_cursorIndexOfOriginalCode)) {
                    _tmpOriginalCode = null;
                } else {
                    _tmpOriginalCode = _cursor.getString(_cursorIndexOfOriginalCode);
                }
                final String _tmpTranslationCode;
                if (_cursor.isNull(_cursorIndexOfTranslationCode)) {
                    _tmpTranslationCode = null;
                } else {
                    _tmpTranslationCode = _cursor.getString(_cursorIndexOfTranslationCode);
                }
                final String _tmpFromName;
                if (_cursor.isNull(_cursorIndexOfFromName)) {
                    _tmpFromName = null;
                } else {
                    _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
                }
                final String _tmpToName;
                if (_cursor.isNull(_cursorIndexOfToName)) {
                    _tmpToName = null;
                } else {
                    _tmpToName = _cursor.getString(_cursorIndexOfToName);
                }
                final int _tmpType;
                // The integer columns type, createTime, diarization, status, start, end and
                // duration are read directly, without isNull checks.
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final String _tmpTaskId;
                if (_cursor.isNull(_cursorIndexOfTaskId)) {
                    _tmpTaskId = null;
                } else {
                    _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
                }
                final String _tmpOtherJson;
                if (_cursor.isNull(_cursorIndexOfOtherJson)) {
                    _tmpOtherJson = null;
                } else {
                    _tmpOtherJson = _cursor.getString(_cursorIndexOfOtherJson);
                }
                final String _tmpAudioUrl;
                if (_cursor.isNull(_cursorIndexOfAudioUrl)) {
                    _tmpAudioUrl = null;
                } else {
                    _tmpAudioUrl = _cursor.getString(_cursorIndexOfAudioUrl);
                }
                final String _tmpDataUrl;
                if (_cursor.isNull(_cursorIndexOfDataUrl)) {
                    _tmpDataUrl = null;
                } else {
                    _tmpDataUrl = _cursor.getString(_cursorIndexOfDataUrl);
                }
                final String _tmpResultUrl;
                if (_cursor.isNull(_cursorIndexOfResultUrl)) {
                    _tmpResultUrl = null;
                } else {
                    _tmpResultUrl = _cursor.getString(_cursorIndexOfResultUrl);
                }
                final int _tmpDiarization;
                _tmpDiarization = _cursor.getInt(_cursorIndexOfDiarization);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final long _tmpStart;
                _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                final long _tmpEnd;
                _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                final String _tmpReason;
                if (_cursor.isNull(_cursorIndexOfReason)) {
                    _tmpReason = null;
                } else {
                    _tmpReason = _cursor.getString(_cursorIndexOfReason);
                }
                final String _tmpDataServerUrl;
                if (_cursor.isNull(_cursorIndexOfDataServerUrl)) {
                    _tmpDataServerUrl = null;
                } else {
                    _tmpDataServerUrl = _cursor.getString(_cursorIndexOfDataServerUrl);
                }
                final String _tmpSummaryUrl;
                if (_cursor.isNull(_cursorIndexOfSummaryUrl)) {
                    _tmpSummaryUrl = null;
                } else {
                    _tmpSummaryUrl = _cursor.getString(_cursorIndexOfSummaryUrl);
                }
                // The arguments must stay in the DBRealtime constructor's parameter order. Many
                // neighbours share the type String, so a swap would compile and silently put
                // values in the wrong fields.
                _item = new DBRealtime(_tmpId, _tmpName, _tmpOriginalText, _tmpTranslationText, _tmpOriginalCode, _tmpTranslationCode, _tmpFromName, _tmpToName, _tmpType, _tmpCreateTime, _tmpTaskId, _tmpOtherJson, _tmpAudioUrl, _tmpDataUrl, _tmpResultUrl, _tmpDiarization, _tmpStatus, _tmpStart, _tmpEnd, _tmpDuration, _tmpReason, _tmpDataServerUrl, _tmpSummaryUrl);
                _result.add(_item);
            }
            // The list is returned inside try, so the finally block still closes the cursor and
            // releases the query before the caller receives it.
            return _result;
        } finally {
            // The cursor is closed and the statement's release runs on every path, including when
            // a column read throws partway through the loop.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the pageSize rows with the newest createTime. For example, pageSize 20 binds LIMIT
     * 20 OFFSET 0 and yields up to the twenty most recent rows. In SQLite a negative LIMIT means
     * no limit, so pageSize -1 returns every row.
     */
    @Override
    public final ArrayList<DBRealtime> getPage(final int pageSize) {
        final String _sql = "SELECT * FROM realtime ORDER by createTime desc LIMIT ? OFFSET ?";
        // Two placeholders are declared here, matching the LIMIT and OFFSET markers in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // pageSize fills slot 1, the LIMIT, and is widened from int to long.
        _statement.bindLong(_argIndex, pageSize);
        _argIndex = 2;
        // The offset is a local constant of 0 bound to slot 2, so the page always starts at the
        // newest row.
        final long _tmpOffset = 0;
        _statement.bindLong(_argIndex, _tmpOffset);
        this.__db.assertNotSuspendingTransaction();
        // The query runs outside any explicit transaction, like getAll.
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfOriginalText = CursorUtil.getColumnIndexOrThrow(_cursor, "originalText");
            final int _cursorIndexOfTranslationText = CursorUtil.getColumnIndexOrThrow(_cursor, "translationText");
            final int _cursorIndexOfOriginalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "originalCode");
            final int _cursorIndexOfTranslationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "translationCode");
            final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromName");
            final int _cursorIndexOfToName = CursorUtil.getColumnIndexOrThrow(_cursor, "toName");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
            final int _cursorIndexOfOtherJson = CursorUtil.getColumnIndexOrThrow(_cursor, "otherJson");
            final int _cursorIndexOfAudioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrl");
            final int _cursorIndexOfDataUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dataUrl");
            final int _cursorIndexOfResultUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resultUrl");
            final int _cursorIndexOfDiarization = CursorUtil.getColumnIndexOrThrow(_cursor, "diarization");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
            final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
            final int _cursorIndexOfDataServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dataServerUrl");
            final int _cursorIndexOfSummaryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryUrl");
            // An empty or smaller-than-pageSize result simply makes a shorter list. Reaching the
            // end of the data is signalled by the list size, not by null.
            final ArrayList<DBRealtime> _result = new ArrayList<DBRealtime>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DBRealtime _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpOriginalText;
                if (_cursor.isNull(_cursorIndexOfOriginalText)) {
                    _tmpOriginalText = null;
                } else {
                    _tmpOriginalText = _cursor.getString(_cursorIndexOfOriginalText);
                }
                final String _tmpTranslationText;
                if (_cursor.isNull(_cursorIndexOfTranslationText)) {
                    _tmpTranslationText = null;
                } else {
                    _tmpTranslationText = _cursor.getString(_cursorIndexOfTranslationText);
                }
                final String _tmpOriginalCode;
                if (_cursor.isNull(_cursorIndexOfOriginalCode)) {
                    _tmpOriginalCode = null;
                } else {
                    _tmpOriginalCode = _cursor.getString(_cursorIndexOfOriginalCode);
                }
                final String _tmpTranslationCode;
                if (_cursor.isNull(_cursorIndexOfTranslationCode)) {
                    _tmpTranslationCode = null;
                } else {
                    _tmpTranslationCode = _cursor.getString(_cursorIndexOfTranslationCode);
                }
                final String _tmpFromName;
                if (_cursor.isNull(_cursorIndexOfFromName)) {
                    _tmpFromName = null;
                } else {
                    _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
                }
                final String _tmpToName;
                if (_cursor.isNull(_cursorIndexOfToName)) {
                    _tmpToName = null;
                } else {
                    _tmpToName = _cursor.getString(_cursorIndexOfToName);
                }
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final String _tmpTaskId;
                if (_cursor.isNull(_cursorIndexOfTaskId)) {
                    _tmpTaskId = null;
                } else {
                    _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
                }
                final String _tmpOtherJson;
                if (_cursor.isNull(_cursorIndexOfOtherJson)) {
                    _tmpOtherJson = null;
                } else {
                    _tmpOtherJson = _cursor.getString(_cursorIndexOfOtherJson);
                }
                final String _tmpAudioUrl;
                if (_cursor.isNull(_cursorIndexOfAudioUrl)) {
                    _tmpAudioUrl = null;
                } else {
                    _tmpAudioUrl = _cursor.getString(_cursorIndexOfAudioUrl);
                }
                final String _tmpDataUrl;
                if (_cursor.isNull(_cursorIndexOfDataUrl)) {
                    _tmpDataUrl = null;
                } else {
                    _tmpDataUrl = _cursor.getString(_cursorIndexOfDataUrl);
                }
                final String _tmpResultUrl;
                if (_cursor.isNull(_cursorIndexOfResultUrl)) {
                    _tmpResultUrl = null;
                } else {
                    _tmpResultUrl = _cursor.getString(_cursorIndexOfResultUrl);
                }
                final int _tmpDiarization;
                _tmpDiarization = _cursor.getInt(_cursorIndexOfDiarization);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final long _tmpStart;
                _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                final long _tmpEnd;
                _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                final String _tmpReason;
                if (_cursor.isNull(_cursorIndexOfReason)) {
                    _tmpReason = null;
                } else {
                    _tmpReason = _cursor.getString(_cursorIndexOfReason);
                }
                final String _tmpDataServerUrl;
                if (_cursor.isNull(_cursorIndexOfDataServerUrl)) {
                    _tmpDataServerUrl = null;
                } else {
                    _tmpDataServerUrl = _cursor.getString(_cursorIndexOfDataServerUrl);
                }
                final String _tmpSummaryUrl;
                if (_cursor.isNull(_cursorIndexOfSummaryUrl)) {
                    _tmpSummaryUrl = null;
                } else {
                    _tmpSummaryUrl = _cursor.getString(_cursorIndexOfSummaryUrl);
                }
                // The same fixed argument order as in getAll. Any change to DBRealtime's
                // constructor must be mirrored in all three read methods.
                _item = new DBRealtime(_tmpId, _tmpName, _tmpOriginalText, _tmpTranslationText, _tmpOriginalCode, _tmpTranslationCode, _tmpFromName, _tmpToName, _tmpType, _tmpCreateTime, _tmpTaskId, _tmpOtherJson, _tmpAudioUrl, _tmpDataUrl, _tmpResultUrl, _tmpDiarization, _tmpStatus, _tmpStart, _tmpEnd, _tmpDuration, _tmpReason, _tmpDataServerUrl, _tmpSummaryUrl);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even if mapping a row throws partway
            // through the loop.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Keyset paging by id: returns up to pageSize rows whose id is strictly below afterId, highest
     * id first. For example, afterId 100 and pageSize 10 yield ids from 99 downward, at most ten
     * of them. Passing the smallest id of that page fetches the next one. This sorts by id while
     * getPage sorts by createTime, and the two orders can differ.
     */
    @Override
    public final ArrayList<DBRealtime> getPageAfter(final int pageSize, final long afterId) {
        // The strict < keeps the row at afterId out of the result, so consecutive pages do not
        // repeat their boundary row.
        final String _sql = "SELECT * FROM realtime WHERE id < ? ORDER BY id DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // afterId fills slot 1, the WHERE bound, and pageSize fills slot 2, the LIMIT. This is the
        // reverse of getPage's argument order, so the slot numbers must follow the markers in this
        // SQL.
        _statement.bindLong(_argIndex, afterId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, pageSize);
        // As in the other reads, the transaction check runs before the query executes.
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfOriginalText = CursorUtil.getColumnIndexOrThrow(_cursor, "originalText");
            final int _cursorIndexOfTranslationText = CursorUtil.getColumnIndexOrThrow(_cursor, "translationText");
            final int _cursorIndexOfOriginalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "originalCode");
            final int _cursorIndexOfTranslationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "translationCode");
            final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromName");
            final int _cursorIndexOfToName = CursorUtil.getColumnIndexOrThrow(_cursor, "toName");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
            final int _cursorIndexOfOtherJson = CursorUtil.getColumnIndexOrThrow(_cursor, "otherJson");
            final int _cursorIndexOfAudioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrl");
            final int _cursorIndexOfDataUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dataUrl");
            final int _cursorIndexOfResultUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resultUrl");
            final int _cursorIndexOfDiarization = CursorUtil.getColumnIndexOrThrow(_cursor, "diarization");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
            final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
            final int _cursorIndexOfDataServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dataServerUrl");
            final int _cursorIndexOfSummaryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryUrl");
            // When no id lies below afterId the cursor is empty and an empty list comes back.
            // Callers can treat that as the last page.
            final ArrayList<DBRealtime> _result = new ArrayList<DBRealtime>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DBRealtime _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpOriginalText;
                if (_cursor.isNull(_cursorIndexOfOriginalText)) {
                    _tmpOriginalText = null;
                } else {
                    _tmpOriginalText = _cursor.getString(_cursorIndexOfOriginalText);
                }
                final String _tmpTranslationText;
                if (_cursor.isNull(_cursorIndexOfTranslationText)) {
                    _tmpTranslationText = null;
                } else {
                    _tmpTranslationText = _cursor.getString(_cursorIndexOfTranslationText);
                }
                final String _tmpOriginalCode;
                if (_cursor.isNull(_cursorIndexOfOriginalCode)) {
                    _tmpOriginalCode = null;
                } else {
                    _tmpOriginalCode = _cursor.getString(_cursorIndexOfOriginalCode);
                }
                final String _tmpTranslationCode;
                if (_cursor.isNull(_cursorIndexOfTranslationCode)) {
                    _tmpTranslationCode = null;
                } else {
                    _tmpTranslationCode = _cursor.getString(_cursorIndexOfTranslationCode);
                }
                final String _tmpFromName;
                if (_cursor.isNull(_cursorIndexOfFromName)) {
                    _tmpFromName = null;
                } else {
                    _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
                }
                final String _tmpToName;
                if (_cursor.isNull(_cursorIndexOfToName)) {
                    _tmpToName = null;
                } else {
                    _tmpToName = _cursor.getString(_cursorIndexOfToName);
                }
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final String _tmpTaskId;
                if (_cursor.isNull(_cursorIndexOfTaskId)) {
                    _tmpTaskId = null;
                } else {
                    _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
                }
                final String _tmpOtherJson;
                if (_cursor.isNull(_cursorIndexOfOtherJson)) {
                    _tmpOtherJson = null;
                } else {
                    _tmpOtherJson = _cursor.getString(_cursorIndexOfOtherJson);
                }
                final String _tmpAudioUrl;
                if (_cursor.isNull(_cursorIndexOfAudioUrl)) {
                    _tmpAudioUrl = null;
                } else {
                    _tmpAudioUrl = _cursor.getString(_cursorIndexOfAudioUrl);
                }
                final String _tmpDataUrl;
                if (_cursor.isNull(_cursorIndexOfDataUrl)) {
                    _tmpDataUrl = null;
                } else {
                    _tmpDataUrl = _cursor.getString(_cursorIndexOfDataUrl);
                }
                final String _tmpResultUrl;
                if (_cursor.isNull(_cursorIndexOfResultUrl)) {
                    _tmpResultUrl = null;
                } else {
                    _tmpResultUrl = _cursor.getString(_cursorIndexOfResultUrl);
                }
                final int _tmpDiarization;
                _tmpDiarization = _cursor.getInt(_cursorIndexOfDiarization);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final long _tmpStart;
                _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                final long _tmpEnd;
                _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                final String _tmpReason;
                if (_cursor.isNull(_cursorIndexOfReason)) {
                    _tmpReason = null;
                } else {
                    _tmpReason = _cursor.getString(_cursorIndexOfReason);
                }
                final String _tmpDataServerUrl;
                if (_cursor.isNull(_cursorIndexOfDataServerUrl)) {
                    _tmpDataServerUrl = null;
                } else {
                    _tmpDataServerUrl = _cursor.getString(_cursorIndexOfDataServerUrl);
                }
                final String _tmpSummaryUrl;
                if (_cursor.isNull(_cursorIndexOfSummaryUrl)) {
                    _tmpSummaryUrl = null;
                } else {
                    _tmpSummaryUrl = _cursor.getString(_cursorIndexOfSummaryUrl);
                }
                // Each row becomes a new DBRealtime built from the same 23 values, in the same
                // order, as the other two reads.
                _item = new DBRealtime(_tmpId, _tmpName, _tmpOriginalText, _tmpTranslationText, _tmpOriginalCode, _tmpTranslationCode, _tmpFromName, _tmpToName, _tmpType, _tmpCreateTime, _tmpTaskId, _tmpOtherJson, _tmpAudioUrl, _tmpDataUrl, _tmpResultUrl, _tmpDiarization, _tmpStatus, _tmpStart, _tmpEnd, _tmpDuration, _tmpReason, _tmpDataServerUrl, _tmpSummaryUrl);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, matching the other two reads. The
            // finally block runs on both the return path and the exception path.
            _cursor.close();
            _statement.release();
        }
    }
}
