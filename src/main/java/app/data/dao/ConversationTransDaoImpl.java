/*
 * Maps DBZConversationJTrans objects to rows of the conversation_trans table and back, running
 * every statement on the one RoomDatabase passed to the constructor. The constructor only prepares
 * statement holders; the write methods fill a holder's placeholders in query order and run it
 * inside a transaction that commits only if setTransactionSuccessful is reached before
 * endTransaction. insert goes through the insertion adapter, while deleteById, saveConversation
 * and deleteAll acquire a shared statement and release it afterwards. getAll and getListById read
 * pages of at most ten rows: getAll returns the newest by createTime, and getListById returns the
 * rows just below a given id. Both reads copy each row into a new entity and keep SQL NULL text
 * columns as null.
 */
package app.data.dao;

import android.database.Cursor;

import com.nortarex.voice.room.tables.DBZConversationJTrans;

import java.util.ArrayList;

import androidx.room.util.CursorUtil;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

/** Room-style DAO for the {@code conversation_trans} table. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationTransDaoImpl implements ConversationDao {
  // The database that every statement in this class is compiled against and every transaction here
  // is opened on.
  public final RoomDatabase __db;

  // Holds the insert statement for conversation entities, prepared in the constructor and reused
  // by insert, which binds one entity's fields into its eighteen placeholders.
  public final EntityInsertionAdapter __insertionAdapterOfDBZConversationJTrans;

  // Reusable single-row delete used by deleteById: acquire hands out the cached compiled statement
  // and release returns it, so every use must release it in a finally block or the cached copy
  // stays marked as in use.
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Reusable update used by saveConversation, which rewrites only the text and hash columns of the
  // row it finds by id.
  public final SharedSQLiteStatement __preparedStmtOfUpdate;

  // Reusable statement that empties the whole table, used by deleteAll.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // No SQL is compiled or run here; each holder compiles its query the first time a method
  // acquires or uses it, so building the DAO does no database I/O.
  public ConversationTransDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBZConversationJTrans = new EntityInsertionAdapter(__db) {
      @Override
      public final String createQuery() {
        // The column list and the placeholders match one to one, eighteen of each, and bind below
        // must fill them in the same positions. nullif(?, 0) writes NULL instead of an id of 0. OR
        // REPLACE replaces a row that clashes with an existing unique key instead of failing the
        // insert.
        return "INSERT OR REPLACE INTO `conversation_trans` (`createTime`,`id`,`fromSpeak`,`toSpeak`,`original`,`result`,`md5From`,`md5To`,`langFrom`,`ttsLangFrom`,`langTo`,`send`,`needPlay`,`ext`,`ext1`,`ext2`,`ext3`,`ext4`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public final void bind(SupportSQLiteStatement statement,
          Object item) {
        // The adapter is untyped, so the item is cast here, and any other type throws
        // ClassCastException before anything is bound.
        final DBZConversationJTrans entity = (DBZConversationJTrans) item;
        // Bind indexes are 1-based positions in the column list: createTime is 1, id is 2, and so
        // on up to ext4 at 18.
        statement.bindLong(1, entity.getCreateTime());
        // Example: if getId() returns 0, nullif in the query turns the bound 0 into NULL; if it
        // returns 42, the row gets id 42.
        statement.bindLong(2, entity.getId());
        statement.bindLong(3, entity.getFromSpeak());
        statement.bindLong(4, entity.getToSpeak());
        // Every text column takes bindNull when its getter returns null, because bindString does
        // not accept a null value.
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
        // send and needPlay come from numeric getters and are bound as longs, so this insert never
        // writes NULL to them.
        statement.bindLong(12, entity.getSend());
        statement.bindLong(13, entity.getNeedPlay());
        if (entity.getExt() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getExt());
        }
        if (entity.getExt1() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getExt1());
        }
        if (entity.getExt2() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getExt2());
        }
        if (entity.getExt3() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getExt3());
        }
        if (entity.getExt4() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getExt4());
        }
      }
    };
    // The deletion adapter is built but not kept; no method here uses it.
    new EntityDeletionOrUpdateAdapter<DBZConversationJTrans>(__db) {
      @Override
      public final String createQuery() {
        return "DELETE FROM `conversation_trans` WHERE `id` = ?";
      }
      @Override
      public final void bind(SupportSQLiteStatement statement, DBZConversationJTrans entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public final String createQuery() {
        final String _query = "delete from conversation_trans where id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public final String createQuery() {
        final String _query = "UPDATE conversation_trans SET original = ?, result = ?, md5To = ?, md5From = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public final String createQuery() {
        final String _query = "delete from conversation_trans";
        return _query;
      }
    };
  }

  // Writes one entity inside its own transaction and returns the row id that insertAndReturnId
  // reports for it.
  @Override
  public long insert(final DBZConversationJTrans textBean) {
    // Room rejects this blocking call when it is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId acquires the adapter's statement, binds this entity through bind above,
      // runs it and releases the statement itself.
      long _result = __insertionAdapterOfDBZConversationJTrans.insertAndReturnId(textBean);
      // Marking success before endTransaction is what makes the insert commit; if the insert
      // throws, this line is skipped and endTransaction rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row with the given id. An id that matches no row changes nothing and raises no
  // error.
  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // The id is bound to the acquired statement before the transaction opens and stays bound until
    // the statement is released or bound again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction in the finally block, so the statement goes back to its
      // holder even when the delete throws.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Overwrites original, result, md5To and md5From of the row with the given id and leaves every
  // other column as it was. No row is added when the id is absent.
  @Override
  public void saveConversation(final String original, final String result, final String md5From,
      final String md5To, final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    // Each text argument is bound with bindString and no null check, so all four strings must be
    // non-null when this method is called.
    _stmt.bindString(_argIndex, original);
    _argIndex = 2;
    _stmt.bindString(_argIndex, result);
    // The query sets md5To before md5From.
    _argIndex = 3;
    _stmt.bindString(_argIndex, md5To);
    _argIndex = 4;
    _stmt.bindString(_argIndex, md5From);
    _argIndex = 5;
    // The id fills the fifth placeholder, which is the WHERE clause, after the four SET values.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of changed rows, but the value is not kept, so a
      // caller cannot tell whether the id existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  // Empties the table with a single statement inside a transaction, so a failure leaves all rows
  // in place rather than only some of them.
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

  // Returns at most ten rows, ordered by createTime from latest to earliest.
  @Override
  public ArrayList getAll() {
    final String _sql = "SELECT * FROM conversation_trans ORDER by createTime desc LIMIT ? OFFSET ?";
    // Two arguments are declared because LIMIT and OFFSET are both placeholders bound below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // LIMIT 10 with OFFSET 0 gives only the first page. For example, with 25 rows stored it
    // returns the 10 with the largest createTime.
    _statement.bindLong(_argIndex, 10);
    _argIndex = 2;
    _statement.bindLong(_argIndex, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs on the calling thread; Room refuses it on the main thread unless the database
    // was built to allow that.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name once, before the loop, and a missing column throws
      // here instead of a wrong field being read later.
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
      final int _cursorIndexOfSend = CursorUtil.getColumnIndexOrThrow(_cursor, "send");
      final int _cursorIndexOfNeedPlay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPlay");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfExt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext1");
      final int _cursorIndexOfExt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext2");
      final int _cursorIndexOfExt3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext3");
      final int _cursorIndexOfExt4 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext4");
      // The list is sized from the row count, so it never has to grow. When nothing matches it is
      // empty, not null.
      final ArrayList<DBZConversationJTrans> _result = new ArrayList<DBZConversationJTrans>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one, and a
      // false result ends the loop.
      while (_cursor.moveToNext()) {
        final DBZConversationJTrans _item;
        _item = new DBZConversationJTrans();
        final long _tmpCreateTime;
        // Numeric columns such as createTime and id are read directly, with no isNull check.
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
        // Text columns are checked with isNull first, so a SQL NULL becomes a null field and does
        // not depend on what getString returns for NULL.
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
        final int _tmpSend;
        _tmpSend = _cursor.getInt(_cursorIndexOfSend);
        _item.setSend(_tmpSend);
        final int _tmpNeedPlay;
        _tmpNeedPlay = _cursor.getInt(_cursorIndexOfNeedPlay);
        _item.setNeedPlay(_tmpNeedPlay);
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
      // The cursor is closed and the query released in the finally block, so both are freed even
      // if reading a column throws; _statement must not be touched after release.
      _cursor.close();
      _statement.release();
    }
  }

  // Pages backwards by id: returns up to ten rows whose id is strictly below the given id, largest
  // id first.
  @Override
  public ArrayList getListById(final long id) {
    final String _sql = "SELECT * FROM conversation_trans WHERE id < ? ORDER BY id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Example: with ids 1 to 60 stored, passing 57 returns 56 down to 47. Passing 47 next returns
    // 46 to 37, and a page shorter than ten means no older rows remain.
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    // getAll orders by createTime while this query orders by id, so pages from the two methods
    // line up only where both orders agree.
    _statement.bindLong(_argIndex, 10);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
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
      final int _cursorIndexOfSend = CursorUtil.getColumnIndexOrThrow(_cursor, "send");
      final int _cursorIndexOfNeedPlay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPlay");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfExt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext1");
      final int _cursorIndexOfExt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext2");
      final int _cursorIndexOfExt3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext3");
      final int _cursorIndexOfExt4 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext4");
      // The list is built in cursor order, which keeps the descending id order of the query.
      final ArrayList<DBZConversationJTrans> _result = new ArrayList<DBZConversationJTrans>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DBZConversationJTrans _item;
        _item = new DBZConversationJTrans();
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
        final int _tmpSend;
        _tmpSend = _cursor.getInt(_cursorIndexOfSend);
        _item.setSend(_tmpSend);
        final int _tmpNeedPlay;
        _tmpNeedPlay = _cursor.getInt(_cursorIndexOfNeedPlay);
        _item.setNeedPlay(_tmpNeedPlay);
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
      // The caller gets a new list each time; changing it does not affect the table.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
