/*
 * Stores and loads MStock records in the SQLite table tab_fd_stock_new through Room. Each record's
 * own fields and its three nested parts (MStatic, MStatistics, MDynaQuotation) are flattened into
 * 49 columns, with prefixes static_, statis_ and dyna_. The constructor builds three statement
 * adapters on the shared RoomDatabase: insert-or-replace, delete by market and symbol, and
 * update-or-replace by market and symbol. save, delete and update each run one adapter call inside
 * its own transaction. getMStock reads the first matching row back and rebuilds a nested part only
 * when at least one of its columns is non-null.
 */
package com.sina.lcs.lcs_quote_service.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.sina.lcs.lcs_quote_service.db.model.MDynaQuotation;
import com.sina.lcs.lcs_quote_service.db.model.MStatic;
import com.sina.lcs.lcs_quote_service.db.model.MStatistics;
import com.sina.lcs.lcs_quote_service.db.model.MStock;

/**
 * The adapter fields are declared with raw types, so calls such as insert(mStock) and
 * handle(mStock) are unchecked; this annotation silences those warnings for the whole class.
 */
@SuppressWarnings("unchecked")
public class MStockDao_Impl implements MStockDao {
  /**
   * The single database handle that all three adapters and getMStock run against; it also owns the
   * transactions opened in save, delete and update.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement text and the binder that maps an MStock onto its 49
   * placeholders; save is its only caller here.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMStock;

  /**
   * Binds only market and symbol, so the rest of the MStock passed to delete has no effect on
   * which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMStock;

  /**
   * Binds all 49 column values followed by the two key values, 51 placeholders in all.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMStock;

  /**
   * Only prepares the three adapters around the given database; no SQL runs until save, delete,
   * update or getMStock is called.
   */
  public MStockDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMStock = new EntityInsertionAdapter<MStock>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes placeholder indices 1 to 49, and bind below must follow the
        // same order: 9 top-level columns, 8 static_, 18 statis_ and 14 dyna_. Adding a column
        // means changing this list, the placeholder count and every later bind index together. OR
        // REPLACE means a row that clashes with an existing key or unique constraint is deleted
        // and the new row is inserted instead of the insert failing.
        return "INSERT OR REPLACE INTO `tab_fd_stock_new`(`name`,`enName`,`symbol`,`exchange`,`market`,`ei`,`status`,`level`,`loanPercent`,`static_name`,`static_exchange`,`static_exchangeName`,`static_tradingUnit`,`static_minTradingUnit`,`static_maxTradingUnit`,`static_decimalBitNum`,`static_timezone`,`statis_preTradingDay`,`statis_tradingDay`,`statis_preSettlementPrice`,`statis_preClosePrice`,`statis_preOpenInterest`,`statis_preDelta`,`statis_openPrice`,`statis_closePrice`,`statis_upperLimitPrice`,`statis_lowerLimitPrice`,`statis_settlementPrice`,`statis_prePrice`,`statis_splitDate`,`statis_splitFrom`,`statis_splitTo`,`statis_splitDirection`,`statis_exDividendsDate`,`statis_exDividendsValue`,`dyna_tradingDay`,`dyna_time`,`dyna_highestPrice`,`dyna_lowestPrice`,`dyna_lastPrice`,`dyna_volume`,`dyna_amount`,`dyna_tickCount`,`dyna_avg`,`dyna_wk52High`,`dyna_wk52Low`,`dyna_peRatio`,`dyna_sharesOut`,`dyna_sharesOutTotalFloat`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MStock value) {
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
        if (value.enName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.enName);
        }
        if (value.symbol == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.symbol);
        }
        if (value.exchange == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.exchange);
        }
        if (value.market == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.market);
        }
        if (value.ei == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.ei);
        }
        // status goes through bindLong with no null branch, so every inserted row has an integer
        // in this column.
        stmt.bindLong(7, value.status);
        if (value.level == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.level);
        }
        if (value.loanPercent == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.loanPercent);
        }
        // Columns 10 to 17. When mStatic is null all eight are bound NULL, which is exactly the
        // all-null pattern getMStock uses to give back a null mStatic.
        final MStatic _tmpMStatic = value.mStatic;
        if (_tmpMStatic != null) {
          if (_tmpMStatic.name == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpMStatic.name);
          }
          if (_tmpMStatic.exchange == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpMStatic.exchange);
          }
          if (_tmpMStatic.exchangeName == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpMStatic.exchangeName);
          }
          // The numeric fields have no null branch. A present MStatic whose three strings are null
          // still writes numbers here, for example tradingUnit 0, so it reads back as a non-null
          // MStatic and not as null.
          stmt.bindLong(13, _tmpMStatic.tradingUnit);
          stmt.bindDouble(14, _tmpMStatic.minTradingUnit);
          stmt.bindDouble(15, _tmpMStatic.maxTradingUnit);
          stmt.bindLong(16, _tmpMStatic.decimalBitNum);
          stmt.bindLong(17, _tmpMStatic.timezone);
        } else {
          // Every column of the block has to be bound NULL here. If one were skipped, it would
          // keep a value bound on an earlier call of this reused statement, and the read-back
          // would build a stray MStatic.
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
        // Columns 18 to 35, eighteen in total. Only splitDate and exDividendsDate are nullable
        // strings; the other sixteen are bound as numbers whenever mStatistics is present.
        final MStatistics _tmpMStatistics = value.mStatistics;
        if (_tmpMStatistics != null) {
          stmt.bindLong(18, _tmpMStatistics.preTradingDay);
          stmt.bindLong(19, _tmpMStatistics.tradingDay);
          stmt.bindDouble(20, _tmpMStatistics.preSettlementPrice);
          stmt.bindDouble(21, _tmpMStatistics.preClosePrice);
          stmt.bindDouble(22, _tmpMStatistics.preOpenInterest);
          stmt.bindDouble(23, _tmpMStatistics.preDelta);
          stmt.bindDouble(24, _tmpMStatistics.openPrice);
          stmt.bindDouble(25, _tmpMStatistics.closePrice);
          stmt.bindDouble(26, _tmpMStatistics.upperLimitPrice);
          stmt.bindDouble(27, _tmpMStatistics.lowerLimitPrice);
          stmt.bindDouble(28, _tmpMStatistics.settlementPrice);
          stmt.bindDouble(29, _tmpMStatistics.prePrice);
          if (_tmpMStatistics.splitDate == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpMStatistics.splitDate);
          }
          stmt.bindDouble(31, _tmpMStatistics.splitFrom);
          stmt.bindDouble(32, _tmpMStatistics.splitTo);
          stmt.bindLong(33, _tmpMStatistics.splitDirection);
          if (_tmpMStatistics.exDividendsDate == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpMStatistics.exDividendsDate);
          }
          stmt.bindDouble(35, _tmpMStatistics.exDividendsValue);
        } else {
          // Clears all eighteen statistics columns so that a missing mStatistics round-trips as
          // null through getMStock.
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
        }
        // Columns 36 to 49, fourteen in total, the last block of the 49 insert placeholders. Every
        // field here is numeric, so a present quotation never writes NULL.
        final MDynaQuotation _tmpMDynaQuotation = value.mDynaQuotation;
        if (_tmpMDynaQuotation != null) {
          stmt.bindLong(36, _tmpMDynaQuotation.tradingDay);
          stmt.bindLong(37, _tmpMDynaQuotation.time);
          stmt.bindDouble(38, _tmpMDynaQuotation.highestPrice);
          stmt.bindDouble(39, _tmpMDynaQuotation.lowestPrice);
          stmt.bindDouble(40, _tmpMDynaQuotation.lastPrice);
          stmt.bindLong(41, _tmpMDynaQuotation.volume);
          stmt.bindDouble(42, _tmpMDynaQuotation.amount);
          stmt.bindLong(43, _tmpMDynaQuotation.tickCount);
          stmt.bindDouble(44, _tmpMDynaQuotation.avg);
          stmt.bindDouble(45, _tmpMDynaQuotation.wk52High);
          stmt.bindDouble(46, _tmpMDynaQuotation.wk52Low);
          stmt.bindDouble(47, _tmpMDynaQuotation.peRatio);
          stmt.bindDouble(48, _tmpMDynaQuotation.sharesOut);
          stmt.bindDouble(49, _tmpMDynaQuotation.sharesOutTotalFloat);
        } else {
          // Clears all fourteen dyna_ columns when the quotation is absent.
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
        }
      }
    };
    // The delete adapter; handleMultiple in delete runs its statement once per given entity.
    this.__deletionAdapterOfMStock = new EntityDeletionOrUpdateAdapter<MStock>(__db) {
      @Override
      public String createQuery() {
        // The row is matched on market and symbol only. In SQL, a comparison with NULL is never
        // true, so an MStock whose market or symbol is null deletes nothing.
        return "DELETE FROM `tab_fd_stock_new` WHERE `market` = ? AND `symbol` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MStock value) {
        if (value.market == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.market);
        }
        if (value.symbol == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.symbol);
        }
      }
    };
    // The update adapter; it reuses the full 49-column binding and adds the key in the WHERE
    // clause.
    this.__updateAdapterOfMStock = new EntityDeletionOrUpdateAdapter<MStock>(__db) {
      @Override
      public String createQuery() {
        // The SET list repeats the insert column order exactly, so indices 1 to 49 line up with
        // the insert binder, and indices 50 and 51 are the WHERE key. If no row matches the key,
        // nothing changes and no row is inserted. OR REPLACE removes any other row that the new
        // values would clash with on a uniqueness constraint.
        return "UPDATE OR REPLACE `tab_fd_stock_new` SET `name` = ?,`enName` = ?,`symbol` = ?,`exchange` = ?,`market` = ?,`ei` = ?,`status` = ?,`level` = ?,`loanPercent` = ?,`static_name` = ?,`static_exchange` = ?,`static_exchangeName` = ?,`static_tradingUnit` = ?,`static_minTradingUnit` = ?,`static_maxTradingUnit` = ?,`static_decimalBitNum` = ?,`static_timezone` = ?,`statis_preTradingDay` = ?,`statis_tradingDay` = ?,`statis_preSettlementPrice` = ?,`statis_preClosePrice` = ?,`statis_preOpenInterest` = ?,`statis_preDelta` = ?,`statis_openPrice` = ?,`statis_closePrice` = ?,`statis_upperLimitPrice` = ?,`statis_lowerLimitPrice` = ?,`statis_settlementPrice` = ?,`statis_prePrice` = ?,`statis_splitDate` = ?,`statis_splitFrom` = ?,`statis_splitTo` = ?,`statis_splitDirection` = ?,`statis_exDividendsDate` = ?,`statis_exDividendsValue` = ?,`dyna_tradingDay` = ?,`dyna_time` = ?,`dyna_highestPrice` = ?,`dyna_lowestPrice` = ?,`dyna_lastPrice` = ?,`dyna_volume` = ?,`dyna_amount` = ?,`dyna_tickCount` = ?,`dyna_avg` = ?,`dyna_wk52High` = ?,`dyna_wk52Low` = ?,`dyna_peRatio` = ?,`dyna_sharesOut` = ?,`dyna_sharesOutTotalFloat` = ? WHERE `market` = ? AND `symbol` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MStock value) {
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
        if (value.enName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.enName);
        }
        if (value.symbol == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.symbol);
        }
        if (value.exchange == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.exchange);
        }
        if (value.market == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.market);
        }
        if (value.ei == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.ei);
        }
        stmt.bindLong(7, value.status);
        if (value.level == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.level);
        }
        if (value.loanPercent == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.loanPercent);
        }
        final MStatic _tmpMStatic = value.mStatic;
        if (_tmpMStatic != null) {
          if (_tmpMStatic.name == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpMStatic.name);
          }
          if (_tmpMStatic.exchange == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpMStatic.exchange);
          }
          if (_tmpMStatic.exchangeName == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpMStatic.exchangeName);
          }
          stmt.bindLong(13, _tmpMStatic.tradingUnit);
          stmt.bindDouble(14, _tmpMStatic.minTradingUnit);
          stmt.bindDouble(15, _tmpMStatic.maxTradingUnit);
          stmt.bindLong(16, _tmpMStatic.decimalBitNum);
          stmt.bindLong(17, _tmpMStatic.timezone);
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
        final MStatistics _tmpMStatistics = value.mStatistics;
        if (_tmpMStatistics != null) {
          stmt.bindLong(18, _tmpMStatistics.preTradingDay);
          stmt.bindLong(19, _tmpMStatistics.tradingDay);
          stmt.bindDouble(20, _tmpMStatistics.preSettlementPrice);
          stmt.bindDouble(21, _tmpMStatistics.preClosePrice);
          stmt.bindDouble(22, _tmpMStatistics.preOpenInterest);
          stmt.bindDouble(23, _tmpMStatistics.preDelta);
          stmt.bindDouble(24, _tmpMStatistics.openPrice);
          stmt.bindDouble(25, _tmpMStatistics.closePrice);
          stmt.bindDouble(26, _tmpMStatistics.upperLimitPrice);
          stmt.bindDouble(27, _tmpMStatistics.lowerLimitPrice);
          stmt.bindDouble(28, _tmpMStatistics.settlementPrice);
          stmt.bindDouble(29, _tmpMStatistics.prePrice);
          if (_tmpMStatistics.splitDate == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpMStatistics.splitDate);
          }
          stmt.bindDouble(31, _tmpMStatistics.splitFrom);
          stmt.bindDouble(32, _tmpMStatistics.splitTo);
          stmt.bindLong(33, _tmpMStatistics.splitDirection);
          if (_tmpMStatistics.exDividendsDate == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpMStatistics.exDividendsDate);
          }
          stmt.bindDouble(35, _tmpMStatistics.exDividendsValue);
        } else {
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
        }
        final MDynaQuotation _tmpMDynaQuotation = value.mDynaQuotation;
        if (_tmpMDynaQuotation != null) {
          stmt.bindLong(36, _tmpMDynaQuotation.tradingDay);
          stmt.bindLong(37, _tmpMDynaQuotation.time);
          stmt.bindDouble(38, _tmpMDynaQuotation.highestPrice);
          stmt.bindDouble(39, _tmpMDynaQuotation.lowestPrice);
          stmt.bindDouble(40, _tmpMDynaQuotation.lastPrice);
          stmt.bindLong(41, _tmpMDynaQuotation.volume);
          stmt.bindDouble(42, _tmpMDynaQuotation.amount);
          stmt.bindLong(43, _tmpMDynaQuotation.tickCount);
          stmt.bindDouble(44, _tmpMDynaQuotation.avg);
          stmt.bindDouble(45, _tmpMDynaQuotation.wk52High);
          stmt.bindDouble(46, _tmpMDynaQuotation.wk52Low);
          stmt.bindDouble(47, _tmpMDynaQuotation.peRatio);
          stmt.bindDouble(48, _tmpMDynaQuotation.sharesOut);
          stmt.bindDouble(49, _tmpMDynaQuotation.sharesOutTotalFloat);
        } else {
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
        }
        // The WHERE key comes from the same object as indices 5 and 3. Because of this, update
        // rewrites market and symbol to the values they already have and cannot move a record to a
        // different key. To change a key, delete the record and then save it.
        if (value.market == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.market);
        }
        if (value.symbol == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.symbol);
        }
      }
    };
  }

  /**
   * Inserts one stock in its own transaction. If the insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back; otherwise it commits.
   */
  @Override
  public void save(MStock mStock) {
    // The transaction has to begin before the adapter runs and end in the finally block. If
    // endTransaction were skipped after an exception, the database would be left inside an open
    // transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMStock.insert(mStock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All given stocks are deleted inside one transaction, so either every delete commits or an
   * exception rolls back the whole batch. An empty argument list runs no statements and commits an
   * empty transaction. handleMultiple returns the number of affected rows, but that count is
   * ignored here.
   */
  @Override
  public void delete(MStock... vararg) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMStock.handleMultiple(vararg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the row whose market and symbol match mStock, in a single transaction. A missing row
   * is not an error: the call just changes nothing.
   */
  @Override
  public void update(MStock mStock) {
    __db.beginTransaction();
    try {
      __updateAdapterOfMStock.handle(mStock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the stored stock whose market equals m and whose symbol equals s, or null when no row
   * matches. The order of binding makes m the market value and s the symbol value.
   */
  @Override
  public MStock getMStock(String m, String s) {
    final String _sql = "select * from tab_fd_stock_new where market = ? and symbol = ?";
    // Takes a pooled query object sized for two arguments. It is handed back by release in the
    // finally block and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null m is bound as NULL, and market = NULL matches no row, so the method then returns
    // null. The same holds for s.
    if (m == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, m);
    }
    _argIndex = 2;
    if (s == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, s);
    }
    // The cursor is closed in the finally block, including when column lookup or reading throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name because select * does not promise any column order.
      // getColumnIndexOrThrow throws if a column is missing, for example when the table schema no
      // longer matches these names.
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfEnName = _cursor.getColumnIndexOrThrow("enName");
      final int _cursorIndexOfSymbol = _cursor.getColumnIndexOrThrow("symbol");
      final int _cursorIndexOfExchange = _cursor.getColumnIndexOrThrow("exchange");
      final int _cursorIndexOfMarket = _cursor.getColumnIndexOrThrow("market");
      final int _cursorIndexOfEi = _cursor.getColumnIndexOrThrow("ei");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfLoanPercent = _cursor.getColumnIndexOrThrow("loanPercent");
      final int _cursorIndexOfMStatic_name = _cursor.getColumnIndexOrThrow("static_name");
      final int _cursorIndexOfMStatic_exchange = _cursor.getColumnIndexOrThrow("static_exchange");
      final int _cursorIndexOfMStatic_exchangeName = _cursor.getColumnIndexOrThrow("static_exchangeName");
      final int _cursorIndexOfMStatic_tradingUnit = _cursor.getColumnIndexOrThrow("static_tradingUnit");
      final int _cursorIndexOfMStatic_minTradingUnit = _cursor.getColumnIndexOrThrow("static_minTradingUnit");
      final int _cursorIndexOfMStatic_maxTradingUnit = _cursor.getColumnIndexOrThrow("static_maxTradingUnit");
      final int _cursorIndexOfMStatic_decimalBitNum = _cursor.getColumnIndexOrThrow("static_decimalBitNum");
      final int _cursorIndexOfMStatic_timezone = _cursor.getColumnIndexOrThrow("static_timezone");
      final int _cursorIndexOfMStatistics_preTradingDay = _cursor.getColumnIndexOrThrow("statis_preTradingDay");
      final int _cursorIndexOfMStatistics_tradingDay = _cursor.getColumnIndexOrThrow("statis_tradingDay");
      final int _cursorIndexOfMStatistics_preSettlementPrice = _cursor.getColumnIndexOrThrow("statis_preSettlementPrice");
      final int _cursorIndexOfMStatistics_preClosePrice = _cursor.getColumnIndexOrThrow("statis_preClosePrice");
      final int _cursorIndexOfMStatistics_preOpenInterest = _cursor.getColumnIndexOrThrow("statis_preOpenInterest");
      final int _cursorIndexOfMStatistics_preDelta = _cursor.getColumnIndexOrThrow("statis_preDelta");
      final int _cursorIndexOfMStatistics_openPrice = _cursor.getColumnIndexOrThrow("statis_openPrice");
      final int _cursorIndexOfMStatistics_closePrice = _cursor.getColumnIndexOrThrow("statis_closePrice");
      final int _cursorIndexOfMStatistics_upperLimitPrice = _cursor.getColumnIndexOrThrow("statis_upperLimitPrice");
      final int _cursorIndexOfMStatistics_lowerLimitPrice = _cursor.getColumnIndexOrThrow("statis_lowerLimitPrice");
      final int _cursorIndexOfMStatistics_settlementPrice = _cursor.getColumnIndexOrThrow("statis_settlementPrice");
      final int _cursorIndexOfMStatistics_prePrice = _cursor.getColumnIndexOrThrow("statis_prePrice");
      final int _cursorIndexOfMStatistics_splitDate = _cursor.getColumnIndexOrThrow("statis_splitDate");
      final int _cursorIndexOfMStatistics_splitFrom = _cursor.getColumnIndexOrThrow("statis_splitFrom");
      final int _cursorIndexOfMStatistics_splitTo = _cursor.getColumnIndexOrThrow("statis_splitTo");
      final int _cursorIndexOfMStatistics_splitDirection = _cursor.getColumnIndexOrThrow("statis_splitDirection");
      final int _cursorIndexOfMStatistics_exDividendsDate = _cursor.getColumnIndexOrThrow("statis_exDividendsDate");
      final int _cursorIndexOfMStatistics_exDividendsValue = _cursor.getColumnIndexOrThrow("statis_exDividendsValue");
      final int _cursorIndexOfMDynaQuotation_tradingDay = _cursor.getColumnIndexOrThrow("dyna_tradingDay");
      final int _cursorIndexOfMDynaQuotation_time = _cursor.getColumnIndexOrThrow("dyna_time");
      final int _cursorIndexOfMDynaQuotation_highestPrice = _cursor.getColumnIndexOrThrow("dyna_highestPrice");
      final int _cursorIndexOfMDynaQuotation_lowestPrice = _cursor.getColumnIndexOrThrow("dyna_lowestPrice");
      final int _cursorIndexOfMDynaQuotation_lastPrice = _cursor.getColumnIndexOrThrow("dyna_lastPrice");
      final int _cursorIndexOfMDynaQuotation_volume = _cursor.getColumnIndexOrThrow("dyna_volume");
      final int _cursorIndexOfMDynaQuotation_amount = _cursor.getColumnIndexOrThrow("dyna_amount");
      final int _cursorIndexOfMDynaQuotation_tickCount = _cursor.getColumnIndexOrThrow("dyna_tickCount");
      final int _cursorIndexOfMDynaQuotation_avg = _cursor.getColumnIndexOrThrow("dyna_avg");
      final int _cursorIndexOfMDynaQuotation_wk52High = _cursor.getColumnIndexOrThrow("dyna_wk52High");
      final int _cursorIndexOfMDynaQuotation_wk52Low = _cursor.getColumnIndexOrThrow("dyna_wk52Low");
      final int _cursorIndexOfMDynaQuotation_peRatio = _cursor.getColumnIndexOrThrow("dyna_peRatio");
      final int _cursorIndexOfMDynaQuotation_sharesOut = _cursor.getColumnIndexOrThrow("dyna_sharesOut");
      final int _cursorIndexOfMDynaQuotation_sharesOutTotalFloat = _cursor.getColumnIndexOrThrow("dyna_sharesOutTotalFloat");
      final MStock _result;
      // Only the first row is read. If more than one row shares the market and symbol, the rest
      // are ignored. With no rows, moveToFirst is false and the result is null.
      if(_cursor.moveToFirst()) {
        final MStatic _tmpMStatic;
        // MStatic is set to null only when all eight static_ columns are NULL, which is what the
        // binders write for a null mStatic. A single non-null column is enough to build the
        // object, for example static_tradingUnit 0 with every static_ string NULL.
        if (_cursor.isNull(_cursorIndexOfMStatic_name) && _cursor.isNull(_cursorIndexOfMStatic_exchange) && _cursor.isNull(_cursorIndexOfMStatic_exchangeName) && _cursor.isNull(_cursorIndexOfMStatic_tradingUnit) && _cursor.isNull(_cursorIndexOfMStatic_minTradingUnit) && _cursor.isNull(_cursorIndexOfMStatic_maxTradingUnit) && _cursor.isNull(_cursorIndexOfMStatic_decimalBitNum) && _cursor.isNull(_cursorIndexOfMStatic_timezone)) {
          _tmpMStatic = null;
        } else {
          _tmpMStatic = new MStatic();
          _tmpMStatic.name = _cursor.getString(_cursorIndexOfMStatic_name);
          _tmpMStatic.exchange = _cursor.getString(_cursorIndexOfMStatic_exchange);
          _tmpMStatic.exchangeName = _cursor.getString(_cursorIndexOfMStatic_exchangeName);
          _tmpMStatic.tradingUnit = _cursor.getInt(_cursorIndexOfMStatic_tradingUnit);
          _tmpMStatic.minTradingUnit = _cursor.getDouble(_cursorIndexOfMStatic_minTradingUnit);
          _tmpMStatic.maxTradingUnit = _cursor.getDouble(_cursorIndexOfMStatic_maxTradingUnit);
          _tmpMStatic.decimalBitNum = _cursor.getInt(_cursorIndexOfMStatic_decimalBitNum);
          _tmpMStatic.timezone = _cursor.getInt(_cursorIndexOfMStatic_timezone);
        }
        final MStatistics _tmpMStatistics;
        // The same all-NULL rule applies to the eighteen statis_ columns: a row saved with a null
        // mStatistics reads back as null, and any stored value produces an object.
        if (_cursor.isNull(_cursorIndexOfMStatistics_preTradingDay) && _cursor.isNull(_cursorIndexOfMStatistics_tradingDay) && _cursor.isNull(_cursorIndexOfMStatistics_preSettlementPrice) && _cursor.isNull(_cursorIndexOfMStatistics_preClosePrice) && _cursor.isNull(_cursorIndexOfMStatistics_preOpenInterest) && _cursor.isNull(_cursorIndexOfMStatistics_preDelta) && _cursor.isNull(_cursorIndexOfMStatistics_openPrice) && _cursor.isNull(_cursorIndexOfMStatistics_closePrice) && _cursor.isNull(_cursorIndexOfMStatistics_upperLimitPrice) && _cursor.isNull(_cursorIndexOfMStatistics_lowerLimitPrice) && _cursor.isNull(_cursorIndexOfMStatistics_settlementPrice) && _cursor.isNull(_cursorIndexOfMStatistics_prePrice) && _cursor.isNull(_cursorIndexOfMStatistics_splitDate) && _cursor.isNull(_cursorIndexOfMStatistics_splitFrom) && _cursor.isNull(_cursorIndexOfMStatistics_splitTo) && _cursor.isNull(_cursorIndexOfMStatistics_splitDirection) && _cursor.isNull(_cursorIndexOfMStatistics_exDividendsDate) && _cursor.isNull(_cursorIndexOfMStatistics_exDividendsValue)) {
          _tmpMStatistics = null;
        } else {
          _tmpMStatistics = new MStatistics();
          _tmpMStatistics.preTradingDay = _cursor.getLong(_cursorIndexOfMStatistics_preTradingDay);
          _tmpMStatistics.tradingDay = _cursor.getLong(_cursorIndexOfMStatistics_tradingDay);
          _tmpMStatistics.preSettlementPrice = _cursor.getDouble(_cursorIndexOfMStatistics_preSettlementPrice);
          _tmpMStatistics.preClosePrice = _cursor.getDouble(_cursorIndexOfMStatistics_preClosePrice);
          _tmpMStatistics.preOpenInterest = _cursor.getDouble(_cursorIndexOfMStatistics_preOpenInterest);
          _tmpMStatistics.preDelta = _cursor.getDouble(_cursorIndexOfMStatistics_preDelta);
          _tmpMStatistics.openPrice = _cursor.getDouble(_cursorIndexOfMStatistics_openPrice);
          _tmpMStatistics.closePrice = _cursor.getDouble(_cursorIndexOfMStatistics_closePrice);
          _tmpMStatistics.upperLimitPrice = _cursor.getDouble(_cursorIndexOfMStatistics_upperLimitPrice);
          _tmpMStatistics.lowerLimitPrice = _cursor.getDouble(_cursorIndexOfMStatistics_lowerLimitPrice);
          _tmpMStatistics.settlementPrice = _cursor.getDouble(_cursorIndexOfMStatistics_settlementPrice);
          _tmpMStatistics.prePrice = _cursor.getDouble(_cursorIndexOfMStatistics_prePrice);
          _tmpMStatistics.splitDate = _cursor.getString(_cursorIndexOfMStatistics_splitDate);
          _tmpMStatistics.splitFrom = _cursor.getDouble(_cursorIndexOfMStatistics_splitFrom);
          _tmpMStatistics.splitTo = _cursor.getDouble(_cursorIndexOfMStatistics_splitTo);
          _tmpMStatistics.splitDirection = _cursor.getInt(_cursorIndexOfMStatistics_splitDirection);
          _tmpMStatistics.exDividendsDate = _cursor.getString(_cursorIndexOfMStatistics_exDividendsDate);
          _tmpMStatistics.exDividendsValue = _cursor.getDouble(_cursorIndexOfMStatistics_exDividendsValue);
        }
        final MDynaQuotation _tmpMDynaQuotation;
        // The dyna_ test works the same way over fourteen columns. Because the binders write every
        // field of a present quotation as a number, only a quotation saved as null reads back as
        // null.
        if (_cursor.isNull(_cursorIndexOfMDynaQuotation_tradingDay) && _cursor.isNull(_cursorIndexOfMDynaQuotation_time) && _cursor.isNull(_cursorIndexOfMDynaQuotation_highestPrice) && _cursor.isNull(_cursorIndexOfMDynaQuotation_lowestPrice) && _cursor.isNull(_cursorIndexOfMDynaQuotation_lastPrice) && _cursor.isNull(_cursorIndexOfMDynaQuotation_volume) && _cursor.isNull(_cursorIndexOfMDynaQuotation_amount) && _cursor.isNull(_cursorIndexOfMDynaQuotation_tickCount) && _cursor.isNull(_cursorIndexOfMDynaQuotation_avg) && _cursor.isNull(_cursorIndexOfMDynaQuotation_wk52High) && _cursor.isNull(_cursorIndexOfMDynaQuotation_wk52Low) && _cursor.isNull(_cursorIndexOfMDynaQuotation_peRatio) && _cursor.isNull(_cursorIndexOfMDynaQuotation_sharesOut) && _cursor.isNull(_cursorIndexOfMDynaQuotation_sharesOutTotalFloat)) {
          _tmpMDynaQuotation = null;
        } else {
          _tmpMDynaQuotation = new MDynaQuotation();
          _tmpMDynaQuotation.tradingDay = _cursor.getLong(_cursorIndexOfMDynaQuotation_tradingDay);
          _tmpMDynaQuotation.time = _cursor.getLong(_cursorIndexOfMDynaQuotation_time);
          _tmpMDynaQuotation.highestPrice = _cursor.getDouble(_cursorIndexOfMDynaQuotation_highestPrice);
          _tmpMDynaQuotation.lowestPrice = _cursor.getDouble(_cursorIndexOfMDynaQuotation_lowestPrice);
          _tmpMDynaQuotation.lastPrice = _cursor.getDouble(_cursorIndexOfMDynaQuotation_lastPrice);
          _tmpMDynaQuotation.volume = _cursor.getLong(_cursorIndexOfMDynaQuotation_volume);
          _tmpMDynaQuotation.amount = _cursor.getDouble(_cursorIndexOfMDynaQuotation_amount);
          _tmpMDynaQuotation.tickCount = _cursor.getLong(_cursorIndexOfMDynaQuotation_tickCount);
          _tmpMDynaQuotation.avg = _cursor.getDouble(_cursorIndexOfMDynaQuotation_avg);
          _tmpMDynaQuotation.wk52High = _cursor.getDouble(_cursorIndexOfMDynaQuotation_wk52High);
          _tmpMDynaQuotation.wk52Low = _cursor.getDouble(_cursorIndexOfMDynaQuotation_wk52Low);
          _tmpMDynaQuotation.peRatio = _cursor.getDouble(_cursorIndexOfMDynaQuotation_peRatio);
          _tmpMDynaQuotation.sharesOut = _cursor.getDouble(_cursorIndexOfMDynaQuotation_sharesOut);
          _tmpMDynaQuotation.sharesOutTotalFloat = _cursor.getDouble(_cursorIndexOfMDynaQuotation_sharesOutTotalFloat);
        }
        // The top-level fields are read after the three nested parts are built, and those parts
        // are then attached. Their values come from the same cursor row, so the order does not
        // affect the result.
        _result = new MStock();
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.enName = _cursor.getString(_cursorIndexOfEnName);
        _result.symbol = _cursor.getString(_cursorIndexOfSymbol);
        _result.exchange = _cursor.getString(_cursorIndexOfExchange);
        _result.market = _cursor.getString(_cursorIndexOfMarket);
        _result.ei = _cursor.getString(_cursorIndexOfEi);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.level = _cursor.getString(_cursorIndexOfLevel);
        _result.loanPercent = _cursor.getString(_cursorIndexOfLoanPercent);
        _result.mStatic = _tmpMStatic;
        _result.mStatistics = _tmpMStatistics;
        _result.mDynaQuotation = _tmpMDynaQuotation;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
