package app.data.dao;

import android.database.Cursor;

import com.nortarex.voice.room.tables.DBZConversationJTrans;

import java.util.ArrayList;

import o000.OooO0O0_2;

import o0000oo0.o00;
import o0000oo0.o000OOo0_2;
import o0000oo0.o00O000_2;
import o0000oo0.o00O00O_2;
import o0000oo0.o0O0ooO_2;

import o000O000.OooOO0_2;

/** Room-style DAO for the {@code conversation_trans} table. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationTransDaoImpl implements ConversationDao {
  public final o0O0ooO_2 __db;

  public final o00 __insertionAdapterOfDBZConversationJTrans;

  public final o00O00O_2 __preparedStmtOfDeleteById;

  public final o00O00O_2 __preparedStmtOfUpdate;

  public final o00O00O_2 __preparedStmtOfDeleteAll;

  public ConversationTransDaoImpl(o0O0ooO_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBZConversationJTrans = new o00(__db) {
      @Override
      public final String OooO0O0() {
        // INSERT OR REPLACE makes a row with a clashing key replace the stored row instead of
        // failing. Through nullif, an id of 0 is stored as NULL, so for an integer primary key
        // SQLite picks a fresh id. Any other id overwrites the row that already has it.
        return "INSERT OR REPLACE INTO `conversation_trans` (`createTime`,`id`,`fromSpeak`,`toSpeak`,`original`,`result`,`md5From`,`md5To`,`langFrom`,`ttsLangFrom`,`langTo`,`send`,`needPlay`,`ext`,`ext1`,`ext2`,`ext3`,`ext4`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds follow the column list above: send is 12, needPlay is 13, and ext through ext4 are
      // 14 to 18. From ext onward every position is one higher than in the text_trans adapter, so
      // bind code cannot be copied between the two unchanged.
      @Override
      public final void OooO0Oo(OooOO0_2 statement,
          Object item) {
        final DBZConversationJTrans entity = (DBZConversationJTrans) item;
        statement.OooOoo0(1, entity.getCreateTime());
        statement.OooOoo0(2, entity.getId());
        statement.OooOoo0(3, entity.getFromSpeak());
        statement.OooOoo0(4, entity.getToSpeak());
        if (entity.getOriginal() == null) {
          statement.Ooooo00(5);
        } else {
          statement.OooOO0O(5, entity.getOriginal());
        }
        if (entity.getResult() == null) {
          statement.Ooooo00(6);
        } else {
          statement.OooOO0O(6, entity.getResult());
        }
        if (entity.getMd5From() == null) {
          statement.Ooooo00(7);
        } else {
          statement.OooOO0O(7, entity.getMd5From());
        }
        if (entity.getMd5To() == null) {
          statement.Ooooo00(8);
        } else {
          statement.OooOO0O(8, entity.getMd5To());
        }
        if (entity.getLangFrom() == null) {
          statement.Ooooo00(9);
        } else {
          statement.OooOO0O(9, entity.getLangFrom());
        }
        if (entity.getTtsLangFrom() == null) {
          statement.Ooooo00(10);
        } else {
          statement.OooOO0O(10, entity.getTtsLangFrom());
        }
        if (entity.getLangTo() == null) {
          statement.Ooooo00(11);
        } else {
          statement.OooOO0O(11, entity.getLangTo());
        }
        // send and needPlay are ints, so they are always bound and never NULL.
        statement.OooOoo0(12, entity.getSend());
        statement.OooOoo0(13, entity.getNeedPlay());
        if (entity.getExt() == null) {
          statement.Ooooo00(14);
        } else {
          statement.OooOO0O(14, entity.getExt());
        }
        if (entity.getExt1() == null) {
          statement.Ooooo00(15);
        } else {
          statement.OooOO0O(15, entity.getExt1());
        }
        if (entity.getExt2() == null) {
          statement.Ooooo00(16);
        } else {
          statement.OooOO0O(16, entity.getExt2());
        }
        if (entity.getExt3() == null) {
          statement.Ooooo00(17);
        } else {
          statement.OooOO0O(17, entity.getExt3());
        }
        if (entity.getExt4() == null) {
          statement.Ooooo00(18);
        } else {
          statement.OooOO0O(18, entity.getExt4());
        }
      }
    };
    // The deletion adapter is built but not kept; no method here uses it.
    new o000OOo0_2<DBZConversationJTrans>(__db) {
      @Override
      public final String OooO0O0() {
        return "DELETE FROM `conversation_trans` WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteById = new o00O00O_2(__db) {
      @Override
      public final String OooO0O0() {
        final String _query = "delete from conversation_trans where id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate = new o00O00O_2(__db) {
      @Override
      public final String OooO0O0() {
        // Only these four columns change. The lang, send, needPlay and ext columns keep their
        // stored values.
        final String _query = "UPDATE conversation_trans SET original = ?, result = ?, md5To = ?, md5From = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new o00O00O_2(__db) {
      @Override
      public final String OooO0O0() {
        final String _query = "delete from conversation_trans";
        return _query;
      }
    };
  }

  // The call in finally runs whether the insert returns or throws. The adapter's result is
  // returned only after the step that follows the insert has run.
  @Override
  public long insert(final DBZConversationJTrans textBean) {
    __db.OooO0O0();
    __db.OooO0OO();
    try {
      long _result = __insertionAdapterOfDBZConversationJTrans.OooO0o0(textBean);
      __db.OooOOO0();
      return _result;
    } finally {
      __db.OooO0o();
    }
  }

  // Deletes the row with the given id, and an unknown id changes nothing. The shared statement is
  // passed back to __preparedStmtOfDeleteById in finally, also when the delete throws.
  @Override
  public void deleteById(final long id) {
    __db.OooO0O0();
    final OooOO0_2 _stmt = __preparedStmtOfDeleteById.OooO00o();
    int _argIndex = 1;
    _stmt.OooOoo0(_argIndex, id);
    __db.OooO0OO();
    try {
      _stmt.OooOOO0();
      __db.OooOOO0();
    } finally {
      __db.OooO0o();
      __preparedStmtOfDeleteById.OooO0OO(_stmt);
    }
  }

  // Overwrites original, result and both md5 columns of the row with the given id, and if no row
  // has that id nothing changes. The arguments arrive as md5From then md5To but are bound at
  // positions 4 and 3, so bind order follows the SQL, not the parameter list.
  @Override
  public void saveConversation(final String original, final String result, final String md5From,
      final String md5To, final long id) {
    __db.OooO0O0();
    final OooOO0_2 _stmt = __preparedStmtOfUpdate.OooO00o();
    int _argIndex = 1;
    _stmt.OooOO0O(_argIndex, original);
    _argIndex = 2;
    _stmt.OooOO0O(_argIndex, result);
    // The query sets md5To before md5From.
    _argIndex = 3;
    _stmt.OooOO0O(_argIndex, md5To);
    _argIndex = 4;
    _stmt.OooOO0O(_argIndex, md5From);
    _argIndex = 5;
    // The id goes last, at 5, because its placeholder sits in the WHERE clause after the four SET
    // values.
    _stmt.OooOoo0(_argIndex, id);
    __db.OooO0OO();
    try {
      _stmt.OooOOO0();
      __db.OooOOO0();
    } finally {
      __db.OooO0o();
      __preparedStmtOfUpdate.OooO0OO(_stmt);
    }
  }

  // The query has no WHERE clause, so every row of conversation_trans is removed. The statement is
  // passed back in finally, as in deleteById.
  @Override
  public void deleteAll() {
    __db.OooO0O0();
    final OooOO0_2 _stmt = __preparedStmtOfDeleteAll.OooO00o();
    __db.OooO0OO();
    try {
      _stmt.OooOOO0();
      __db.OooOOO0();
    } finally {
      __db.OooO0o();
      __preparedStmtOfDeleteAll.OooO0OO(_stmt);
    }
  }

  @Override
  public ArrayList getAll() {
    // A single fixed page: the 10 newest rows by createTime, skipping none. The limit and offset
    // are bound below as 10 and 0.
    final String _sql = "SELECT * FROM conversation_trans ORDER by createTime desc LIMIT ? OFFSET ?";
    // 2 is the placeholder count, one each for LIMIT and OFFSET.
    final o00O000_2 _statement = o00O000_2.OooO(2, _sql);
    int _argIndex = 1;
    _statement.OooOoo0(_argIndex, 10);
    _argIndex = 2;
    _statement.OooOoo0(_argIndex, 0);
    __db.OooO0O0();
    final Cursor _cursor = __db.OooOO0o(_statement);
    try {
      // Columns are looked up by name, so the mapping does not depend on the order in which SELECT
      // * returns them.
      final int _cursorIndexOfCreateTime = OooO0O0_2.OooO00o(_cursor, "createTime");
      final int _cursorIndexOfId = OooO0O0_2.OooO00o(_cursor, "id");
      final int _cursorIndexOfFromSpeak = OooO0O0_2.OooO00o(_cursor, "fromSpeak");
      final int _cursorIndexOfToSpeak = OooO0O0_2.OooO00o(_cursor, "toSpeak");
      final int _cursorIndexOfOriginal = OooO0O0_2.OooO00o(_cursor, "original");
      final int _cursorIndexOfResult = OooO0O0_2.OooO00o(_cursor, "result");
      final int _cursorIndexOfMd5From = OooO0O0_2.OooO00o(_cursor, "md5From");
      final int _cursorIndexOfMd5To = OooO0O0_2.OooO00o(_cursor, "md5To");
      final int _cursorIndexOfLangFrom = OooO0O0_2.OooO00o(_cursor, "langFrom");
      final int _cursorIndexOfTtsLangFrom = OooO0O0_2.OooO00o(_cursor, "ttsLangFrom");
      final int _cursorIndexOfLangTo = OooO0O0_2.OooO00o(_cursor, "langTo");
      final int _cursorIndexOfSend = OooO0O0_2.OooO00o(_cursor, "send");
      final int _cursorIndexOfNeedPlay = OooO0O0_2.OooO00o(_cursor, "needPlay");
      final int _cursorIndexOfExt = OooO0O0_2.OooO00o(_cursor, "ext");
      final int _cursorIndexOfExt1 = OooO0O0_2.OooO00o(_cursor, "ext1");
      final int _cursorIndexOfExt2 = OooO0O0_2.OooO00o(_cursor, "ext2");
      final int _cursorIndexOfExt3 = OooO0O0_2.OooO00o(_cursor, "ext3");
      final int _cursorIndexOfExt4 = OooO0O0_2.OooO00o(_cursor, "ext4");
      // The list is sized to the row count before any row is read, at most 10 here.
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
        // A NULL column yields a null field without reading it as a string. Every string column
        // below follows the same rule.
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
      // Runs even when mapping a row throws, so the cursor is closed on every path.
      _cursor.close();
      _statement.OooOOOO();
    }
  }

  @Override
  public ArrayList getListById(final long id) {
    // Returns up to 10 rows whose id is strictly below the given one, highest id first, for paging
    // backwards by id. With ids 1 to 25, passing 16 gives 15 down to 6. Passing that page's last
    // id, 6, then gives 5 down to 1. An id of 1 or less yields an empty list, and Long.MAX_VALUE
    // starts from the highest id.
    final String _sql = "SELECT * FROM conversation_trans WHERE id < ? ORDER BY id DESC LIMIT ?";
    final o00O000_2 _statement = o00O000_2.OooO(2, _sql);
    int _argIndex = 1;
    _statement.OooOoo0(_argIndex, id);
    _argIndex = 2;
    // The page size of 10 is the same as the fixed limit in getAll.
    _statement.OooOoo0(_argIndex, 10);
    __db.OooO0O0();
    final Cursor _cursor = __db.OooOO0o(_statement);
    try {
      final int _cursorIndexOfCreateTime = OooO0O0_2.OooO00o(_cursor, "createTime");
      final int _cursorIndexOfId = OooO0O0_2.OooO00o(_cursor, "id");
      final int _cursorIndexOfFromSpeak = OooO0O0_2.OooO00o(_cursor, "fromSpeak");
      final int _cursorIndexOfToSpeak = OooO0O0_2.OooO00o(_cursor, "toSpeak");
      final int _cursorIndexOfOriginal = OooO0O0_2.OooO00o(_cursor, "original");
      final int _cursorIndexOfResult = OooO0O0_2.OooO00o(_cursor, "result");
      final int _cursorIndexOfMd5From = OooO0O0_2.OooO00o(_cursor, "md5From");
      final int _cursorIndexOfMd5To = OooO0O0_2.OooO00o(_cursor, "md5To");
      final int _cursorIndexOfLangFrom = OooO0O0_2.OooO00o(_cursor, "langFrom");
      final int _cursorIndexOfTtsLangFrom = OooO0O0_2.OooO00o(_cursor, "ttsLangFrom");
      final int _cursorIndexOfLangTo = OooO0O0_2.OooO00o(_cursor, "langTo");
      final int _cursorIndexOfSend = OooO0O0_2.OooO00o(_cursor, "send");
      final int _cursorIndexOfNeedPlay = OooO0O0_2.OooO00o(_cursor, "needPlay");
      final int _cursorIndexOfExt = OooO0O0_2.OooO00o(_cursor, "ext");
      final int _cursorIndexOfExt1 = OooO0O0_2.OooO00o(_cursor, "ext1");
      final int _cursorIndexOfExt2 = OooO0O0_2.OooO00o(_cursor, "ext2");
      final int _cursorIndexOfExt3 = OooO0O0_2.OooO00o(_cursor, "ext3");
      final int _cursorIndexOfExt4 = OooO0O0_2.OooO00o(_cursor, "ext4");
      // Sized to the row count up front, never more than 10 because of the LIMIT.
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
      return _result;
    } finally {
      // Runs even when mapping a row throws, so the cursor is closed on every path.
      _cursor.close();
      _statement.OooOOOO();
    }
  }
}
