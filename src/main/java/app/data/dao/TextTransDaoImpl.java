/*
 * Maps DBZTextJTrans objects to rows of the text_trans table and back on a single RoomDatabase.
 * The constructor prepares statement holders. insert, deleteById and deleteAll each wrap their
 * statement in a transaction that commits only when setTransactionSuccessful runs before
 * endTransaction. getAll reads at most fifty rows, newest createTime first, and copies each into a
 * new entity, keeping SQL NULL text as null.
 */
package app.data.dao;

import android.database.Cursor;

import com.nortarex.voice.room.tables.DBZTextJTrans;

import java.util.ArrayList;

import androidx.room.util.CursorUtil;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

/** Room-style DAO for the {@code text_trans} table. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TextTransDaoImpl implements TextDao {
  // The database that all statements here are compiled against and all transactions run on.
  public final RoomDatabase __db;

  // Insert statement for text entities, prepared once and reused by insert to bind seventeen
  // values per entity.
  public final EntityInsertionAdapter __insertionAdapterOfDBZTextJTrans;

  // Shared single-row delete used by deleteById; each acquire must be paired with a release in a
  // finally block.
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Shared statement that clears the whole table, used by deleteAll.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TextTransDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBZTextJTrans = new EntityInsertionAdapter(__db) {
      @Override
      public final String createQuery() {
        // Seventeen columns pair with seventeen placeholders, with collect at position 12.
        // nullif(?, 0) writes NULL for an id of 0, and OR REPLACE replaces a clashing row instead
        // of failing.
        return "INSERT OR REPLACE INTO `text_trans` (`createTime`,`id`,`fromSpeak`,`toSpeak`,`original`,`result`,`md5From`,`md5To`,`langFrom`,`ttsLangFrom`,`langTo`,`collect`,`ext`,`ext1`,`ext2`,`ext3`,`ext4`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public final void bind(SupportSQLiteStatement statement, Object item) {
        // The untyped item is cast first, so passing the wrong type fails before any value is
        // bound.
        final DBZTextJTrans entity = (DBZTextJTrans) item;
        statement.bindLong(1, entity.getCreateTime());
        // Example: an entity whose getId() returns 0 is stored with a NULL id by nullif, while 7
        // is stored as 7.
        statement.bindLong(2, entity.getId());
        statement.bindLong(3, entity.getFromSpeak());
        statement.bindLong(4, entity.getToSpeak());
        // bindString does not accept null, so every text field is routed to bindNull when its
        // getter returns null.
        if (entity.getOriginal() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOriginal());
        }
        if (entity.getResult() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getResult());
        }
        if (entity.getMd5From() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getMd5From());
        }
        if (entity.getMd5To() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getMd5To());
        }
        if (entity.getLangFrom() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getLangFrom());
        }
        if (entity.getTtsLangFrom() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTtsLangFrom());
        }
        if (entity.getLangTo() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getLangTo());
        }
        // collect is bound as a long from a numeric getter, so this insert never stores NULL in
        // it.
        statement.bindLong(12, entity.getCollect());
        if (entity.getExt() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getExt());
        }
        if (entity.getExt1() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getExt1());
        }
        if (entity.getExt2() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getExt2());
        }
        if (entity.getExt3() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getExt3());
        }
        if (entity.getExt4() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getExt4());
        }
      }
    };
    // The deletion adapter is built but not kept; no method here uses it.
    new EntityDeletionOrUpdateAdapter<DBZTextJTrans>(__db) {
      @Override
      public final String createQuery() {
        return "DELETE FROM `text_trans` WHERE `id` = ?";
      }
      @Override
      public final void bind(SupportSQLiteStatement statement, DBZTextJTrans entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public final String createQuery() {
        final String _query = "delete from text_trans where id =?";
        return _query;
      }
    };
    // The collect update statement is built but not kept; no method here uses it.
    new SharedSQLiteStatement(__db) {
      @Override
      public final String createQuery() {
        final String _query = "UPDATE text_trans SET collect=? where id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public final String createQuery() {
        final String _query = "DELETE FROM text_trans";
        return _query;
      }
    };
  }

  // Inserts one entity in its own transaction and returns the row id reported by
  // insertAndReturnId.
  @Override
  public long insert(final DBZTextJTrans textBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires, binds, runs and releases its own statement; only the transaction is
      // handled here.
      long _result = __insertionAdapterOfDBZTextJTrans.insertAndReturnId(textBean);
      // If the insert throws, this line is skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row with the given id. A missing id is not an error and deletes nothing.
  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The number of deleted rows that executeUpdateDelete returns is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Removes every row in one transaction, so a failure leaves the table unchanged.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns up to fifty entities, newest createTime first.
  @Override
  public ArrayList getAll() {
    final String _sql = "select * from text_trans order by createTime desc limit 50";
    // The limit is written into the SQL, so the query is acquired with zero arguments and nothing
    // is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each column position is looked up once by name, and a missing column throws here.
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFromSpeak = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSpeak");
      final int _cursorIndexOfToSpeak = CursorUtil.getColumnIndexOrThrow(_cursor, "toSpeak");
      final int _cursorIndexOfOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "original");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfMd5From = CursorUtil.getColumnIndexOrThrow(_cursor, "md5From");
      final int _cursorIndexOfMd5To = CursorUtil.getColumnIndexOrThrow(_cursor, "md5To");
      final int _cursorIndexOfLangFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "langFrom");
      final int _cursorIndexOfTtsLangFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "ttsLangFrom");
      final int _cursorIndexOfLangTo = CursorUtil.getColumnIndexOrThrow(_cursor, "langTo");
      final int _cursorIndexOfCollect = CursorUtil.getColumnIndexOrThrow(_cursor, "collect");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfExt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext1");
      final int _cursorIndexOfExt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext2");
      final int _cursorIndexOfExt3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext3");
      final int _cursorIndexOfExt4 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext4");
      // The list is presized from the row count and is empty, not null, when the table has no
      // rows.
      final ArrayList<DBZTextJTrans> _result = new ArrayList<DBZTextJTrans>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DBZTextJTrans _item;
        _item = new DBZTextJTrans();
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpFromSpeak;
        _tmpFromSpeak = _cursor.getInt(_cursorIndexOfFromSpeak);
        _item.setFromSpeak(_tmpFromSpeak);
        final int _tmpToSpeak;
        _tmpToSpeak = _cursor.getInt(_cursorIndexOfToSpeak);
        _item.setToSpeak(_tmpToSpeak);
        final String _tmpOriginal;
        // A SQL NULL text value is stored in the entity as null after the isNull check.
        if (_cursor.isNull(_cursorIndexOfOriginal)) {
          _tmpOriginal = null;
        } else {
          _tmpOriginal = _cursor.getString(_cursorIndexOfOriginal);
        }
        _item.setOriginal(_tmpOriginal);
        final String _tmpResult;
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _tmpResult = null;
        } else {
          _tmpResult = _cursor.getString(_cursorIndexOfResult);
        }
        _item.setResult(_tmpResult);
        final String _tmpMd5From;
        if (_cursor.isNull(_cursorIndexOfMd5From)) {
          _tmpMd5From = null;
        } else {
          _tmpMd5From = _cursor.getString(_cursorIndexOfMd5From);
        }
        _item.setMd5From(_tmpMd5From);
        final String _tmpMd5To;
        if (_cursor.isNull(_cursorIndexOfMd5To)) {
          _tmpMd5To = null;
        } else {
          _tmpMd5To = _cursor.getString(_cursorIndexOfMd5To);
        }
        _item.setMd5To(_tmpMd5To);
        final String _tmpLangFrom;
        if (_cursor.isNull(_cursorIndexOfLangFrom)) {
          _tmpLangFrom = null;
        } else {
          _tmpLangFrom = _cursor.getString(_cursorIndexOfLangFrom);
        }
        _item.setLangFrom(_tmpLangFrom);
        final String _tmpTtsLangFrom;
        if (_cursor.isNull(_cursorIndexOfTtsLangFrom)) {
          _tmpTtsLangFrom = null;
        } else {
          _tmpTtsLangFrom = _cursor.getString(_cursorIndexOfTtsLangFrom);
        }
        _item.setTtsLangFrom(_tmpTtsLangFrom);
        final String _tmpLangTo;
        if (_cursor.isNull(_cursorIndexOfLangTo)) {
          _tmpLangTo = null;
        } else {
          _tmpLangTo = _cursor.getString(_cursorIndexOfLangTo);
        }
        _item.setLangTo(_tmpLangTo);
        final int _tmpCollect;
        // collect is read with getInt, without an isNull check.
        _tmpCollect = _cursor.getInt(_cursorIndexOfCollect);
        _item.setCollect(_tmpCollect);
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
      return _result;
    } finally {
      // The cursor and query are freed in the finally block even if building an entity throws, and
      // the returned list stays usable after they are closed.
      _cursor.close();
      _statement.release();
    }
  }
}
