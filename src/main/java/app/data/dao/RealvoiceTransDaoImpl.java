/*
 * Reads and writes rows of the realvoice_trans table through a Room database, mapping each row to
 * and from a DBZRealvoiceJTrans across twelve columns. The constructor sets up the statement
 * adapters; insert and deleteAll run their statement inside a transaction, while each of the three
 * read methods builds its own query, maps the cursor column by column and then releases it. All
 * methods share the one database handle, and each calls assertNotSuspendingTransaction before
 * touching the database.
 */
package app.data.dao;

import android.database.Cursor;

import com.nortarex.voice.room.tables.DBZRealvoiceJTrans;

import java.util.ArrayList;

import androidx.room.util.CursorUtil;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class RealvoiceTransDaoImpl implements RealvoiceDao {
    /**
     * Database that every statement and query here goes through; it also owns the transactions
     * begun by insert and deleteAll.
     */
    public final RoomDatabase database;
    /**
     * Raw-typed adapter, so its bind casts each entity to DBZRealvoiceJTrans; passing any other
     * type fails with a ClassCastException when the statement is bound.
     */
    public final EntityInsertionAdapter insertAdapter;
    /**
     * Reusable statement for clearing the table; it must be acquired before each use and released
     * afterwards, as deleteAll does.
     */
    public final SharedSQLiteStatement deleteAllAdapter;

    /**
     * Only creates adapter objects; Room compiles their SQL when a statement is first acquired, so
     * constructing the DAO does not touch the table.
     */
    public RealvoiceTransDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                // The id slot goes through nullif(?, 0), so an entity whose id is 0 writes NULL
                // for id instead of 0. INSERT OR REPLACE makes a row that conflicts on a unique
                // key replace the stored row rather than fail.
                return "INSERT OR REPLACE INTO `realvoice_trans` (`createTime`,`id`,`original`,`result`,`langFrom`,`langTo`,`first`,`ext`,`ext1`,`ext2`,`ext3`,`ext4`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object obj) {
                // Placeholder indexes are 1-based and follow the column order in the query above;
                // adding or moving a column means renumbering every later bind.
                DBZRealvoiceJTrans trans = (DBZRealvoiceJTrans) obj;
                // createTime, id and first are primitives and are always bound as numbers; only id
                // can still end up NULL, through the nullif in the SQL.
                statement.bindLong(1, trans.getCreateTime());
                statement.bindLong(2, trans.getId());
                // A null string is bound with bindNull, since bindString does not accept null; the
                // same pattern repeats for every text column from 3 to 12 except 7.
                if (trans.getOriginal() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, trans.getOriginal());
                }
                if (trans.getResult() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, trans.getResult());
                }
                if (trans.getLangFrom() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, trans.getLangFrom());
                }
                if (trans.getLangTo() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, trans.getLangTo());
                }
                // first is an int, widened to long for binding.
                statement.bindLong(7, trans.getFirst());
                if (trans.getExt() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, trans.getExt());
                }
                if (trans.getExt1() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, trans.getExt1());
                }
                if (trans.getExt2() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, trans.getExt2());
                }
                if (trans.getExt3() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, trans.getExt3());
                }
                if (trans.getExt4() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, trans.getExt4());
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<DBZRealvoiceJTrans>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `realvoice_trans` WHERE `id` = ?";
            }
            @Override
            public final void bind(SupportSQLiteStatement statement, DBZRealvoiceJTrans entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from realvoice_trans where id =?";
            }
        };
        this.deleteAllAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from realvoice_trans";
            }
        };
    }

    @Override
    public long insert(DBZRealvoiceJTrans DBZRealvoiceJTrans) {
        // Throws if the calling thread is inside a suspending Room transaction, since this method
        // blocks.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the rowid SQLite reports for the written row, or -1 if no row was inserted.
            long insertAndReturnId = this.insertAdapter.insertAndReturnId(DBZRealvoiceJTrans);
            // Reached only when the insert did not throw; without this mark, endTransaction rolls
            // the insert back.
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            // Runs on both success and failure, so the transaction is always closed; an exception
            // still reaches the caller after the rollback.
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        SharedSQLiteStatement deleteAllAdapter = this.deleteAllAdapter;
        // Acquired before the transaction begins so that the finally block can hand this same
        // instance back.
        SupportSQLiteStatement acquire = deleteAllAdapter.acquire();
        this.database.beginTransaction();
        try {
            // The count of deleted rows is discarded; on an empty table this simply deletes zero
            // rows.
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after the transaction ends, so the shared statement is free for the next
            // deleteAll even if the delete threw.
            deleteAllAdapter.release(acquire);
        }
    }

    // Newest 10 rows by creation time.
    @Override
    public ArrayList getAll() {
        ArrayList arrayList;
        // Limit and offset are bound as the 2 parameters; with the offset fixed at 0, this method
        // never reaches rows past the first 10, and getById serves the later pages.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM realvoice_trans ORDER by createTime desc LIMIT ? OFFSET ?", 2);
        acquire.bindLong(1, 10);
        acquire.bindLong(2, 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = this.database.query(acquire);
        try {
            // Column positions are looked up once by name before the loop; a column missing from
            // the result throws IllegalArgumentException instead of reading the wrong field.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "createTime");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "original");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "result");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "langFrom");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "langTo");
            int columnIndexOrThrow_first = CursorUtil.getColumnIndexOrThrow(query, "first");
            int columnIndexOrThrow_ext = CursorUtil.getColumnIndexOrThrow(query, "ext");
            int columnIndexOrThrow_ext1 = CursorUtil.getColumnIndexOrThrow(query, "ext1");
            int columnIndexOrThrow_ext2 = CursorUtil.getColumnIndexOrThrow(query, "ext2");
            int columnIndexOrThrow_ext3 = CursorUtil.getColumnIndexOrThrow(query, "ext3");
            int columnIndexOrThrow_ext4 = CursorUtil.getColumnIndexOrThrow(query, "ext4");
            // Capacity is the row count, so a table with no rows yields an empty list, never null.
            arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                DBZRealvoiceJTrans DBZRealvoiceJTrans = new DBZRealvoiceJTrans();
                // Numeric columns are read directly with getLong and getInt without a null check,
                // while the string columns below keep SQL NULL as Java null.
                long columnIndex = query.getLong(columnIndexOrThrow);
                DBZRealvoiceJTrans.setCreateTime(columnIndex);
                columnIndex = query.getLong(columnIndexOrThrow2);
                DBZRealvoiceJTrans.setId(columnIndex);
                DBZRealvoiceJTrans.setOriginal(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                DBZRealvoiceJTrans.setResult(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                DBZRealvoiceJTrans.setLangFrom(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                DBZRealvoiceJTrans.setLangTo(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                int anInt = query.getInt(columnIndexOrThrow_first);
                DBZRealvoiceJTrans.setFirst(anInt);
                DBZRealvoiceJTrans.setExt(query.isNull(columnIndexOrThrow_ext) ? null : query.getString(columnIndexOrThrow_ext));
                DBZRealvoiceJTrans.setExt1(query.isNull(columnIndexOrThrow_ext1) ? null : query.getString(columnIndexOrThrow_ext1));
                DBZRealvoiceJTrans.setExt2(query.isNull(columnIndexOrThrow_ext2) ? null : query.getString(columnIndexOrThrow_ext2));
                DBZRealvoiceJTrans.setExt3(query.isNull(columnIndexOrThrow_ext3) ? null : query.getString(columnIndexOrThrow_ext3));
                DBZRealvoiceJTrans.setExt4(query.isNull(columnIndexOrThrow_ext4) ? null : query.getString(columnIndexOrThrow_ext4));
                arrayList.add(DBZRealvoiceJTrans);
            }
        } finally {
            // The cursor is closed and the query returned to Room's pool even when mapping throws;
            // acquire must not be used after release.
            query.close();
            acquire.release();
        }

        // The entities are newly built, so changing them has no effect on stored rows until they
        // are passed back to insert.
        return arrayList;
    }

    // Next 10 rows with an id below the given one, highest id first.
    @Override
    public ArrayList getById(long j) {
        ArrayList arrayList;
        // Keyset paging: the caller passes the smallest id from the previous page. With ids 1 to
        // 25, j = 26 gives 25 down to 16, j = 16 gives 15 down to 6, j = 6 gives 5 down to 1, and
        // j = 1 gives an empty list. getAll orders by createTime but this orders by id, so pages
        // chained from getAll line up only when ids grow with createTime.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM realvoice_trans WHERE id < ? ORDER BY id DESC LIMIT ?", 2);
        acquire.bindLong(1, j);
        acquire.bindLong(2, 10);
        this.database.assertNotSuspendingTransaction();
        Cursor query = this.database.query(acquire);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "createTime");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "original");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "result");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "langFrom");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "langTo");
            int columnIndexOrThrow_first = CursorUtil.getColumnIndexOrThrow(query, "first");
            int columnIndexOrThrow_ext = CursorUtil.getColumnIndexOrThrow(query, "ext");
            int columnIndexOrThrow_ext1 = CursorUtil.getColumnIndexOrThrow(query, "ext1");
            int columnIndexOrThrow_ext2 = CursorUtil.getColumnIndexOrThrow(query, "ext2");
            int columnIndexOrThrow_ext3 = CursorUtil.getColumnIndexOrThrow(query, "ext3");
            int columnIndexOrThrow_ext4 = CursorUtil.getColumnIndexOrThrow(query, "ext4");
            arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                DBZRealvoiceJTrans DBZRealvoiceJTrans = new DBZRealvoiceJTrans();
                long columnIndex = query.getLong(columnIndexOrThrow);
                DBZRealvoiceJTrans.setCreateTime(columnIndex);
                columnIndex = query.getLong(columnIndexOrThrow2);
                DBZRealvoiceJTrans.setId(columnIndex);
                DBZRealvoiceJTrans.setOriginal(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                DBZRealvoiceJTrans.setResult(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                DBZRealvoiceJTrans.setLangFrom(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                DBZRealvoiceJTrans.setLangTo(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                int anInt = query.getInt(columnIndexOrThrow_first);
                DBZRealvoiceJTrans.setFirst(anInt);
                DBZRealvoiceJTrans.setExt(query.isNull(columnIndexOrThrow_ext) ? null : query.getString(columnIndexOrThrow_ext));
                DBZRealvoiceJTrans.setExt1(query.isNull(columnIndexOrThrow_ext1) ? null : query.getString(columnIndexOrThrow_ext1));
                DBZRealvoiceJTrans.setExt2(query.isNull(columnIndexOrThrow_ext2) ? null : query.getString(columnIndexOrThrow_ext2));
                DBZRealvoiceJTrans.setExt3(query.isNull(columnIndexOrThrow_ext3) ? null : query.getString(columnIndexOrThrow_ext3));
                DBZRealvoiceJTrans.setExt4(query.isNull(columnIndexOrThrow_ext4) ? null : query.getString(columnIndexOrThrow_ext4));
                arrayList.add(DBZRealvoiceJTrans);
            }
        } finally {
            query.close();
            acquire.release();
        }

        return arrayList;
    }

    // Every row of the table.
    @Override
    public ArrayList getPending() {
        ArrayList arrayList;
        // No bind arguments, no WHERE, LIMIT or ORDER BY, so the list grows with the table and the
        // row order is whatever SQLite returns.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from realvoice_trans", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = this.database.query(acquire);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "createTime");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "original");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "result");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "langFrom");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "langTo");
            int columnIndexOrThrow_first = CursorUtil.getColumnIndexOrThrow(query, "first");
            int columnIndexOrThrow_ext = CursorUtil.getColumnIndexOrThrow(query, "ext");
            int columnIndexOrThrow_ext1 = CursorUtil.getColumnIndexOrThrow(query, "ext1");
            int columnIndexOrThrow_ext2 = CursorUtil.getColumnIndexOrThrow(query, "ext2");
            int columnIndexOrThrow_ext3 = CursorUtil.getColumnIndexOrThrow(query, "ext3");
            int columnIndexOrThrow_ext4 = CursorUtil.getColumnIndexOrThrow(query, "ext4");
            arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                DBZRealvoiceJTrans DBZRealvoiceJTrans = new DBZRealvoiceJTrans();
                long columnIndex = query.getLong(columnIndexOrThrow);
                DBZRealvoiceJTrans.setCreateTime(columnIndex);
                long columnIndex2 = query.getLong(columnIndexOrThrow2);
                DBZRealvoiceJTrans.setId(columnIndex2);
                DBZRealvoiceJTrans.setOriginal(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                DBZRealvoiceJTrans.setResult(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                DBZRealvoiceJTrans.setLangFrom(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                DBZRealvoiceJTrans.setLangTo(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                int anInt = query.getInt(columnIndexOrThrow_first);
                DBZRealvoiceJTrans.setFirst(anInt);
                DBZRealvoiceJTrans.setExt(query.isNull(columnIndexOrThrow_ext) ? null : query.getString(columnIndexOrThrow_ext));
                DBZRealvoiceJTrans.setExt1(query.isNull(columnIndexOrThrow_ext1) ? null : query.getString(columnIndexOrThrow_ext1));
                DBZRealvoiceJTrans.setExt2(query.isNull(columnIndexOrThrow_ext2) ? null : query.getString(columnIndexOrThrow_ext2));
                DBZRealvoiceJTrans.setExt3(query.isNull(columnIndexOrThrow_ext3) ? null : query.getString(columnIndexOrThrow_ext3));
                DBZRealvoiceJTrans.setExt4(query.isNull(columnIndexOrThrow_ext4) ? null : query.getString(columnIndexOrThrow_ext4));
                arrayList.add(DBZRealvoiceJTrans);
            }
        } finally {
            query.close();
            acquire.release();
        }

        return arrayList;
    }


}
