/*
 * Stores and reads K-line detail rows in the tab_kline_detail_new table through one RoomDatabase.
 * The constructor builds three statement adapters: an insert, a delete by _id, and a full-row
 * update by _id. Each write method wraps one adapter call in a transaction that commits only if
 * that call returns normally. The read methods bind their filter values into a pooled
 * RoomSQLiteQuery, walk the cursor, and copy each row column by column into a new KLineDataDetail.
 * In every statement the bind positions must follow the column order of its SQL string.
 */
package com.sina.lcs.lcs_quote_service.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.sina.lcs.lcs_quote_service.db.model.KLineDataDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements KLineDataDetailDao by hand-writing each statement against tab_kline_detail_new,
 * holding no state besides the database handle and the three adapters.
 */
@SuppressWarnings("unchecked")
public class KLineDataDetailDao_Impl implements KLineDataDetailDao {
    /**
     * Database that runs every transaction and query here; all three adapters are built against
     * this same instance.
     */
    private final RoomDatabase __db;
    /**
     * Compiles and runs the INSERT OR ABORT statement for one entity or a whole list.
     */
    private final EntityInsertionAdapter __insertionAdapterOfKLineDataDetail;
    /**
     * Runs the DELETE keyed only by _id.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfKLineDataDetail;
    /**
     * Runs the full-row UPDATE keyed by _id.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfKLineDataDetail;

    public KLineDataDetailDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfKLineDataDetail = new EntityInsertionAdapter<KLineDataDetail>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an _id of 0 into NULL, so an entity whose _id was left at 0
                // is inserted without an explicit key, while _id 42 binds 42 as given. OR ABORT
                // makes a key or constraint clash throw, which inside save's transaction rolls
                // back the whole call.
                return "INSERT OR ABORT INTO `tab_kline_detail_new`(`_id`,`categoryId`,`lineType`,`type`,`open`,`tradeDate`,`high`,`low`,`close`,`hfqClose`,`status`,`avg`,`volume`,`fqType`,`bs`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, KLineDataDetail value) {
                // Positions 1 to 15 follow the column list in createQuery; reordering one without
                // the other writes values into the wrong columns.
                stmt.bindLong(1, value._id);
                // A missing string is bound with bindNull rather than bindString; lineType and bs
                // follow the same pattern.
                if (value.categoryId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.categoryId);
                }
                if (value.lineType == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.lineType);
                }
                stmt.bindLong(4, value.type);
                stmt.bindDouble(5, value.open);
                stmt.bindLong(6, value.tradeDate);
                stmt.bindDouble(7, value.high);
                stmt.bindDouble(8, value.low);
                stmt.bindDouble(9, value.close);
                stmt.bindDouble(10, value.hfqClose);
                final int _tmp;
                // The boolean status is stored as 1 for true and 0 for false; the readers below
                // turn any non-zero value back into true.
                _tmp = value.status ? 1 : 0;
                stmt.bindLong(11, _tmp);
                stmt.bindDouble(12, value.avg);
                stmt.bindDouble(13, value.volume);
                stmt.bindLong(14, value.fqType);
                if (value.bs == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.bs);
                }
            }
        };
        this.__deletionAdapterOfKLineDataDetail = new EntityDeletionOrUpdateAdapter<KLineDataDetail>(__db) {
            @Override
            public String createQuery() {
                // Deletion matches only the primary key _id; every other field of the passed
                // entity is ignored.
                return "DELETE FROM `tab_kline_detail_new` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, KLineDataDetail value) {
                stmt.bindLong(1, value._id);
            }
        };
        this.__updateAdapterOfKLineDataDetail = new EntityDeletionOrUpdateAdapter<KLineDataDetail>(__db) {
            @Override
            public String createQuery() {
                // Rewrites all fifteen columns of the row whose _id matches. A row absent from the
                // table is simply not touched, and a constraint clash throws under OR ABORT.
                return "UPDATE OR ABORT `tab_kline_detail_new` SET `_id` = ?,`categoryId` = ?,`lineType` = ?,`type` = ?,`open` = ?,`tradeDate` = ?,`high` = ?,`low` = ?,`close` = ?,`hfqClose` = ?,`status` = ?,`avg` = ?,`volume` = ?,`fqType` = ?,`bs` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, KLineDataDetail value) {
                stmt.bindLong(1, value._id);
                if (value.categoryId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.categoryId);
                }
                if (value.lineType == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.lineType);
                }
                stmt.bindLong(4, value.type);
                stmt.bindDouble(5, value.open);
                stmt.bindLong(6, value.tradeDate);
                stmt.bindDouble(7, value.high);
                stmt.bindDouble(8, value.low);
                stmt.bindDouble(9, value.close);
                stmt.bindDouble(10, value.hfqClose);
                final int _tmp;
                _tmp = value.status ? 1 : 0;
                stmt.bindLong(11, _tmp);
                stmt.bindDouble(12, value.avg);
                stmt.bindDouble(13, value.volume);
                stmt.bindLong(14, value.fqType);
                if (value.bs == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.bs);
                }
                // Position 16 feeds the WHERE clause with the same _id as position 1, so an update
                // rewrites a row in place and cannot move it to a new key.
                stmt.bindLong(16, value._id);
            }
        };
    }

    @Override
    public void save(KLineDataDetail kLineDataDetail) {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the insert back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfKLineDataDetail.insert(kLineDataDetail);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The whole list goes in one transaction: a single row that aborts throws and undoes every row
     * of this call.
     */
    @Override
    public void save(List<KLineDataDetail> kLineDataDetails) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfKLineDataDetail.insert(kLineDataDetails);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the total number of rows removed across all passed entities; an entity with no
     * matching _id adds 0.
     */
    @Override
    public int delete(KLineDataDetail... kLineDataDetail) {
        __db.beginTransaction();
        try {
            int _total = 0;
            _total += __deletionAdapterOfKLineDataDetail.handleMultiple(kLineDataDetail);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Same per-_id delete as the varargs form, but the affected-row count is dropped.
     */
    @Override
    public void delete(List<KLineDataDetail> kLineDataDetails) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfKLineDataDetail.handleMultiple(kLineDataDetails);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(KLineDataDetail kLineDataDetail) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfKLineDataDetail.handle(kLineDataDetail);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates one row inside its own transaction; the affected-row count from handle is not
     * returned.
     */
    @Override
    public void update(KLineDataDetail kLineDataDetail) {
        __db.beginTransaction();
        try {
            __updateAdapterOfKLineDataDetail.handle(kLineDataDetail);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * All updates in the list commit together or, if one throws, none do.
     */
    @Override
    public void update(List<KLineDataDetail> kLineDataDetails) {
        __db.beginTransaction();
        try {
            __updateAdapterOfKLineDataDetail.handleMultiple(kLineDataDetails);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns matching rows newest tradeDate first, so index 0 is the latest row, and an empty
     * list when nothing matches. market is bound to categoryId and symbol to lineType.
     */
    @Override
    public List<KLineDataDetail> findLastDataOrderByTradeDate(String market, String symbol,
            int fqType, int type) {
        final String _sql = "select * from tab_kline_detail_new where categoryId= ? and lineType=?"
                + " and type=? and fqType=? order by tradeDate DESC";
        // The 4 is the number of ? placeholders. The statement comes from a shared pool and is
        // handed back by release() in the finally block, so it must not be used after this method
        // returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        if (market == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, market);
        }
        if (symbol == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, symbol);
        }
        _statement.bindLong(3, fqType);
        _statement.bindLong(4, type);
        // The query runs without an explicit transaction.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are looked up once before the loop; getColumnIndexOrThrow throws
            // IllegalArgumentException if the result lacks a named column.
            final int _columnIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _columnIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _columnIndexOfLineType = _cursor.getColumnIndexOrThrow("lineType");
            final int _columnIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _columnIndexOfOpen = _cursor.getColumnIndexOrThrow("open");
            final int _columnIndexOfTradeDate = _cursor.getColumnIndexOrThrow("tradeDate");
            final int _columnIndexOfHigh = _cursor.getColumnIndexOrThrow("high");
            final int _columnIndexOfLow = _cursor.getColumnIndexOrThrow("low");
            final int _columnIndexOfClose = _cursor.getColumnIndexOrThrow("close");
            final int _columnIndexOfHfqClose = _cursor.getColumnIndexOrThrow("hfqClose");
            final int _columnIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _columnIndexOfAvg = _cursor.getColumnIndexOrThrow("avg");
            final int _columnIndexOfVolume = _cursor.getColumnIndexOrThrow("volume");
            final int _columnIndexOfFqType = _cursor.getColumnIndexOrThrow("fqType");
            final int _columnIndexOfBs = _cursor.getColumnIndexOrThrow("bs");
            // Pre-sized to the cursor's row count so the list does not grow while rows are copied.
            final List<KLineDataDetail> _result = new ArrayList<KLineDataDetail>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final KLineDataDetail _item;
                _item = new KLineDataDetail();
                _item._id = _cursor.getInt(_columnIndexOfId);
                _item.categoryId = _cursor.getString(_columnIndexOfCategoryId);
                _item.lineType = _cursor.getString(_columnIndexOfLineType);
                _item.type = _cursor.getInt(_columnIndexOfType);
                _item.open = _cursor.getFloat(_columnIndexOfOpen);
                _item.tradeDate = _cursor.getLong(_columnIndexOfTradeDate);
                _item.high = _cursor.getFloat(_columnIndexOfHigh);
                _item.low = _cursor.getFloat(_columnIndexOfLow);
                _item.close = _cursor.getFloat(_columnIndexOfClose);
                _item.hfqClose = _cursor.getFloat(_columnIndexOfHfqClose);
                final int _tmp;
                _tmp = _cursor.getInt(_columnIndexOfStatus);
                // Any non-zero stored status reads back as true.
                _item.status = _tmp != 0;
                _item.avg = _cursor.getFloat(_columnIndexOfAvg);
                _item.volume = _cursor.getDouble(_columnIndexOfVolume);
                _item.fqType = _cursor.getInt(_columnIndexOfFqType);
                _item.bs = _cursor.getString(_columnIndexOfBs);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Uses the same four filters as findLastDataOrderByTradeDate but with no ORDER BY, so rows
     * come back in whatever order SQLite yields.
     */
    @Override
    public List<KLineDataDetail> getLists(String categoryId, String lineType, int type,
            int fqType) {
        final String _sql = "select * from tab_kline_detail_new where categoryId= ? and lineType=? "
                + "and type=? and fqType=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        if (categoryId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, categoryId);
        }
        if (lineType == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, lineType);
        }
        _statement.bindLong(3, type);
        _statement.bindLong(4, fqType);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _columnIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _columnIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _columnIndexOfLineType = _cursor.getColumnIndexOrThrow("lineType");
            final int _columnIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _columnIndexOfOpen = _cursor.getColumnIndexOrThrow("open");
            final int _columnIndexOfTradeDate = _cursor.getColumnIndexOrThrow("tradeDate");
            final int _columnIndexOfHigh = _cursor.getColumnIndexOrThrow("high");
            final int _columnIndexOfLow = _cursor.getColumnIndexOrThrow("low");
            final int _columnIndexOfClose = _cursor.getColumnIndexOrThrow("close");
            final int _columnIndexOfHfqClose = _cursor.getColumnIndexOrThrow("hfqClose");
            final int _columnIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _columnIndexOfAvg = _cursor.getColumnIndexOrThrow("avg");
            final int _columnIndexOfVolume = _cursor.getColumnIndexOrThrow("volume");
            final int _columnIndexOfFqType = _cursor.getColumnIndexOrThrow("fqType");
            final int _columnIndexOfBs = _cursor.getColumnIndexOrThrow("bs");
            final List<KLineDataDetail> _result = new ArrayList<KLineDataDetail>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final KLineDataDetail _item;
                _item = new KLineDataDetail();
                _item._id = _cursor.getInt(_columnIndexOfId);
                _item.categoryId = _cursor.getString(_columnIndexOfCategoryId);
                _item.lineType = _cursor.getString(_columnIndexOfLineType);
                _item.type = _cursor.getInt(_columnIndexOfType);
                _item.open = _cursor.getFloat(_columnIndexOfOpen);
                _item.tradeDate = _cursor.getLong(_columnIndexOfTradeDate);
                _item.high = _cursor.getFloat(_columnIndexOfHigh);
                _item.low = _cursor.getFloat(_columnIndexOfLow);
                _item.close = _cursor.getFloat(_columnIndexOfClose);
                _item.hfqClose = _cursor.getFloat(_columnIndexOfHfqClose);
                final int _tmp;
                _tmp = _cursor.getInt(_columnIndexOfStatus);
                _item.status = _tmp != 0;
                _item.avg = _cursor.getFloat(_columnIndexOfAvg);
                _item.volume = _cursor.getDouble(_columnIndexOfVolume);
                _item.fqType = _cursor.getInt(_columnIndexOfFqType);
                _item.bs = _cursor.getString(_columnIndexOfBs);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads every row of the table with no filter and no order; memory and time grow with the
     * table size.
     */
    @Override
    public List<KLineDataDetail> getLists() {
        final String _sql = "select * from tab_kline_detail_new";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _columnIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _columnIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _columnIndexOfLineType = _cursor.getColumnIndexOrThrow("lineType");
            final int _columnIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _columnIndexOfOpen = _cursor.getColumnIndexOrThrow("open");
            final int _columnIndexOfTradeDate = _cursor.getColumnIndexOrThrow("tradeDate");
            final int _columnIndexOfHigh = _cursor.getColumnIndexOrThrow("high");
            final int _columnIndexOfLow = _cursor.getColumnIndexOrThrow("low");
            final int _columnIndexOfClose = _cursor.getColumnIndexOrThrow("close");
            final int _columnIndexOfHfqClose = _cursor.getColumnIndexOrThrow("hfqClose");
            final int _columnIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _columnIndexOfAvg = _cursor.getColumnIndexOrThrow("avg");
            final int _columnIndexOfVolume = _cursor.getColumnIndexOrThrow("volume");
            final int _columnIndexOfFqType = _cursor.getColumnIndexOrThrow("fqType");
            final int _columnIndexOfBs = _cursor.getColumnIndexOrThrow("bs");
            final List<KLineDataDetail> _result = new ArrayList<KLineDataDetail>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final KLineDataDetail _item;
                _item = new KLineDataDetail();
                _item._id = _cursor.getInt(_columnIndexOfId);
                _item.categoryId = _cursor.getString(_columnIndexOfCategoryId);
                _item.lineType = _cursor.getString(_columnIndexOfLineType);
                _item.type = _cursor.getInt(_columnIndexOfType);
                _item.open = _cursor.getFloat(_columnIndexOfOpen);
                _item.tradeDate = _cursor.getLong(_columnIndexOfTradeDate);
                _item.high = _cursor.getFloat(_columnIndexOfHigh);
                _item.low = _cursor.getFloat(_columnIndexOfLow);
                _item.close = _cursor.getFloat(_columnIndexOfClose);
                _item.hfqClose = _cursor.getFloat(_columnIndexOfHfqClose);
                final int _tmp;
                _tmp = _cursor.getInt(_columnIndexOfStatus);
                _item.status = _tmp != 0;
                _item.avg = _cursor.getFloat(_columnIndexOfAvg);
                _item.volume = _cursor.getDouble(_columnIndexOfVolume);
                _item.fqType = _cursor.getInt(_columnIndexOfFqType);
                _item.bs = _cursor.getString(_columnIndexOfBs);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts rows under the same four filters as getLists. A null categoryId or lineType binds
     * NULL, and column = NULL is never true in SQL, so such a call returns 0.
     */
    @Override
    public int getCount(String categoryId, String lineType, int type, int fqType) {
        final String _sql = "select count(*) from tab_kline_detail_new where "
                + "categoryId= ? and lineType=? and type=? and fqType=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        if (categoryId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, categoryId);
        }
        if (lineType == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, lineType);
        }
        _statement.bindLong(3, type);
        _statement.bindLong(4, fqType);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // count(*) yields exactly one row; the else branch only covers a cursor with no rows
            // and then reports 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
