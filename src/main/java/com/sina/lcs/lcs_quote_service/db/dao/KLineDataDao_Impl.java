/*
 * Carries out the KLineDataDao contract on one RoomDatabase by pairing SQL text with binders that
 * copy KLineData fields into numbered statement slots, and by reading query cursors back into new
 * KLineData objects. Three adapters are built once in the constructor and shared by the write
 * methods. Each write opens a transaction, runs its adapter, marks success and ends the
 * transaction in a finally block, so a thrown error rolls the whole batch back. Reads borrow a
 * pooled RoomSQLiteQuery that is released after its cursor closes.
 */
package com.sina.lcs.lcs_quote_service.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.sina.lcs.lcs_quote_service.db.model.KLineData;

import java.util.ArrayList;
import java.util.List;

public class KLineDataDao_Impl implements KLineDataDao {
    /**
     * Database behind the three adapters and both queries; every transaction and query in this
     * class runs on it.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfKLineData;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfKLineData;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfKLineData;

    public KLineDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR ABORT makes a constraint conflict fail the statement with an exception instead
        // of replacing the row; inside save() that exception skips setTransactionSuccessful.
        this.__insertionAdapterOfKLineData = new EntityInsertionAdapter<KLineData>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `tab_kline_info_new`(`id`,`nickName`,`name`,`categoryId`,`lineType`,`preClose`,`ei`,`type`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, KLineData value) {
                // Slot numbers follow the column order in createQuery: 1 id, 2 nickName, 3 name, 4
                // categoryId, 5 lineType. A null String field is bound as SQL NULL instead of
                // being passed to bindString.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.nickName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.nickName);
                }
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.categoryId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.categoryId);
                }
                if (value.lineType == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.lineType);
                }
                // Unlike the string columns, preClose, ei and type are bound with no null check.
                stmt.bindDouble(6, value.preClose);
                stmt.bindLong(7, value.ei);
                stmt.bindLong(8, value.type);
            }
        };
        // Rows are matched on id, lineType and type together, so an object removes only a row
        // whose three values all equal its own.
        this.__deletionAdapterOfKLineData = new EntityDeletionOrUpdateAdapter<KLineData>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `tab_kline_info_new` WHERE `id` = ? AND `lineType` = ? AND `type` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, KLineData value) {
                // A null id or lineType binds NULL, and since `id = NULL` is never true in SQL,
                // such an object deletes nothing.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.lineType == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.lineType);
                }
                stmt.bindLong(3, value.type);
            }
        };
        // SET rewrites all eight columns while WHERE locates the row by the same object's id,
        // lineType and type. Changing those three fields therefore makes the update hit whichever
        // row already has the new values, or none.
        this.__updateAdapterOfKLineData = new EntityDeletionOrUpdateAdapter<KLineData>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `tab_kline_info_new` SET `id` = ?,`nickName` = ?,`name` = ?,`categoryId` = ?,`lineType` = ?,`preClose` = ?,`ei` = ?,`type` = ? WHERE `id` = ? AND `lineType` = ? AND `type` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, KLineData value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.nickName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.nickName);
                }
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.categoryId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.categoryId);
                }
                if (value.lineType == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.lineType);
                }
                stmt.bindDouble(6, value.preClose);
                stmt.bindLong(7, value.ei);
                stmt.bindLong(8, value.type);
                // Slots 9 to 11 repeat the key fields for the WHERE clause; with a null id or
                // lineType no row matches and the update changes nothing without error.
                if (value.id == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.id);
                }
                if (value.lineType == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.lineType);
                }
                stmt.bindLong(11, value.type);
            }
        };
    }

    @Override
    public void save(KLineData kLineData) {
        // If insert throws, the finally block ends the transaction without success and the insert
        // is rolled back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfKLineData.insert(kLineData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void save(List<KLineData> kLineDatas) {
        __db.beginTransaction();
        try {
            // The list is inserted under one transaction: if the third of five rows fails, the
            // first two are rolled back as well.
            __insertionAdapterOfKLineData.insert(kLineDatas);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(KLineData... kLineData) {
        __db.beginTransaction();
        try {
            int _total = 0;
            // handleMultiple runs the DELETE once per object and returns the sum of changed rows.
            // Deleting three objects where one has no match returns 2, and an empty array returns
            // 0.
            _total += __deletionAdapterOfKLineData.handleMultiple(kLineData);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(List<KLineData> kLineData) {
        __db.beginTransaction();
        try {
            // The row count from handleMultiple is dropped here; only the varargs overload reports
            // it.
            __deletionAdapterOfKLineData.handleMultiple(kLineData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(KLineData kLineDatas) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfKLineData.handle(kLineDatas);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(KLineData kLineData) {
        __db.beginTransaction();
        try {
            // An update that matches no row still ends the transaction successfully.
            __updateAdapterOfKLineData.handle(kLineData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(List<KLineData> kLineData) {
        __db.beginTransaction();
        try {
            __updateAdapterOfKLineData.handleMultiple(kLineData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public com.sina.lcs.lcs_quote_service.db.model.KLineData getKLineData(
            String id, String lineType) {
        final String _sql =
                "select * from tab_kline_info_new where id= ? and lineType=?";
        // acquire hands out a pooled query with two bind slots; release in the finally block
        // returns it after the cursor reading from it is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Arguments bind by position, 1 for id and 2 for lineType; a null argument binds NULL,
        // which matches no row, so the method then returns null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        _argIndex = 2;
        if (lineType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, lineType);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once before reading; getColumnIndexOrThrow
            // throws IllegalArgumentException if a column is absent from the result.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _cursorIndexOfLineType = _cursor.getColumnIndexOrThrow("lineType");
            final int _cursorIndexOfPreClose = _cursor.getColumnIndexOrThrow("preClose");
            final int _cursorIndexOfEi = _cursor.getColumnIndexOrThrow("ei");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final KLineData _result;
            // Only the first row is read, even when several rows share id and lineType but differ
            // in type; an empty cursor yields null, not an exception.
            if (_cursor.moveToFirst()) {
                _result = new KLineData();
                _result.id = _cursor.getString(_cursorIndexOfId);
                _result.nickName = _cursor.getString(_cursorIndexOfNickName);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
                _result.lineType = _cursor.getString(_cursorIndexOfLineType);
                _result.preClose = _cursor.getFloat(_cursorIndexOfPreClose);
                _result.ei = _cursor.getInt(_cursorIndexOfEi);
                _result.type = _cursor.getInt(_cursorIndexOfType);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query run even when a read throws, so neither
            // the cursor nor the pooled query is left open.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<com.sina.lcs.lcs_quote_service.db.model.KLineData> getKLineDatas() {
        final String _sql = "select * from tab_kline_info_new";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _cursorIndexOfLineType = _cursor.getColumnIndexOrThrow("lineType");
            final int _cursorIndexOfPreClose = _cursor.getColumnIndexOrThrow("preClose");
            final int _cursorIndexOfEi = _cursor.getColumnIndexOrThrow("ei");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            // Presized to the row count; an empty table gives an empty list, never null.
            final List<KLineData> _result = new ArrayList<KLineData>(_cursor.getCount());
            // moveToNext starts before the first row, so every row is visited once, in an order
            // SQLite chooses since the query has no ORDER BY.
            while (_cursor.moveToNext()) {
                final KLineData _item;
                _item = new KLineData();
                _item.id = _cursor.getString(_cursorIndexOfId);
                _item.nickName = _cursor.getString(_cursorIndexOfNickName);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
                _item.lineType = _cursor.getString(_cursorIndexOfLineType);
                _item.preClose = _cursor.getFloat(_cursorIndexOfPreClose);
                _item.ei = _cursor.getInt(_cursorIndexOfEi);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
