/*
 * Defines the Room database that holds the quote service's six tables. It builds the SQLite open
 * helper and lists the tables whose changes are tracked. It can empty every table at once and
 * hands out one lazily built DAO per DAO type. Opening flows from createOpenHelper into
 * RoomOpenHelper, which runs createAllTables for a new file or validateMigration after migrations,
 * then onOpen, which turns on foreign keys and starts invalidation tracking. The four DAO fields
 * are shared state guarded by double-checked locking on this instance. Table and column
 * definitions must agree between the DDL strings, the validation block, the tracker list and
 * clearAllTables.
 */
package com.sina.lcs.lcs_quote_service.db;

import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;

import com.sina.lcs.lcs_quote_service.db.dao.KLineDataDao;
import com.sina.lcs.lcs_quote_service.db.dao.KLineDataDao_Impl;
import com.sina.lcs.lcs_quote_service.db.dao.KLineDataDetailDao;
import com.sina.lcs.lcs_quote_service.db.dao.KLineDataDetailDao_Impl;
import com.sina.lcs.lcs_quote_service.db.dao.MSelectStockDao;
import com.sina.lcs.lcs_quote_service.db.dao.MSelectStockDao_Impl;
import com.sina.lcs.lcs_quote_service.db.dao.MStockDao;
import com.sina.lcs.lcs_quote_service.db.dao.MStockDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Implements the abstract DAO getters of AppDatabase, and each DAO is built with this instance as
 * its only argument.
 */
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that a thread seeing a non-null value on the unlocked fast path in getMStockDao
   * also sees a fully constructed object; it stays null until that getter is first called.
   */
  private volatile MStockDao _mStockDao;

  /**
   * Same lazy, volatile pattern as _mStockDao, filled only by getKLineDataDao.
   */
  private volatile KLineDataDao _kLineDataDao;

  /**
   * Same lazy, volatile pattern, filled only by getKLineDataDetailDao.
   */
  private volatile KLineDataDetailDao _kLineDataDetailDao;

  /**
   * Same lazy, volatile pattern, filled only by getMSelectStockDao.
   */
  private volatile MSelectStockDao _mSelectStockDao;

  /**
   * Builds the helper but does not open it, so none of the schema callbacks below run until
   * something first asks the helper for a database. The SQLite implementation comes from the
   * factory inside configuration, and the database file name is taken from configuration.name.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The Delegate's argument 1 is the schema version. RoomOpenHelper uses it, together with the
    // two strings passed after this block, to decide between creating tables, running migrations
    // and validating the file it opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs for an empty file. Every column list here must agree with the TableInfo maps in
      // validateMigration: same names, same type affinity, same NOT NULL flags, same key order.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Composite key (market, symbol), both NOT NULL, so a symbol can appear once per market. A
        // second row with the same pair conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tab_fd_stock_new` (`name` TEXT, `enName` TEXT, `symbol` TEXT NOT NULL, `exchange` TEXT, `market` TEXT NOT NULL, `ei` TEXT, `status` INTEGER NOT NULL, `level` TEXT, `loanPercent` TEXT, `static_name` TEXT, `static_exchange` TEXT, `static_exchangeName` TEXT, `static_tradingUnit` INTEGER, `static_minTradingUnit` REAL, `static_maxTradingUnit` REAL, `static_decimalBitNum` INTEGER, `static_timezone` INTEGER, `statis_preTradingDay` INTEGER, `statis_tradingDay` INTEGER, `statis_preSettlementPrice` REAL, `statis_preClosePrice` REAL, `statis_preOpenInterest` REAL, `statis_preDelta` REAL, `statis_openPrice` REAL, `statis_closePrice` REAL, `statis_upperLimitPrice` REAL, `statis_lowerLimitPrice` REAL, `statis_settlementPrice` REAL, `statis_prePrice` REAL, `statis_splitDate` TEXT, `statis_splitFrom` REAL, `statis_splitTo` REAL, `statis_splitDirection` INTEGER, `statis_exDividendsDate` TEXT, `statis_exDividendsValue` REAL, `dyna_tradingDay` INTEGER, `dyna_time` INTEGER, `dyna_highestPrice` REAL, `dyna_lowestPrice` REAL, `dyna_lastPrice` REAL, `dyna_volume` INTEGER, `dyna_amount` REAL, `dyna_tickCount` INTEGER, `dyna_avg` REAL, `dyna_wk52High` REAL, `dyna_wk52Low` REAL, `dyna_peRatio` REAL, `dyna_sharesOut` REAL, `dyna_sharesOutTotalFloat` REAL, PRIMARY KEY(`market`, `symbol`))");
        // Key (id, lineType, type). These three columns are the parent side that
        // tab_kline_detail_new references.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tab_kline_info_new` (`id` TEXT NOT NULL, `nickName` TEXT, `name` TEXT, `categoryId` TEXT, `lineType` TEXT NOT NULL, `preClose` REAL NOT NULL, `ei` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`, `lineType`, `type`))");
        // _id comes from AUTOINCREMENT, so ids of deleted rows are not reused. With ON DELETE
        // CASCADE, deleting the info row with id X, lineType d and type 1 also deletes every
        // detail row whose categoryId, lineType and type are X, d and 1. A detail row with NULL in
        // categoryId or lineType is not checked against the parent by SQLite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tab_kline_detail_new` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` TEXT, `lineType` TEXT, `type` INTEGER NOT NULL, `open` REAL NOT NULL, `tradeDate` INTEGER NOT NULL, `high` REAL NOT NULL, `low` REAL NOT NULL, `close` REAL NOT NULL, `hfqClose` REAL NOT NULL, `status` INTEGER NOT NULL, `avg` REAL NOT NULL, `volume` REAL NOT NULL, `fqType` INTEGER NOT NULL, `bs` TEXT, FOREIGN KEY(`categoryId`, `lineType`, `type`) REFERENCES `tab_kline_info_new`(`id`, `lineType`, `type`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Non-unique index on the child key columns, so cascading deletes and lookups by parent
        // key avoid a full scan of the detail table. Its name must equal the one expected in
        // validateMigration.
        _db.execSQL("CREATE  INDEX `index_tab_kline_detail_new_categoryId_lineType_type` ON `tab_kline_detail_new` (`categoryId`, `lineType`, `type`)");
        // Key (stock_code, u_id), so the same stock code can be stored once per u_id value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tab_select_stocks` (`u_id` TEXT NOT NULL, `stock_name` TEXT, `stock_code` TEXT NOT NULL, `exchange` TEXT, `market` TEXT, `type` INTEGER NOT NULL, `state_type` INTEGER NOT NULL, `drift_rate` TEXT, `drift_date` TEXT, `all_rate` TEXT, `cur_price` TEXT, `pre_cl_pri` TEXT, `state_code` TEXT, `stock_poptop` INTEGER NOT NULL, `sys_time` INTEGER NOT NULL, PRIMARY KEY(`stock_code`, `u_id`))");
        // Key (group_id, u_id), so group ids only need to be unique within one u_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tab_select_stocks_group` (`group_id` TEXT NOT NULL, `u_id` TEXT NOT NULL, `group_name` TEXT, `group_poptop` INTEGER NOT NULL, `group_select` INTEGER NOT NULL, `sys_time` INTEGER NOT NULL, PRIMARY KEY(`group_id`, `u_id`))");
        // Links stock_code and gid under a u_id with a three-column key. No foreign key ties it to
        // the two select tables, so deleting a stock or group row leaves its link rows in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tab_select_stocks_group_relationship` (`stock_code` TEXT NOT NULL, `gid` TEXT NOT NULL, `u_id` TEXT NOT NULL, `sys_time` INTEGER NOT NULL, PRIMARY KEY(`stock_code`, `gid`, `u_id`))");
        // room_master_table keeps the identity hash for later opens. It is absent from
        // dropAllTables, the tracker list and clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps this table at one row, because writing again
        // replaces that row rather than adding another. The string is the same as the first string
        // passed to RoomOpenHelper below, and the two must stay equal.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"11c6b493b4c3e56f313515124a6f7d19\")");
      }

      // Drops the six data tables, and SQLite drops the detail index along with its table.
      // room_master_table is kept, so its row survives until createAllTables overwrites it.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `tab_fd_stock_new`");
        _db.execSQL("DROP TABLE IF EXISTS `tab_kline_info_new`");
        _db.execSQL("DROP TABLE IF EXISTS `tab_kline_detail_new`");
        _db.execSQL("DROP TABLE IF EXISTS `tab_select_stocks`");
        _db.execSQL("DROP TABLE IF EXISTS `tab_select_stocks_group`");
        _db.execSQL("DROP TABLE IF EXISTS `tab_select_stocks_group_relationship`");
      }

      // Runs after the tables of a new file are made. It only forwards to the callbacks from the
      // configuration, in list order, and does nothing when the list is null.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Order matters here. mDatabase is stored first, then foreign keys are enabled for this
      // connection, then the invalidation tracker is set up, and only after that do the registered
      // callbacks see the database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // SQLite leaves foreign key enforcement off on each new connection. Without this line the
        // cascade from tab_kline_info_new to tab_kline_detail_new would not run, and detail rows
        // without a matching parent could be inserted.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this open connection for the tables named in
        // createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations to check the result. For each table it builds the expected
      // TableInfo, reads the real one from the file and compares the two. The first mismatch
      // throws IllegalStateException with both descriptions, so opening fails rather than
      // continuing on a schema the DAOs were not built for; later tables are not checked.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The capacity of 49 is the column count. Each Column takes name, type affinity, NOT NULL
        // flag and primary key position, where 0 means the column is not in the key.
        final HashMap<String, TableInfo.Column> _columnsTabFdStockNew = new HashMap<String, TableInfo.Column>(49);
        _columnsTabFdStockNew.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsTabFdStockNew.put("enName", new TableInfo.Column("enName", "TEXT", false, 0));
        // symbol is second in PRIMARY KEY(market, symbol), hence position 2, while market below
        // gets position 1.
        _columnsTabFdStockNew.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 2));
        _columnsTabFdStockNew.put("exchange", new TableInfo.Column("exchange", "TEXT", false, 0));
        _columnsTabFdStockNew.put("market", new TableInfo.Column("market", "TEXT", true, 1));
        _columnsTabFdStockNew.put("ei", new TableInfo.Column("ei", "TEXT", false, 0));
        _columnsTabFdStockNew.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsTabFdStockNew.put("level", new TableInfo.Column("level", "TEXT", false, 0));
        _columnsTabFdStockNew.put("loanPercent", new TableInfo.Column("loanPercent", "TEXT", false, 0));
        _columnsTabFdStockNew.put("static_name", new TableInfo.Column("static_name", "TEXT", false, 0));
        _columnsTabFdStockNew.put("static_exchange", new TableInfo.Column("static_exchange", "TEXT", false, 0));
        _columnsTabFdStockNew.put("static_exchangeName", new TableInfo.Column("static_exchangeName", "TEXT", false, 0));
        _columnsTabFdStockNew.put("static_tradingUnit", new TableInfo.Column("static_tradingUnit", "INTEGER", false, 0));
        _columnsTabFdStockNew.put("static_minTradingUnit", new TableInfo.Column("static_minTradingUnit", "REAL", false, 0));
        _columnsTabFdStockNew.put("static_maxTradingUnit", new TableInfo.Column("static_maxTradingUnit", "REAL", false, 0));
        _columnsTabFdStockNew.put("static_decimalBitNum", new TableInfo.Column("static_decimalBitNum", "INTEGER", false, 0));
        _columnsTabFdStockNew.put("static_timezone", new TableInfo.Column("static_timezone", "INTEGER", false, 0));
        _columnsTabFdStockNew.put("statis_preTradingDay", new TableInfo.Column("statis_preTradingDay", "INTEGER", false, 0));
        _columnsTabFdStockNew.put("statis_tradingDay", new TableInfo.Column("statis_tradingDay", "INTEGER", false, 0));
        _columnsTabFdStockNew.put("statis_preSettlementPrice", new TableInfo.Column("statis_preSettlementPrice", "REAL", false, 0));
        _columnsTabFdStockNew.put("statis_preClosePrice", new TableInfo.Column("statis_preClosePrice", "REAL", false, 0));
        _columnsTabFdStockNew.put("statis_preOpenInterest", new TableInfo.Column("statis_preOpenInterest", "REAL", false, 0));
        _columnsTabFdStockNew.put("statis_preDelta", new TableInfo.Column("statis_preDelta", "REAL", false, 0));
        _columnsTabFdStockNew.put("statis_openPrice", new TableInfo.Column("statis_openPrice", "REAL", false, 0));
        _columnsTabFdStockNew.put("statis_closePrice", new TableInfo.Column("statis_closePrice", "REAL", false, 0));
        _columnsTabFdStockNew.put("statis_upperLimitPrice", new TableInfo.Column("statis_upperLimitPrice", "REAL", false, 0));
        _columnsTabFdStockNew.put("statis_lowerLimitPrice", new TableInfo.Column("statis_lowerLimitPrice", "REAL", false, 0));
        _columnsTabFdStockNew.put("statis_settlementPrice", new TableInfo.Column("statis_settlementPrice", "REAL", false, 0));
        _columnsTabFdStockNew.put("statis_prePrice", new TableInfo.Column("statis_prePrice", "REAL", false, 0));
        _columnsTabFdStockNew.put("statis_splitDate", new TableInfo.Column("statis_splitDate", "TEXT", false, 0));
        _columnsTabFdStockNew.put("statis_splitFrom", new TableInfo.Column("statis_splitFrom", "REAL", false, 0));
        _columnsTabFdStockNew.put("statis_splitTo", new TableInfo.Column("statis_splitTo", "REAL", false, 0));
        _columnsTabFdStockNew.put("statis_splitDirection", new TableInfo.Column("statis_splitDirection", "INTEGER", false, 0));
        _columnsTabFdStockNew.put("statis_exDividendsDate", new TableInfo.Column("statis_exDividendsDate", "TEXT", false, 0));
        _columnsTabFdStockNew.put("statis_exDividendsValue", new TableInfo.Column("statis_exDividendsValue", "REAL", false, 0));
        _columnsTabFdStockNew.put("dyna_tradingDay", new TableInfo.Column("dyna_tradingDay", "INTEGER", false, 0));
        _columnsTabFdStockNew.put("dyna_time", new TableInfo.Column("dyna_time", "INTEGER", false, 0));
        _columnsTabFdStockNew.put("dyna_highestPrice", new TableInfo.Column("dyna_highestPrice", "REAL", false, 0));
        _columnsTabFdStockNew.put("dyna_lowestPrice", new TableInfo.Column("dyna_lowestPrice", "REAL", false, 0));
        _columnsTabFdStockNew.put("dyna_lastPrice", new TableInfo.Column("dyna_lastPrice", "REAL", false, 0));
        _columnsTabFdStockNew.put("dyna_volume", new TableInfo.Column("dyna_volume", "INTEGER", false, 0));
        _columnsTabFdStockNew.put("dyna_amount", new TableInfo.Column("dyna_amount", "REAL", false, 0));
        _columnsTabFdStockNew.put("dyna_tickCount", new TableInfo.Column("dyna_tickCount", "INTEGER", false, 0));
        _columnsTabFdStockNew.put("dyna_avg", new TableInfo.Column("dyna_avg", "REAL", false, 0));
        _columnsTabFdStockNew.put("dyna_wk52High", new TableInfo.Column("dyna_wk52High", "REAL", false, 0));
        _columnsTabFdStockNew.put("dyna_wk52Low", new TableInfo.Column("dyna_wk52Low", "REAL", false, 0));
        _columnsTabFdStockNew.put("dyna_peRatio", new TableInfo.Column("dyna_peRatio", "REAL", false, 0));
        _columnsTabFdStockNew.put("dyna_sharesOut", new TableInfo.Column("dyna_sharesOut", "REAL", false, 0));
        _columnsTabFdStockNew.put("dyna_sharesOutTotalFloat", new TableInfo.Column("dyna_sharesOutTotalFloat", "REAL", false, 0));
        // Empty sets here mean no foreign keys and no indices are expected on this table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabFdStockNew = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabFdStockNew = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabFdStockNew = new TableInfo("tab_fd_stock_new", _columnsTabFdStockNew, _foreignKeysTabFdStockNew, _indicesTabFdStockNew);
        // Reads the table's columns, foreign keys and indices as they exist in the file after
        // migration.
        final TableInfo _existingTabFdStockNew = TableInfo.read(_db, "tab_fd_stock_new");
        // The message lists the expected description before the found one, so the two can be
        // compared line by line.
        if (! _infoTabFdStockNew.equals(_existingTabFdStockNew)) {
          throw new IllegalStateException("Migration didn't properly handle tab_fd_stock_new(com.sina.lcs.lcs_quote_service.db.model.MStock).\n"
                  + " Expected:\n" + _infoTabFdStockNew + "\n"
                  + " Found:\n" + _existingTabFdStockNew);
        }
        // Key positions follow PRIMARY KEY(id, lineType, type): id 1, lineType 2, type 3.
        // categoryId here is an ordinary nullable column, not part of the key.
        final HashMap<String, TableInfo.Column> _columnsTabKlineInfoNew = new HashMap<String, TableInfo.Column>(8);
        _columnsTabKlineInfoNew.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsTabKlineInfoNew.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
        _columnsTabKlineInfoNew.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsTabKlineInfoNew.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0));
        _columnsTabKlineInfoNew.put("lineType", new TableInfo.Column("lineType", "TEXT", true, 2));
        _columnsTabKlineInfoNew.put("preClose", new TableInfo.Column("preClose", "REAL", true, 0));
        _columnsTabKlineInfoNew.put("ei", new TableInfo.Column("ei", "INTEGER", true, 0));
        _columnsTabKlineInfoNew.put("type", new TableInfo.Column("type", "INTEGER", true, 3));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabKlineInfoNew = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabKlineInfoNew = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabKlineInfoNew = new TableInfo("tab_kline_info_new", _columnsTabKlineInfoNew, _foreignKeysTabKlineInfoNew, _indicesTabKlineInfoNew);
        final TableInfo _existingTabKlineInfoNew = TableInfo.read(_db, "tab_kline_info_new");
        if (! _infoTabKlineInfoNew.equals(_existingTabKlineInfoNew)) {
          throw new IllegalStateException("Migration didn't properly handle tab_kline_info_new(com.sina.lcs.lcs_quote_service.db.model.KLineData).\n"
                  + " Expected:\n" + _infoTabKlineInfoNew + "\n"
                  + " Found:\n" + _existingTabKlineInfoNew);
        }
        // _id is the single-column key at position 1. AUTOINCREMENT is not among the properties
        // these Column objects describe.
        final HashMap<String, TableInfo.Column> _columnsTabKlineDetailNew = new HashMap<String, TableInfo.Column>(15);
        _columnsTabKlineDetailNew.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsTabKlineDetailNew.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0));
        _columnsTabKlineDetailNew.put("lineType", new TableInfo.Column("lineType", "TEXT", false, 0));
        _columnsTabKlineDetailNew.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsTabKlineDetailNew.put("open", new TableInfo.Column("open", "REAL", true, 0));
        _columnsTabKlineDetailNew.put("tradeDate", new TableInfo.Column("tradeDate", "INTEGER", true, 0));
        _columnsTabKlineDetailNew.put("high", new TableInfo.Column("high", "REAL", true, 0));
        _columnsTabKlineDetailNew.put("low", new TableInfo.Column("low", "REAL", true, 0));
        _columnsTabKlineDetailNew.put("close", new TableInfo.Column("close", "REAL", true, 0));
        _columnsTabKlineDetailNew.put("hfqClose", new TableInfo.Column("hfqClose", "REAL", true, 0));
        _columnsTabKlineDetailNew.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsTabKlineDetailNew.put("avg", new TableInfo.Column("avg", "REAL", true, 0));
        _columnsTabKlineDetailNew.put("volume", new TableInfo.Column("volume", "REAL", true, 0));
        _columnsTabKlineDetailNew.put("fqType", new TableInfo.Column("fqType", "INTEGER", true, 0));
        _columnsTabKlineDetailNew.put("bs", new TableInfo.Column("bs", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabKlineDetailNew = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the on-delete action, the on-update action, the
        // child columns and the parent columns. Columns pair by position: categoryId with id,
        // lineType with lineType, type with type. CASCADE and NO ACTION match the clause order in
        // the DDL above.
        _foreignKeysTabKlineDetailNew.add(new TableInfo.ForeignKey("tab_kline_info_new", "CASCADE", "NO ACTION",Arrays.asList("categoryId", "lineType", "type"), Arrays.asList("id", "lineType", "type")));
        final HashSet<TableInfo.Index> _indicesTabKlineDetailNew = new HashSet<TableInfo.Index>(1);
        // false marks the index as non-unique, matching the plain CREATE INDEX in createAllTables.
        // The column order must also match the DDL.
        _indicesTabKlineDetailNew.add(new TableInfo.Index("index_tab_kline_detail_new_categoryId_lineType_type", false, Arrays.asList("categoryId", "lineType", "type")));
        final TableInfo _infoTabKlineDetailNew = new TableInfo("tab_kline_detail_new", _columnsTabKlineDetailNew, _foreignKeysTabKlineDetailNew, _indicesTabKlineDetailNew);
        final TableInfo _existingTabKlineDetailNew = TableInfo.read(_db, "tab_kline_detail_new");
        if (! _infoTabKlineDetailNew.equals(_existingTabKlineDetailNew)) {
          throw new IllegalStateException("Migration didn't properly handle tab_kline_detail_new(com.sina.lcs.lcs_quote_service.db.model.KLineDataDetail).\n"
                  + " Expected:\n" + _infoTabKlineDetailNew + "\n"
                  + " Found:\n" + _existingTabKlineDetailNew);
        }
        // The capacity of 15 is the column count. stock_code has key position 1 and u_id position
        // 2, following PRIMARY KEY(stock_code, u_id) even though u_id is declared first in the
        // table.
        final HashMap<String, TableInfo.Column> _columnsTabSelectStocks = new HashMap<String, TableInfo.Column>(15);
        _columnsTabSelectStocks.put("u_id", new TableInfo.Column("u_id", "TEXT", true, 2));
        _columnsTabSelectStocks.put("stock_name", new TableInfo.Column("stock_name", "TEXT", false, 0));
        _columnsTabSelectStocks.put("stock_code", new TableInfo.Column("stock_code", "TEXT", true, 1));
        _columnsTabSelectStocks.put("exchange", new TableInfo.Column("exchange", "TEXT", false, 0));
        _columnsTabSelectStocks.put("market", new TableInfo.Column("market", "TEXT", false, 0));
        _columnsTabSelectStocks.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsTabSelectStocks.put("state_type", new TableInfo.Column("state_type", "INTEGER", true, 0));
        _columnsTabSelectStocks.put("drift_rate", new TableInfo.Column("drift_rate", "TEXT", false, 0));
        _columnsTabSelectStocks.put("drift_date", new TableInfo.Column("drift_date", "TEXT", false, 0));
        _columnsTabSelectStocks.put("all_rate", new TableInfo.Column("all_rate", "TEXT", false, 0));
        _columnsTabSelectStocks.put("cur_price", new TableInfo.Column("cur_price", "TEXT", false, 0));
        _columnsTabSelectStocks.put("pre_cl_pri", new TableInfo.Column("pre_cl_pri", "TEXT", false, 0));
        _columnsTabSelectStocks.put("state_code", new TableInfo.Column("state_code", "TEXT", false, 0));
        _columnsTabSelectStocks.put("stock_poptop", new TableInfo.Column("stock_poptop", "INTEGER", true, 0));
        _columnsTabSelectStocks.put("sys_time", new TableInfo.Column("sys_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabSelectStocks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabSelectStocks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabSelectStocks = new TableInfo("tab_select_stocks", _columnsTabSelectStocks, _foreignKeysTabSelectStocks, _indicesTabSelectStocks);
        final TableInfo _existingTabSelectStocks = TableInfo.read(_db, "tab_select_stocks");
        if (! _infoTabSelectStocks.equals(_existingTabSelectStocks)) {
          throw new IllegalStateException("Migration didn't properly handle tab_select_stocks(com.sina.lcs.lcs_quote_service.db.model.MSelectStock).\n"
                  + " Expected:\n" + _infoTabSelectStocks + "\n"
                  + " Found:\n" + _existingTabSelectStocks);
        }
        // group_id has position 1 and u_id position 2, as in PRIMARY KEY(group_id, u_id).
        final HashMap<String, TableInfo.Column> _columnsTabSelectStocksGroup = new HashMap<String, TableInfo.Column>(6);
        _columnsTabSelectStocksGroup.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 1));
        _columnsTabSelectStocksGroup.put("u_id", new TableInfo.Column("u_id", "TEXT", true, 2));
        _columnsTabSelectStocksGroup.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0));
        _columnsTabSelectStocksGroup.put("group_poptop", new TableInfo.Column("group_poptop", "INTEGER", true, 0));
        _columnsTabSelectStocksGroup.put("group_select", new TableInfo.Column("group_select", "INTEGER", true, 0));
        _columnsTabSelectStocksGroup.put("sys_time", new TableInfo.Column("sys_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabSelectStocksGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabSelectStocksGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabSelectStocksGroup = new TableInfo("tab_select_stocks_group", _columnsTabSelectStocksGroup, _foreignKeysTabSelectStocksGroup, _indicesTabSelectStocksGroup);
        final TableInfo _existingTabSelectStocksGroup = TableInfo.read(_db, "tab_select_stocks_group");
        if (! _infoTabSelectStocksGroup.equals(_existingTabSelectStocksGroup)) {
          throw new IllegalStateException("Migration didn't properly handle tab_select_stocks_group(com.sina.lcs.lcs_quote_service.db.model.MSelectGroup).\n"
                  + " Expected:\n" + _infoTabSelectStocksGroup + "\n"
                  + " Found:\n" + _existingTabSelectStocksGroup);
        }
        // The three-part key is stock_code 1, gid 2, u_id 3. sys_time is the only column outside
        // the key.
        final HashMap<String, TableInfo.Column> _columnsTabSelectStocksGroupRelationship = new HashMap<String, TableInfo.Column>(4);
        _columnsTabSelectStocksGroupRelationship.put("stock_code", new TableInfo.Column("stock_code", "TEXT", true, 1));
        _columnsTabSelectStocksGroupRelationship.put("gid", new TableInfo.Column("gid", "TEXT", true, 2));
        _columnsTabSelectStocksGroupRelationship.put("u_id", new TableInfo.Column("u_id", "TEXT", true, 3));
        _columnsTabSelectStocksGroupRelationship.put("sys_time", new TableInfo.Column("sys_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabSelectStocksGroupRelationship = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabSelectStocksGroupRelationship = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabSelectStocksGroupRelationship = new TableInfo("tab_select_stocks_group_relationship", _columnsTabSelectStocksGroupRelationship, _foreignKeysTabSelectStocksGroupRelationship, _indicesTabSelectStocksGroupRelationship);
        final TableInfo _existingTabSelectStocksGroupRelationship = TableInfo.read(_db, "tab_select_stocks_group_relationship");
        if (! _infoTabSelectStocksGroupRelationship.equals(_existingTabSelectStocksGroupRelationship)) {
          throw new IllegalStateException("Migration didn't properly handle tab_select_stocks_group_relationship(com.sina.lcs.lcs_quote_service.db.model.MSelectRelationship).\n"
                  + " Expected:\n" + _infoTabSelectStocksGroupRelationship + "\n"
                  + " Found:\n" + _existingTabSelectStocksGroupRelationship);
        }
      }
    }, "11c6b493b4c3e56f313515124a6f7d19", "d91a2373cbe25c9b3cfa300ed1da5e14");
    // The helper configuration carries only the context, the file name and the callback built
    // above. A null name gives an in-memory database with the framework SQLite helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the six data tables for change tracking, spelled exactly as in the DDL. Observers are
   * not told about changes to a table missing from this list, and room_master_table is not in it.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "tab_fd_stock_new","tab_kline_info_new","tab_kline_detail_new","tab_select_stocks","tab_select_stocks_group","tab_select_stocks_group_relationship");
  }

  /**
   * Empties all six data tables in one transaction, then compacts the file; the table definitions
   * and room_master_table remain. assertNotMainThread throws when called on the main thread,
   * because the deletes and VACUUM block.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // defer_foreign_keys is used from API 21. Below that, foreign keys are switched off for the
    // whole clear instead.
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      // Inside the transaction, foreign key checks are postponed until commit, so the delete order
      // below cannot fail partway through. The setting resets itself when the transaction ends.
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `tab_fd_stock_new`");
      _db.execSQL("DELETE FROM `tab_kline_info_new`");
      // The info table is emptied first; with foreign keys enforced its cascade already removes
      // matching detail rows. This DELETE then clears whatever is left, such as rows with NULL key
      // columns or everything when keys were switched off.
      _db.execSQL("DELETE FROM `tab_kline_detail_new`");
      _db.execSQL("DELETE FROM `tab_select_stocks`");
      _db.execSQL("DELETE FROM `tab_select_stocks_group`");
      _db.execSQL("DELETE FROM `tab_select_stocks_group_relationship`");
      // Without this call, endTransaction in the finally block rolls back every delete. The same
      // rollback happens when any DELETE throws before reaching it.
      super.setTransactionSuccessful();
    } finally {
      // Runs even after an exception, so the transaction level is always closed. On older releases
      // foreign keys are turned back on in every case.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint moves committed pages into the main file before VACUUM. The cursor
      // is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If clearAllTables was called within an outer
      // transaction, endTransaction above closes only the inner level, inTransaction stays true
      // and the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: once the DAO exists, the first read returns it without taking the
   * lock. The second check inside synchronized stops two threads that both saw null from each
   * building one, so every caller gets the same MStockDao_Impl for this database.
   */
  @Override
  public MStockDao getMStockDao() {
    if (_mStockDao != null) {
      return _mStockDao;
    } else {
      synchronized(this) {
        if(_mStockDao == null) {
          _mStockDao = new MStockDao_Impl(this);
        }
        return _mStockDao;
      }
    }
  }

  /**
   * Same pattern as getMStockDao. The lock is this database object, shared by all four getters, so
   * building one DAO briefly blocks first calls to the others.
   */
  @Override
  public KLineDataDao getKLineDataDao() {
    if (_kLineDataDao != null) {
      return _kLineDataDao;
    } else {
      synchronized(this) {
        if(_kLineDataDao == null) {
          _kLineDataDao = new KLineDataDao_Impl(this);
        }
        return _kLineDataDao;
      }
    }
  }

  /**
   * Same double-checked pattern, returning one KLineDataDetailDao_Impl per database instance.
   */
  @Override
  public KLineDataDetailDao getKLineDataDetailDao() {
    if (_kLineDataDetailDao != null) {
      return _kLineDataDetailDao;
    } else {
      synchronized(this) {
        if(_kLineDataDetailDao == null) {
          _kLineDataDetailDao = new KLineDataDetailDao_Impl(this);
        }
        return _kLineDataDetailDao;
      }
    }
  }

  /**
   * Same double-checked pattern, returning one MSelectStockDao_Impl per database instance.
   */
  @Override
  public MSelectStockDao getMSelectStockDao() {
    if (_mSelectStockDao != null) {
      return _mSelectStockDao;
    } else {
      synchronized(this) {
        if(_mSelectStockDao == null) {
          _mSelectStockDao = new MSelectStockDao_Impl(this);
        }
        return _mSelectStockDao;
      }
    }
  }
}
