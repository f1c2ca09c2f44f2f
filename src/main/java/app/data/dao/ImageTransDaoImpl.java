/*
 * Reads and writes rows of the image_trans table through Room, turning each row into a
 * DBZImageJTrans object with sixteen columns and back again. The constructor ties a reusable
 * insert adapter and two shared delete statements to one RoomDatabase. insert, deleteById and
 * deleteAll each do their write inside a transaction on that database. getAll, getPage and getById
 * run a read query, look up the columns by name, copy each row into a new entity, and then close
 * the cursor and release the query. Every read orders rows by createTime, newest first, and every
 * method first asserts that it is not being called inside a suspending transaction.
 */
package app.data.dao;

import android.database.Cursor;

import com.nortarex.voice.room.tables.DBZImageJTrans;

import java.util.ArrayList;

import androidx.room.util.CursorUtil;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room data-access implementation for image_trans rows. All of its state is set once in the
 * constructor and then only read, and every method works through the one database handed in there.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ImageTransDaoImpl implements ImageDao {
    // Database that every adapter and statement below is bound to; its begin/setSuccessful/end
    // calls frame each write.
    public final RoomDatabase __db;

    // Builds and binds the insert statement for one entity at a time; insert() calls it only while
    // a transaction is open.
    public final EntityInsertionAdapter __insertAdapterOfDBZImageJTrans;

    // Shared one-parameter delete statement; deleteById acquires it, binds the id, runs it and
    // releases it on every call.
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    // Shared parameterless statement that clears the table; deleteAll acquires and releases it the
    // same way deleteById does.
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    // Only builds statement objects around the given database; no SQL runs here, since each query
    // text is requested from createQuery when a statement is first needed.
    public ImageTransDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfDBZImageJTrans = new EntityInsertionAdapter(__db) {
            @Override
            public final String createQuery() {
                // OR REPLACE means a row that clashes on a key is removed before the new one goes
                // in, instead of the insert failing. nullif(?, 0) sends an id of 0 as NULL and any
                // other id as given: an entity with id 0 is written with a NULL id, while one with
                // id 7 is written with 7 and replaces an existing row keyed 7.
                return "INSERT OR REPLACE INTO `image_trans` (`createTime`,`id`,`name`,`type`,`from`,`to`,`toSpeak`,`fromSpeak`,`dataPath`,`srcPath`,`transPath`,`ext`,`ext1`,`ext2`,`ext3`,`ext4`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, Object obj) {
                // The adapter is raw-typed, so the object is cast here; passing anything other
                // than a DBZImageJTrans throws ClassCastException before any value is bound.
                DBZImageJTrans value = (DBZImageJTrans) obj;
                // Parameter numbers follow the column list in createQuery exactly, with createTime
                // as 1 and ext4 as 16. Adding or reordering a column means renumbering every bind
                // below, or values land in the wrong columns.
                stmt.bindLong(1, value.getCreateTime());
                // Goes to the nullif(?, 0) slot, so the value 0 turns into NULL in SQL rather than
                // being stored as 0.
                stmt.bindLong(2, value.getId());
                // Each String field is checked for null and bound with bindNull, so SQL gets NULL
                // rather than a failure from binding a null string.
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                // type is a primitive, so it always has a value and is bound with no null check.
                stmt.bindLong(4, value.getType());
                if (value.getFrom() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getFrom());
                }
                if (value.getTo() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getTo());
                }
                // The two speak flags are primitives, bound as longs here and read back with
                // getInt by the query methods.
                stmt.bindLong(7, value.getToSpeak());
                stmt.bindLong(8, value.getFromSpeak());
                if (value.getDataPath() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDataPath());
                }
                if (value.getSrcPath() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getSrcPath());
                }
                if (value.getTransPath() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getTransPath());
                }
                if (value.getExt() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getExt());
                }
                if (value.getExt1() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getExt1());
                }
                if (value.getExt2() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getExt2());
                }
                if (value.getExt3() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getExt3());
                }
                if (value.getExt4() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getExt4());
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<DBZImageJTrans>(__db) {
            @Override
            public final String createQuery() {
                return "DELETE FROM `image_trans` WHERE `id` = ?";
            }
            @Override
            public final void bind(SupportSQLiteStatement statement, DBZImageJTrans entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        // Delete by a single bound id; a missing id simply matches no row.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public final String createQuery() {
                String query = "delete from image_trans where id =?";
                return query;
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public final String createQuery() {
                String query = "UPDATE image_trans SET name=? where id =?";
                return query;
            }
        };
        // No WHERE clause, so each run removes every row in image_trans.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public final String createQuery() {
                String query = "delete from image_trans";
                return query;
            }
        };
    }

    @Override
    public long insert(DBZImageJTrans t) {
        // Room throws here if the call comes from inside a suspending transaction, which stops
        // this blocking call from running on that path.
        __db.assertNotSuspendingTransaction();
        // The insert runs in its own transaction so that, together with endTransaction in finally,
        // a failure part-way leaves no half-written state.
        __db.beginTransaction();
        try {
            // Binds the entity through the adapter above, runs the insert and returns the id of
            // the row the database reports for this insert.
            long _result = __insertAdapterOfDBZImageJTrans.insertAndReturnId(t);
            // Marks the transaction to be committed. If insertAndReturnId throws, this line is
            // skipped and endTransaction rolls the insert back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Commits or rolls back depending on whether setTransactionSuccessful was reached; it
            // must run on every path or the database stays in a transaction.
            __db.endTransaction();
        }
    }

    @Override
    public void deleteById(long id) {
        // Same guard as insert: no blocking write from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // acquire hands out the shared statement, or another one if that statement is busy; the
        // release in finally is what lets later calls reuse it.
        SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        // The id is bound before the transaction opens; binding only sets a parameter and does not
        // touch the table.
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
            // The count of deleted rows is discarded, so deleting an id that is not present
            // succeeds quietly with zero rows affected.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after endTransaction so the statement is not handed to another caller while
            // this transaction is still open.
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        // Guard against a blocking write inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Removes every row in one statement inside the transaction, so a failure leaves the
            // table as it was.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Returns the shared statement for reuse even when the delete throws.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public ArrayList<DBZImageJTrans> getAll() {
        // Newest first; rows with the same createTime come back in whatever order SQLite yields.
        final String _sql = "select * from image_trans order by createTime desc";
        // Takes a query object from Room's pool with zero bind arguments; it must be released in
        // finally to go back to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The query runs on the calling thread and blocks until the cursor is ready.
        Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once by name, not fixed numbers, so a changed column
            // order in the table still maps correctly. A missing column makes
            // getColumnIndexOrThrow throw before any row is read.
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
            final int _cursorIndexOfToSpeak = CursorUtil.getColumnIndexOrThrow(_cursor, "toSpeak");
            final int _cursorIndexOfFromSpeak = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSpeak");
            final int _cursorIndexOfDataPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dataPath");
            final int _cursorIndexOfSrcPath = CursorUtil.getColumnIndexOrThrow(_cursor, "srcPath");
            final int _cursorIndexOfTransPath = CursorUtil.getColumnIndexOrThrow(_cursor, "transPath");
            final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
            final int _cursorIndexOfExt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext1");
            final int _cursorIndexOfExt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext2");
            final int _cursorIndexOfExt3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext3");
            final int _cursorIndexOfExt4 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext4");
            // The list is sized from the row count up front. An empty table gives an empty list,
            // never null.
            final ArrayList<DBZImageJTrans> _result = new ArrayList<DBZImageJTrans>(_cursor.getCount());
            // One new entity per row; moveToNext returns false at the end, so the loop body never
            // runs for an empty result.
            while (_cursor.moveToNext()) {
                final DBZImageJTrans _item;
                _item = new DBZImageJTrans();
                final long _tmpCreateTime;
                // Numeric columns are read straight into primitives with no isNull check; only
                // String fields keep SQL NULL as Java null.
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpName;
                // The isNull check keeps a NULL name as Java null on the entity rather than some
                // other value.
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final String _tmpFrom;
                if (_cursor.isNull(_cursorIndexOfFrom)) {
                    _tmpFrom = null;
                } else {
                    _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                }
                _item.setFrom(_tmpFrom);
                final String _tmpTo;
                if (_cursor.isNull(_cursorIndexOfTo)) {
                    _tmpTo = null;
                } else {
                    _tmpTo = _cursor.getString(_cursorIndexOfTo);
                }
                _item.setTo(_tmpTo);
                final int _tmpToSpeak;
                _tmpToSpeak = _cursor.getInt(_cursorIndexOfToSpeak);
                _item.setToSpeak(_tmpToSpeak);
                final int _tmpFromSpeak;
                _tmpFromSpeak = _cursor.getInt(_cursorIndexOfFromSpeak);
                _item.setFromSpeak(_tmpFromSpeak);
                final String _tmpDataPath;
                if (_cursor.isNull(_cursorIndexOfDataPath)) {
                    _tmpDataPath = null;
                } else {
                    _tmpDataPath = _cursor.getString(_cursorIndexOfDataPath);
                }
                _item.setDataPath(_tmpDataPath);
                final String _tmpSrcPath;
                if (_cursor.isNull(_cursorIndexOfSrcPath)) {
                    _tmpSrcPath = null;
                } else {
                    _tmpSrcPath = _cursor.getString(_cursorIndexOfSrcPath);
                }
                _item.setSrcPath(_tmpSrcPath);
                final String _tmpTransPath;
                if (_cursor.isNull(_cursorIndexOfTransPath)) {
                    _tmpTransPath = null;
                } else {
                    _tmpTransPath = _cursor.getString(_cursorIndexOfTransPath);
                }
                _item.setTransPath(_tmpTransPath);
                final String _tmpExt;
                if (_cursor.isNull(_cursorIndexOfExt)) {
                    _tmpExt = null;
                } else {
                    _tmpExt = _cursor.getString(_cursorIndexOfExt);
                }
                _item.setExt(_tmpExt);
                final String _tmpExt1;
                if (_cursor.isNull(_cursorIndexOfExt1)) {
                    _tmpExt1 = null;
                } else {
                    _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
                }
                _item.setExt1(_tmpExt1);
                final String _tmpExt2;
                if (_cursor.isNull(_cursorIndexOfExt2)) {
                    _tmpExt2 = null;
                } else {
                    _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
                }
                _item.setExt2(_tmpExt2);
                final String _tmpExt3;
                if (_cursor.isNull(_cursorIndexOfExt3)) {
                    _tmpExt3 = null;
                } else {
                    _tmpExt3 = _cursor.getString(_cursorIndexOfExt3);
                }
                _item.setExt3(_tmpExt3);
                final String _tmpExt4;
                if (_cursor.isNull(_cursorIndexOfExt4)) {
                    _tmpExt4 = null;
                } else {
                    _tmpExt4 = _cursor.getString(_cursorIndexOfExt4);
                }
                _item.setExt4(_tmpExt4);
                // Rows are added in cursor order, so the list keeps the newest-first order of the
                // query.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query both happen even if mapping a row throws,
            // so neither is left open or out of the pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ArrayList<DBZImageJTrans> getPage(int limit, int offset) {
        // Same ordering as getAll, cut to one window. For example, limit 20 and offset 40 returns
        // the 41st to 60th newest rows. An offset past the end gives an empty list. In SQLite a
        // negative LIMIT means no limit, so every row after the offset is returned.
        final String _sql = "SELECT * FROM image_trans ORDER by createTime desc LIMIT ? OFFSET ?";
        // Two bind arguments: the first ? is the limit and the second is the offset.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Argument 1 must be the limit and argument 2 the offset, matching the order of the
        // placeholders in the SQL.
        _statement.bindLong(_argIndex, limit);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        __db.assertNotSuspendingTransaction();
        // The bound window is applied by SQLite, so only rows inside it reach the cursor.
        Cursor _cursor = __db.query(_statement);
        try {
            // Column lookup by name, the same as getAll; a missing column throws before any row is
            // read.
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
            final int _cursorIndexOfToSpeak = CursorUtil.getColumnIndexOrThrow(_cursor, "toSpeak");
            final int _cursorIndexOfFromSpeak = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSpeak");
            final int _cursorIndexOfDataPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dataPath");
            final int _cursorIndexOfSrcPath = CursorUtil.getColumnIndexOrThrow(_cursor, "srcPath");
            final int _cursorIndexOfTransPath = CursorUtil.getColumnIndexOrThrow(_cursor, "transPath");
            final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
            final int _cursorIndexOfExt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext1");
            final int _cursorIndexOfExt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext2");
            final int _cursorIndexOfExt3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext3");
            final int _cursorIndexOfExt4 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext4");
            // The list is sized to the number of rows in the window, which is at most limit when
            // limit is not negative.
            final ArrayList<DBZImageJTrans> _result = new ArrayList<DBZImageJTrans>(_cursor.getCount());
            // Each row in the window becomes one entity, field by field, the same way as in
            // getAll.
            while (_cursor.moveToNext()) {
                final DBZImageJTrans _item;
                _item = new DBZImageJTrans();
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final String _tmpFrom;
                if (_cursor.isNull(_cursorIndexOfFrom)) {
                    _tmpFrom = null;
                } else {
                    _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                }
                _item.setFrom(_tmpFrom);
                final String _tmpTo;
                if (_cursor.isNull(_cursorIndexOfTo)) {
                    _tmpTo = null;
                } else {
                    _tmpTo = _cursor.getString(_cursorIndexOfTo);
                }
                _item.setTo(_tmpTo);
                final int _tmpToSpeak;
                _tmpToSpeak = _cursor.getInt(_cursorIndexOfToSpeak);
                _item.setToSpeak(_tmpToSpeak);
                final int _tmpFromSpeak;
                _tmpFromSpeak = _cursor.getInt(_cursorIndexOfFromSpeak);
                _item.setFromSpeak(_tmpFromSpeak);
                final String _tmpDataPath;
                if (_cursor.isNull(_cursorIndexOfDataPath)) {
                    _tmpDataPath = null;
                } else {
                    _tmpDataPath = _cursor.getString(_cursorIndexOfDataPath);
                }
                _item.setDataPath(_tmpDataPath);
                final String _tmpSrcPath;
                if (_cursor.isNull(_cursorIndexOfSrcPath)) {
                    _tmpSrcPath = null;
                } else {
                    _tmpSrcPath = _cursor.getString(_cursorIndexOfSrcPath);
                }
                _item.setSrcPath(_tmpSrcPath);
                final String _tmpTransPath;
                if (_cursor.isNull(_cursorIndexOfTransPath)) {
                    _tmpTransPath = null;
                } else {
                    _tmpTransPath = _cursor.getString(_cursorIndexOfTransPath);
                }
                _item.setTransPath(_tmpTransPath);
                final String _tmpExt;
                if (_cursor.isNull(_cursorIndexOfExt)) {
                    _tmpExt = null;
                } else {
                    _tmpExt = _cursor.getString(_cursorIndexOfExt);
                }
                _item.setExt(_tmpExt);
                final String _tmpExt1;
                if (_cursor.isNull(_cursorIndexOfExt1)) {
                    _tmpExt1 = null;
                } else {
                    _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
                }
                _item.setExt1(_tmpExt1);
                final String _tmpExt2;
                if (_cursor.isNull(_cursorIndexOfExt2)) {
                    _tmpExt2 = null;
                } else {
                    _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
                }
                _item.setExt2(_tmpExt2);
                final String _tmpExt3;
                if (_cursor.isNull(_cursorIndexOfExt3)) {
                    _tmpExt3 = null;
                } else {
                    _tmpExt3 = _cursor.getString(_cursorIndexOfExt3);
                }
                _item.setExt3(_tmpExt3);
                final String _tmpExt4;
                if (_cursor.isNull(_cursorIndexOfExt4)) {
                    _tmpExt4 = null;
                } else {
                    _tmpExt4 = _cursor.getString(_cursorIndexOfExt4);
                }
                _item.setExt4(_tmpExt4);
                _result.add(_item);
            }
            // Returns an empty list, not null, when the window holds no rows.
            return _result;
        } finally {
            // Cursor and pooled query are freed on every path.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DBZImageJTrans getById(long id) {
        // Looks up rows matching one id, with a single bind argument.
        final String _sql = "select * from image_trans where id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id is bound as a long into the only placeholder.
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        // The query blocks the calling thread until the cursor is ready.
        Cursor _cursor = __db.query(_statement);
        try {
            // Columns are found by name before checking whether any row came back, so a schema
            // mismatch throws even when the id is absent.
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
            final int _cursorIndexOfToSpeak = CursorUtil.getColumnIndexOrThrow(_cursor, "toSpeak");
            final int _cursorIndexOfFromSpeak = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSpeak");
            final int _cursorIndexOfDataPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dataPath");
            final int _cursorIndexOfSrcPath = CursorUtil.getColumnIndexOrThrow(_cursor, "srcPath");
            final int _cursorIndexOfTransPath = CursorUtil.getColumnIndexOrThrow(_cursor, "transPath");
            final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
            final int _cursorIndexOfExt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext1");
            final int _cursorIndexOfExt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext2");
            final int _cursorIndexOfExt3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext3");
            final int _cursorIndexOfExt4 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext4");
            final DBZImageJTrans _result;
            // Only the first row is mapped. If more than one row had this id, the rest would be
            // ignored.
            if (_cursor.moveToFirst()) {
                _result = new DBZImageJTrans();
                final long _tmpCreateTime;
                // Fields are copied in the same way as the list queries: primitives directly,
                // Strings with a null check.
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _result.setCreateTime(_tmpCreateTime);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _result.setName(_tmpName);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _result.setType(_tmpType);
                final String _tmpFrom;
                if (_cursor.isNull(_cursorIndexOfFrom)) {
                    _tmpFrom = null;
                } else {
                    _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                }
                _result.setFrom(_tmpFrom);
                final String _tmpTo;
                if (_cursor.isNull(_cursorIndexOfTo)) {
                    _tmpTo = null;
                } else {
                    _tmpTo = _cursor.getString(_cursorIndexOfTo);
                }
                _result.setTo(_tmpTo);
                final int _tmpToSpeak;
                _tmpToSpeak = _cursor.getInt(_cursorIndexOfToSpeak);
                _result.setToSpeak(_tmpToSpeak);
                final int _tmpFromSpeak;
                _tmpFromSpeak = _cursor.getInt(_cursorIndexOfFromSpeak);
                _result.setFromSpeak(_tmpFromSpeak);
                final String _tmpDataPath;
                if (_cursor.isNull(_cursorIndexOfDataPath)) {
                    _tmpDataPath = null;
                } else {
                    _tmpDataPath = _cursor.getString(_cursorIndexOfDataPath);
                }
                _result.setDataPath(_tmpDataPath);
                final String _tmpSrcPath;
                if (_cursor.isNull(_cursorIndexOfSrcPath)) {
                    _tmpSrcPath = null;
                } else {
                    _tmpSrcPath = _cursor.getString(_cursorIndexOfSrcPath);
                }
                _result.setSrcPath(_tmpSrcPath);
                final String _tmpTransPath;
                if (_cursor.isNull(_cursorIndexOfTransPath)) {
                    _tmpTransPath = null;
                } else {
                    _tmpTransPath = _cursor.getString(_cursorIndexOfTransPath);
                }
                _result.setTransPath(_tmpTransPath);
                final String _tmpExt;
                if (_cursor.isNull(_cursorIndexOfExt)) {
                    _tmpExt = null;
                } else {
                    _tmpExt = _cursor.getString(_cursorIndexOfExt);
                }
                _result.setExt(_tmpExt);
                final String _tmpExt1;
                if (_cursor.isNull(_cursorIndexOfExt1)) {
                    _tmpExt1 = null;
                } else {
                    _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
                }
                _result.setExt1(_tmpExt1);
                final String _tmpExt2;
                if (_cursor.isNull(_cursorIndexOfExt2)) {
                    _tmpExt2 = null;
                } else {
                    _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
                }
                _result.setExt2(_tmpExt2);
                final String _tmpExt3;
                if (_cursor.isNull(_cursorIndexOfExt3)) {
                    _tmpExt3 = null;
                } else {
                    _tmpExt3 = _cursor.getString(_cursorIndexOfExt3);
                }
                _result.setExt3(_tmpExt3);
                final String _tmpExt4;
                if (_cursor.isNull(_cursorIndexOfExt4)) {
                    _tmpExt4 = null;
                } else {
                    _tmpExt4 = _cursor.getString(_cursorIndexOfExt4);
                }
                _result.setExt4(_tmpExt4);
            } else {
                // No matching row gives null rather than an exception, so callers must check the
                // result before using it.
                _result = null;
            }
            return _result;
        } finally {
            // Runs whether a row was found, missing, or mapping threw, so the cursor and pooled
            // query are never left open.
            _cursor.close();
            _statement.release();
        }
    }
}
