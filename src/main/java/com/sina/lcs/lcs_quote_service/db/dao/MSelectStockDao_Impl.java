/*
 * Stores a user's watchlist in three SQLite tables through Room: stock rows, stock groups, and
 * relationship rows. Each relationship row links a stock_code to a group id, and every row is
 * scoped by a u_id. The constructor builds one insert, one delete and one update adapter per
 * table. Each adapter pairs a fixed SQL string with a bind method that maps entity fields to
 * numbered placeholders, in the order the SQL lists the columns. Every write method wraps one
 * adapter call in its own transaction. Every read method binds its arguments into a pooled query,
 * turns each cursor row into a new entity, then closes the cursor and releases the query in a
 * finally block.
 */
package com.sina.lcs.lcs_quote_service.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.sina.lcs.lcs_quote_service.db.model.MSelectGroup;
import com.sina.lcs.lcs_quote_service.db.model.MSelectRelationship;
import com.sina.lcs.lcs_quote_service.db.model.MSelectStock;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields below are declared with raw types, so passing entities to insert, handle and
 * handleMultiple is an unchecked call; this annotation silences those warnings, while the
 * anonymous instances assigned to the fields are typed per entity.
 */
@SuppressWarnings("unchecked")
public class MSelectStockDao_Impl implements MSelectStockDao {
  /**
   * Database that every adapter below is built on; every public method opens its transaction or
   * runs its query through it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a full stock row with INSERT OR REPLACE, so a row that conflicts on a unique constraint
   * is removed and replaced rather than raising an error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMSelectStock;

  /**
   * Writes a full group row with the same replace-on-conflict rule as the stock insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMSelectGroup;

  /**
   * Writes a link row with the same replace-on-conflict rule as the other two inserts.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMSelectRelationship;

  /**
   * Deletes stock rows whose stock_code and u_id both equal the entity's; every other field of the
   * entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMSelectStock;

  /**
   * Deletes group rows whose group_id and u_id both equal the entity's.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMSelectGroup;

  /**
   * Deletes link rows only when stock_code, gid and u_id all match; sys_time plays no part in the
   * match.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMSelectRelationship;

  /**
   * Rewrites all fifteen stock columns of the row whose stock_code and u_id equal the entity's;
   * those two fields select the row and the other fields replace its values.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMSelectStock;

  /**
   * Rewrites the six group columns of the row matched by group_id and u_id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMSelectGroup;

  /**
   * Rewrites the link row matched by all three of its text columns.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMSelectRelationship;

  /**
   * Only builds the nine adapters around the given database; no SQL runs until a public method is
   * called.
   */
  public MSelectStockDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholder positions 1 to 15 in the bind below follow this INSERT's column list exactly, so
    // adding a column means extending the string and the bind in the same order.
    this.__insertionAdapterOfMSelectStock = new EntityInsertionAdapter<MSelectStock>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tab_select_stocks`(`u_id`,`stock_name`,`stock_code`,`exchange`,`market`,`type`,`state_type`,`drift_rate`,`drift_date`,`all_rate`,`cur_price`,`pre_cl_pri`,`state_code`,`stock_poptop`,`sys_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Null strings are bound with bindNull so the column receives SQL NULL; the numeric fields
      // go straight to bindLong with no null branch.
      @Override
      public void bind(SupportSQLiteStatement stmt, MSelectStock value) {
        if (value.u_id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.u_id);
        }
        if (value.stock_name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.stock_name);
        }
        if (value.stock_code == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.stock_code);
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
        stmt.bindLong(6, value.type);
        stmt.bindLong(7, value.state_type);
        if (value.drift_rate == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.drift_rate);
        }
        if (value.drift_date == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.drift_date);
        }
        if (value.all_rate == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.all_rate);
        }
        if (value.cur_price == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.cur_price);
        }
        if (value.pre_cl_pri == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.pre_cl_pri);
        }
        if (value.state_code == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.state_code);
        }
        // stock_poptop and sys_time fill the last two of the fifteen placeholders.
        stmt.bindLong(14, value.stock_poptop);
        stmt.bindLong(15, value.sys_time);
      }
    };
    // The bind below must keep this six-column order. A conflicting row is replaced whole, so
    // every stored value is overwritten by whatever the entity holds, including fields the caller
    // never set.
    this.__insertionAdapterOfMSelectGroup = new EntityInsertionAdapter<MSelectGroup>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tab_select_stocks_group`(`group_id`,`u_id`,`group_name`,`group_poptop`,`group_select`,`sys_time`) VALUES (?,?,?,?,?,?)";
      }

      // group_poptop, group_select and sys_time are bound as longs, and the group reads below get
      // all three back with getLong.
      @Override
      public void bind(SupportSQLiteStatement stmt, MSelectGroup value) {
        if (value.group_id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.group_id);
        }
        if (value.u_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.u_id);
        }
        if (value.group_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.group_name);
        }
        stmt.bindLong(4, value.group_poptop);
        stmt.bindLong(5, value.group_select);
        stmt.bindLong(6, value.sys_time);
      }
    };
    // A link row ties one stock_code to one group id (gid) for one u_id. getStockByGid and
    // getGroupByCode join through these rows, so a stock or group without a link saved here is
    // missing from their results.
    this.__insertionAdapterOfMSelectRelationship = new EntityInsertionAdapter<MSelectRelationship>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tab_select_stocks_group_relationship`(`stock_code`,`gid`,`u_id`,`sys_time`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MSelectRelationship value) {
        if (value.stock_code == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.stock_code);
        }
        if (value.gid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.gid);
        }
        if (value.u_id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.u_id);
        }
        stmt.bindLong(4, value.sys_time);
      }
    };
    // Only the two matching fields are bound. If either is null, the WHERE compares against NULL,
    // which SQL never treats as equal, so nothing is deleted.
    this.__deletionAdapterOfMSelectStock = new EntityDeletionOrUpdateAdapter<MSelectStock>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tab_select_stocks` WHERE `stock_code` = ? AND `u_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MSelectStock value) {
        if (value.stock_code == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.stock_code);
        }
        if (value.u_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.u_id);
        }
      }
    };
    // group_id is bound first and u_id second, matching the order of the two placeholders;
    // swapping them would match a different row or none.
    this.__deletionAdapterOfMSelectGroup = new EntityDeletionOrUpdateAdapter<MSelectGroup>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tab_select_stocks_group` WHERE `group_id` = ? AND `u_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MSelectGroup value) {
        if (value.group_id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.group_id);
        }
        if (value.u_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.u_id);
        }
      }
    };
    // All three fields must match for a link to go. Deleting the link of a stock in one group
    // leaves the same stock linked to any other group.
    this.__deletionAdapterOfMSelectRelationship = new EntityDeletionOrUpdateAdapter<MSelectRelationship>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tab_select_stocks_group_relationship` WHERE `stock_code` = ? AND `gid` = ? AND `u_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MSelectRelationship value) {
        if (value.stock_code == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.stock_code);
        }
        if (value.gid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.gid);
        }
        if (value.u_id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.u_id);
        }
      }
    };
    // Placeholders 1 to 15 carry new values for every column, and 16 and 17 repeat stock_code and
    // u_id for the WHERE clause. Both uses read the same entity fields, so the key columns are
    // rewritten with the values they are matched on and the row never moves to another key. OR
    // REPLACE removes any other row that would collide on a unique constraint.
    this.__updateAdapterOfMSelectStock = new EntityDeletionOrUpdateAdapter<MSelectStock>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `tab_select_stocks` SET `u_id` = ?,`stock_name` = ?,`stock_code` = ?,`exchange` = ?,`market` = ?,`type` = ?,`state_type` = ?,`drift_rate` = ?,`drift_date` = ?,`all_rate` = ?,`cur_price` = ?,`pre_cl_pri` = ?,`state_code` = ?,`stock_poptop` = ?,`sys_time` = ? WHERE `stock_code` = ? AND `u_id` = ?";
      }

      // Positions 16 and 17 take the same fields as positions 3 and 1. A stock with stock_code and
      // u_id set therefore binds each of those strings twice: once to set the column and once to
      // match the row.
      @Override
      public void bind(SupportSQLiteStatement stmt, MSelectStock value) {
        if (value.u_id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.u_id);
        }
        if (value.stock_name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.stock_name);
        }
        if (value.stock_code == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.stock_code);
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
        stmt.bindLong(6, value.type);
        stmt.bindLong(7, value.state_type);
        if (value.drift_rate == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.drift_rate);
        }
        if (value.drift_date == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.drift_date);
        }
        if (value.all_rate == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.all_rate);
        }
        if (value.cur_price == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.cur_price);
        }
        if (value.pre_cl_pri == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.pre_cl_pri);
        }
        if (value.state_code == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.state_code);
        }
        stmt.bindLong(14, value.stock_poptop);
        stmt.bindLong(15, value.sys_time);
        // Second binding of stock_code, this time for the WHERE clause rather than the SET list.
        if (value.stock_code == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.stock_code);
        }
        if (value.u_id == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.u_id);
        }
      }
    };
    // Eight placeholders: six SET values, then group_id and u_id again to pick the row.
    this.__updateAdapterOfMSelectGroup = new EntityDeletionOrUpdateAdapter<MSelectGroup>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `tab_select_stocks_group` SET `group_id` = ?,`u_id` = ?,`group_name` = ?,`group_poptop` = ?,`group_select` = ?,`sys_time` = ? WHERE `group_id` = ? AND `u_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MSelectGroup value) {
        if (value.group_id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.group_id);
        }
        if (value.u_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.u_id);
        }
        if (value.group_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.group_name);
        }
        stmt.bindLong(4, value.group_poptop);
        stmt.bindLong(5, value.group_select);
        stmt.bindLong(6, value.sys_time);
        // Positions 7 and 8 select the row, and binding them from the same fields as positions 1
        // and 2 keeps the group's key unchanged.
        if (value.group_id == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.group_id);
        }
        if (value.u_id == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.u_id);
        }
      }
    };
    // Every column except sys_time is also in the WHERE, so this update in effect only refreshes
    // sys_time on an existing link. A link with a different stock_code, gid or u_id is not
    // touched, and no row is inserted.
    this.__updateAdapterOfMSelectRelationship = new EntityDeletionOrUpdateAdapter<MSelectRelationship>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `tab_select_stocks_group_relationship` SET `stock_code` = ?,`gid` = ?,`u_id` = ?,`sys_time` = ? WHERE `stock_code` = ? AND `gid` = ? AND `u_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MSelectRelationship value) {
        if (value.stock_code == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.stock_code);
        }
        if (value.gid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.gid);
        }
        if (value.u_id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.u_id);
        }
        stmt.bindLong(4, value.sys_time);
        // Positions 5 to 7 repeat the first three bound fields to select the row being refreshed.
        if (value.stock_code == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.stock_code);
        }
        if (value.gid == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.gid);
        }
        if (value.u_id == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.u_id);
        }
      }
    };
  }

  /**
   * The transaction wraps a single insert. setTransactionSuccessful runs only if insert returns
   * normally, so an exception makes endTransaction roll back and then reaches the caller.
   */
  @Override
  public void save(MSelectStock mSelectStock) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMSelectStock.insert(mSelectStock);
      // Marking success is the last step in the try, so nothing can fail between the mark and the
      // commit that endTransaction performs.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list is inserted inside one transaction. If any row fails, endTransaction rolls back
   * the rows already written, so the list is stored completely or not at all. An empty list
   * commits with no change.
   */
  @Override
  public void save(List<MSelectStock> mSelectStocks) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMSelectStock.insert(mSelectStocks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same single-row pattern as the stock save, for a group row; a conflicting row is replaced.
   */
  @Override
  public void save(MSelectGroup selected_group) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMSelectGroup.insert(selected_group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Saves one link row; saving the same stock_code, gid and u_id again replaces the row only if a
   * unique constraint covers those columns.
   */
  @Override
  public void save(MSelectRelationship relationship) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMSelectRelationship.insert(relationship);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All links go in one transaction, so a batch is committed together or rolled back together.
   */
  @Override
  public void saveRelationships(List<MSelectRelationship> relationships) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMSelectRelationship.insert(relationships);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handle runs the delete bound from this entity and returns the number of affected rows, which
   * is dropped here; deleting a stock that is not stored changes nothing and raises no error.
   */
  @Override
  public void delete(MSelectStock select_stock) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMSelectStock.handle(select_stock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple binds and runs the delete once per element. Because it runs inside one
   * transaction, a failure part way through rolls back the earlier deletes.
   */
  @Override
  public void deleteStocks(List<MSelectStock> stocks) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMSelectStock.handleMultiple(stocks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes one group row matched by group_id and u_id; link rows are not touched by this
   * statement.
   */
  @Override
  public void delete(MSelectGroup select_group) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMSelectGroup.handle(select_group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each listed group in turn inside a single transaction.
   */
  @Override
  public void deleteGroups(List<MSelectGroup> groups) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMSelectGroup.handleMultiple(groups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes one link, matched by stock_code, gid and u_id.
   */
  @Override
  public void delete(MSelectRelationship relationship) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMSelectRelationship.handle(relationship);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each listed link in turn inside a single transaction; an empty list commits with no
   * change.
   */
  @Override
  public void delete(List<MSelectRelationship> relationships) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMSelectRelationship.handleMultiple(relationships);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Matches by the entity's stock_code and u_id. When no row matches, nothing changes and no row
   * is created, unlike save, which inserts.
   */
  @Override
  public void update(MSelectStock select_stock) {
    __db.beginTransaction();
    try {
      __updateAdapterOfMSelectStock.handle(select_stock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the stock update once per element inside one transaction, so the batch is applied
   * entirely or not at all.
   */
  @Override
  public void update(List<MSelectStock> select_stocks) {
    __db.beginTransaction();
    try {
      __updateAdapterOfMSelectStock.handleMultiple(select_stocks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the group row matched by group_id and u_id; nothing is inserted when no row matches.
   */
  @Override
  public void update(MSelectGroup select_group) {
    __db.beginTransaction();
    try {
      __updateAdapterOfMSelectGroup.handle(select_group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Refreshes the sys_time of one existing link.
   */
  @Override
  public void update(MSelectRelationship relationship) {
    __db.beginTransaction();
    try {
      __updateAdapterOfMSelectRelationship.handle(relationship);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Refreshes sys_time on each listed link inside one transaction.
   */
  @Override
  public void updateRelationship(List<MSelectRelationship> relationships) {
    __db.beginTransaction();
    try {
      __updateAdapterOfMSelectRelationship.handleMultiple(relationships);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up one stock by stock_code and u_id and returns null when no row matches. If several
   * rows match, only the first one the cursor yields is returned, and with no ORDER BY that row is
   * not fixed.
   */
  @Override
  public MSelectStock getSelectStockBySymbol(String mSymbol, String mUID) {
    // acquire takes a query object from Room's shared pool sized for two arguments; the finally
    // block releases it after the cursor is closed so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tab_select_stocks WHERE stock_code=? AND u_id=?", 2);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL, and stock_code = NULL is never true, so a null symbol
    // or UID always makes this method return null.
    if (mSymbol == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mSymbol);
    }
    // Argument positions follow the order of the ? marks in the SQL, not the order of the Java
    // parameters.
    _argIndex = 2;
    if (mUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mUID);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once, before any row is read. getColumnIndexOrThrow throws
      // if the result lacks a column, so a missing column fails here instead of yielding
      // half-filled objects.
      final int _cursorIndexOfUId = _cursor.getColumnIndexOrThrow("u_id");
      final int _cursorIndexOfStockName = _cursor.getColumnIndexOrThrow("stock_name");
      final int _cursorIndexOfStockCode = _cursor.getColumnIndexOrThrow("stock_code");
      final int _cursorIndexOfExchange = _cursor.getColumnIndexOrThrow("exchange");
      final int _cursorIndexOfMarket = _cursor.getColumnIndexOrThrow("market");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfStateType = _cursor.getColumnIndexOrThrow("state_type");
      final int _cursorIndexOfDriftRate = _cursor.getColumnIndexOrThrow("drift_rate");
      final int _cursorIndexOfDriftDate = _cursor.getColumnIndexOrThrow("drift_date");
      final int _cursorIndexOfAllRate = _cursor.getColumnIndexOrThrow("all_rate");
      final int _cursorIndexOfCurPrice = _cursor.getColumnIndexOrThrow("cur_price");
      final int _cursorIndexOfPreClPri = _cursor.getColumnIndexOrThrow("pre_cl_pri");
      final int _cursorIndexOfStateCode = _cursor.getColumnIndexOrThrow("state_code");
      final int _cursorIndexOfStockPoptop = _cursor.getColumnIndexOrThrow("stock_poptop");
      final int _cursorIndexOfSysTime = _cursor.getColumnIndexOrThrow("sys_time");
      final MSelectStock _result;
      // moveToFirst returns false on an empty cursor, which selects the null branch.
      if(_cursor.moveToFirst()) {
        _result = new MSelectStock();
        _result.u_id = _cursor.getString(_cursorIndexOfUId);
        _result.stock_name = _cursor.getString(_cursorIndexOfStockName);
        _result.stock_code = _cursor.getString(_cursorIndexOfStockCode);
        _result.exchange = _cursor.getString(_cursorIndexOfExchange);
        _result.market = _cursor.getString(_cursorIndexOfMarket);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.state_type = _cursor.getInt(_cursorIndexOfStateType);
        _result.drift_rate = _cursor.getString(_cursorIndexOfDriftRate);
        _result.drift_date = _cursor.getString(_cursorIndexOfDriftDate);
        _result.all_rate = _cursor.getString(_cursorIndexOfAllRate);
        _result.cur_price = _cursor.getString(_cursorIndexOfCurPrice);
        _result.pre_cl_pri = _cursor.getString(_cursorIndexOfPreClPri);
        _result.state_code = _cursor.getString(_cursorIndexOfStateCode);
        _result.stock_poptop = _cursor.getInt(_cursorIndexOfStockPoptop);
        _result.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both return and exception: the cursor is closed first, then the statement goes
      // back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every stock row for the UID, in whatever order SQLite yields them since there is no
   * ORDER BY. The result is an empty list, never null, when nothing matches or the UID is null.
   */
  @Override
  public List<MSelectStock> getSelectStockByDeviceId(String mUID) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tab_select_stocks WHERE u_id=?", 1);
    int _argIndex = 1;
    if (mUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mUID);
    }
    // Rows are read only inside the try that follows, so the cursor is closed even if mapping a
    // row throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUId = _cursor.getColumnIndexOrThrow("u_id");
      final int _cursorIndexOfStockName = _cursor.getColumnIndexOrThrow("stock_name");
      final int _cursorIndexOfStockCode = _cursor.getColumnIndexOrThrow("stock_code");
      final int _cursorIndexOfExchange = _cursor.getColumnIndexOrThrow("exchange");
      final int _cursorIndexOfMarket = _cursor.getColumnIndexOrThrow("market");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfStateType = _cursor.getColumnIndexOrThrow("state_type");
      final int _cursorIndexOfDriftRate = _cursor.getColumnIndexOrThrow("drift_rate");
      final int _cursorIndexOfDriftDate = _cursor.getColumnIndexOrThrow("drift_date");
      final int _cursorIndexOfAllRate = _cursor.getColumnIndexOrThrow("all_rate");
      final int _cursorIndexOfCurPrice = _cursor.getColumnIndexOrThrow("cur_price");
      final int _cursorIndexOfPreClPri = _cursor.getColumnIndexOrThrow("pre_cl_pri");
      final int _cursorIndexOfStateCode = _cursor.getColumnIndexOrThrow("state_code");
      final int _cursorIndexOfStockPoptop = _cursor.getColumnIndexOrThrow("stock_poptop");
      final int _cursorIndexOfSysTime = _cursor.getColumnIndexOrThrow("sys_time");
      // The capacity is preset to the row count, so the list does not grow while filling. A new
      // cursor sits before the first row, so the first moveToNext lands on row one.
      final List<MSelectStock> _result = new ArrayList<MSelectStock>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MSelectStock _item;
        _item = new MSelectStock();
        _item.u_id = _cursor.getString(_cursorIndexOfUId);
        _item.stock_name = _cursor.getString(_cursorIndexOfStockName);
        _item.stock_code = _cursor.getString(_cursorIndexOfStockCode);
        _item.exchange = _cursor.getString(_cursorIndexOfExchange);
        _item.market = _cursor.getString(_cursorIndexOfMarket);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.state_type = _cursor.getInt(_cursorIndexOfStateType);
        _item.drift_rate = _cursor.getString(_cursorIndexOfDriftRate);
        _item.drift_date = _cursor.getString(_cursorIndexOfDriftDate);
        _item.all_rate = _cursor.getString(_cursorIndexOfAllRate);
        _item.cur_price = _cursor.getString(_cursorIndexOfCurPrice);
        _item.pre_cl_pri = _cursor.getString(_cursorIndexOfPreClPri);
        _item.state_code = _cursor.getString(_cursorIndexOfStateCode);
        _item.stock_poptop = _cursor.getInt(_cursorIndexOfStockPoptop);
        _item.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds one group by group_id and u_id; returns null when none matches, and the first cursor row
   * when several do.
   */
  @Override
  public MSelectGroup getMSelectGroup(String mID, String mUID) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tab_select_stocks_group WHERE group_id=? AND u_id=?", 2);
    int _argIndex = 1;
    if (mID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mID);
    }
    _argIndex = 2;
    if (mUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mUID);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfUId = _cursor.getColumnIndexOrThrow("u_id");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("group_name");
      final int _cursorIndexOfGroupPoptop = _cursor.getColumnIndexOrThrow("group_poptop");
      final int _cursorIndexOfGroupSelect = _cursor.getColumnIndexOrThrow("group_select");
      final int _cursorIndexOfSysTime = _cursor.getColumnIndexOrThrow("sys_time");
      final MSelectGroup _result;
      if(_cursor.moveToFirst()) {
        _result = new MSelectGroup();
        _result.group_id = _cursor.getString(_cursorIndexOfGroupId);
        _result.u_id = _cursor.getString(_cursorIndexOfUId);
        _result.group_name = _cursor.getString(_cursorIndexOfGroupName);
        // Unlike the stock reads, which use getInt for three columns, all three numeric group
        // fields are read with getLong.
        _result.group_poptop = _cursor.getLong(_cursorIndexOfGroupPoptop);
        _result.group_select = _cursor.getLong(_cursorIndexOfGroupSelect);
        _result.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one entry per matching row, so groups of one UID that share a name all come back. An
   * empty list means no group of that name exists for the UID.
   */
  @Override
  public List<MSelectGroup> getMSelectGroupByName(String name, String mUID) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tab_select_stocks_group WHERE group_name=? AND u_id=?", 2);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (mUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mUID);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfUId = _cursor.getColumnIndexOrThrow("u_id");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("group_name");
      final int _cursorIndexOfGroupPoptop = _cursor.getColumnIndexOrThrow("group_poptop");
      final int _cursorIndexOfGroupSelect = _cursor.getColumnIndexOrThrow("group_select");
      final int _cursorIndexOfSysTime = _cursor.getColumnIndexOrThrow("sys_time");
      final List<MSelectGroup> _result = new ArrayList<MSelectGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MSelectGroup _item;
        _item = new MSelectGroup();
        _item.group_id = _cursor.getString(_cursorIndexOfGroupId);
        _item.u_id = _cursor.getString(_cursorIndexOfUId);
        _item.group_name = _cursor.getString(_cursorIndexOfGroupName);
        _item.group_poptop = _cursor.getLong(_cursorIndexOfGroupPoptop);
        _item.group_select = _cursor.getLong(_cursorIndexOfGroupSelect);
        _item.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Picks the group whose group_select equals 1 for the UID and returns null when none has that
   * value. If several do, only the first row the cursor yields is returned; for example, groups
   * with group_select 0, 1 and 0 return the middle one.
   */
  @Override
  public MSelectGroup getDefaultSelectGroupByUid(String mUID) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tab_select_stocks_group WHERE group_select=1 AND u_id=?", 1);
    int _argIndex = 1;
    if (mUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mUID);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfUId = _cursor.getColumnIndexOrThrow("u_id");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("group_name");
      final int _cursorIndexOfGroupPoptop = _cursor.getColumnIndexOrThrow("group_poptop");
      final int _cursorIndexOfGroupSelect = _cursor.getColumnIndexOrThrow("group_select");
      final int _cursorIndexOfSysTime = _cursor.getColumnIndexOrThrow("sys_time");
      final MSelectGroup _result;
      if(_cursor.moveToFirst()) {
        _result = new MSelectGroup();
        _result.group_id = _cursor.getString(_cursorIndexOfGroupId);
        _result.u_id = _cursor.getString(_cursorIndexOfUId);
        _result.group_name = _cursor.getString(_cursorIndexOfGroupName);
        _result.group_poptop = _cursor.getLong(_cursorIndexOfGroupPoptop);
        _result.group_select = _cursor.getLong(_cursorIndexOfGroupSelect);
        _result.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists all groups of the UID in no fixed order; the list is empty when there are none or the
   * UID is null.
   */
  @Override
  public List<MSelectGroup> getGroupByUid(String mUID) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tab_select_stocks_group WHERE u_id=?", 1);
    int _argIndex = 1;
    if (mUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mUID);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfUId = _cursor.getColumnIndexOrThrow("u_id");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("group_name");
      final int _cursorIndexOfGroupPoptop = _cursor.getColumnIndexOrThrow("group_poptop");
      final int _cursorIndexOfGroupSelect = _cursor.getColumnIndexOrThrow("group_select");
      final int _cursorIndexOfSysTime = _cursor.getColumnIndexOrThrow("sys_time");
      final List<MSelectGroup> _result = new ArrayList<MSelectGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MSelectGroup _item;
        _item = new MSelectGroup();
        _item.group_id = _cursor.getString(_cursorIndexOfGroupId);
        _item.u_id = _cursor.getString(_cursorIndexOfUId);
        _item.group_name = _cursor.getString(_cursorIndexOfGroupName);
        _item.group_poptop = _cursor.getLong(_cursorIndexOfGroupPoptop);
        _item.group_select = _cursor.getLong(_cursorIndexOfGroupSelect);
        _item.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the links of one group for one UID, and each entry's stock_code names a member stock;
   * the full stock rows come from getStockByGid instead.
   */
  @Override
  public List<MSelectRelationship> getMSelectRelationships(String gid, String mUID) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tab_select_stocks_group_relationship WHERE gid=? AND u_id=?", 2);
    int _argIndex = 1;
    if (gid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gid);
    }
    _argIndex = 2;
    if (mUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mUID);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfStockCode = _cursor.getColumnIndexOrThrow("stock_code");
      final int _cursorIndexOfGid = _cursor.getColumnIndexOrThrow("gid");
      final int _cursorIndexOfUId = _cursor.getColumnIndexOrThrow("u_id");
      final int _cursorIndexOfSysTime = _cursor.getColumnIndexOrThrow("sys_time");
      final List<MSelectRelationship> _result = new ArrayList<MSelectRelationship>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MSelectRelationship _item;
        _item = new MSelectRelationship();
        _item.stock_code = _cursor.getString(_cursorIndexOfStockCode);
        _item.gid = _cursor.getString(_cursorIndexOfGid);
        _item.u_id = _cursor.getString(_cursorIndexOfUId);
        _item.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches the same three columns that the link delete and update use. An empty list means that
   * stock is not linked to that group for that UID.
   */
  @Override
  public List<MSelectRelationship> getMSelectRelationships(String mSymbol, String gid,
      String mUID) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tab_select_stocks_group_relationship WHERE stock_code=? AND gid=? AND u_id=?", 3);
    int _argIndex = 1;
    if (mSymbol == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mSymbol);
    }
    _argIndex = 2;
    if (gid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gid);
    }
    _argIndex = 3;
    if (mUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mUID);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfStockCode = _cursor.getColumnIndexOrThrow("stock_code");
      final int _cursorIndexOfGid = _cursor.getColumnIndexOrThrow("gid");
      final int _cursorIndexOfUId = _cursor.getColumnIndexOrThrow("u_id");
      final int _cursorIndexOfSysTime = _cursor.getColumnIndexOrThrow("sys_time");
      final List<MSelectRelationship> _result = new ArrayList<MSelectRelationship>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MSelectRelationship _item;
        _item = new MSelectRelationship();
        _item.stock_code = _cursor.getString(_cursorIndexOfStockCode);
        _item.gid = _cursor.getString(_cursorIndexOfGid);
        _item.u_id = _cursor.getString(_cursorIndexOfUId);
        _item.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists every link of one stock for one UID; each entry's gid names a group the stock is linked
   * to.
   */
  @Override
  public List<MSelectRelationship> getMSelectRelationshipsByCode(String mSymbol, String mUID) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tab_select_stocks_group_relationship WHERE stock_code=? AND u_id=?", 2);
    int _argIndex = 1;
    if (mSymbol == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mSymbol);
    }
    _argIndex = 2;
    if (mUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mUID);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfStockCode = _cursor.getColumnIndexOrThrow("stock_code");
      final int _cursorIndexOfGid = _cursor.getColumnIndexOrThrow("gid");
      final int _cursorIndexOfUId = _cursor.getColumnIndexOrThrow("u_id");
      final int _cursorIndexOfSysTime = _cursor.getColumnIndexOrThrow("sys_time");
      final List<MSelectRelationship> _result = new ArrayList<MSelectRelationship>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MSelectRelationship _item;
        _item = new MSelectRelationship();
        _item.stock_code = _cursor.getString(_cursorIndexOfStockCode);
        _item.gid = _cursor.getString(_cursorIndexOfGid);
        _item.u_id = _cursor.getString(_cursorIndexOfUId);
        _item.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists all links of the UID across every group, in no fixed order.
   */
  @Override
  public List<MSelectRelationship> getMSelectRelationshipsByUid(String mUID) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tab_select_stocks_group_relationship WHERE u_id=?", 1);
    int _argIndex = 1;
    if (mUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mUID);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfStockCode = _cursor.getColumnIndexOrThrow("stock_code");
      final int _cursorIndexOfGid = _cursor.getColumnIndexOrThrow("gid");
      final int _cursorIndexOfUId = _cursor.getColumnIndexOrThrow("u_id");
      final int _cursorIndexOfSysTime = _cursor.getColumnIndexOrThrow("sys_time");
      final List<MSelectRelationship> _result = new ArrayList<MSelectRelationship>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MSelectRelationship _item;
        _item = new MSelectRelationship();
        _item.stock_code = _cursor.getString(_cursorIndexOfStockCode);
        _item.gid = _cursor.getString(_cursorIndexOfGid);
        _item.u_id = _cursor.getString(_cursorIndexOfUId);
        _item.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Joins groups to links on group_id = gid, keeps links whose stock_code matches, and checks u_id
   * on the group side only. For example, a stock linked to groups A and B yields both group rows,
   * in no fixed order because there is no ORDER BY.
   */
  @Override
  public List<MSelectGroup> getGroupByCode(String mSymbol, String mUID) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT G.* FROM tab_select_stocks_group G ,tab_select_stocks_group_relationship S WHERE G.group_id = S.gid AND S.stock_code=? AND G.u_id=?", 2);
    int _argIndex = 1;
    if (mSymbol == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mSymbol);
    }
    _argIndex = 2;
    if (mUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mUID);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by bare name; the query selects only G.*, so each name appears once
      // in the cursor.
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfUId = _cursor.getColumnIndexOrThrow("u_id");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("group_name");
      final int _cursorIndexOfGroupPoptop = _cursor.getColumnIndexOrThrow("group_poptop");
      final int _cursorIndexOfGroupSelect = _cursor.getColumnIndexOrThrow("group_select");
      final int _cursorIndexOfSysTime = _cursor.getColumnIndexOrThrow("sys_time");
      final List<MSelectGroup> _result = new ArrayList<MSelectGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MSelectGroup _item;
        _item = new MSelectGroup();
        _item.group_id = _cursor.getString(_cursorIndexOfGroupId);
        _item.u_id = _cursor.getString(_cursorIndexOfUId);
        _item.group_name = _cursor.getString(_cursorIndexOfGroupName);
        _item.group_poptop = _cursor.getLong(_cursorIndexOfGroupPoptop);
        _item.group_select = _cursor.getLong(_cursorIndexOfGroupSelect);
        _item.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Joins stock rows to links on stock_code, keeps links with the given gid and stocks with the
   * given u_id, and sorts by the link's sys_time, largest first. For example, links with sys_time
   * 100 and 200 return the stock of the 200 link first. u_id is tested on the stock side only.
   */
  @Override
  public List<MSelectStock> getStockByGid(String gid, String mUID) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT T.* FROM tab_select_stocks T ,tab_select_stocks_group_relationship S WHERE T.stock_code = S.stock_code AND S.gid=? AND T.u_id=? ORDER BY S.sys_time DESC", 2);
    int _argIndex = 1;
    if (gid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gid);
    }
    _argIndex = 2;
    if (mUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mUID);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Only T.* is selected, so sys_time here is the stock's own column, not the link's sys_time
      // used for sorting.
      final int _cursorIndexOfUId = _cursor.getColumnIndexOrThrow("u_id");
      final int _cursorIndexOfStockName = _cursor.getColumnIndexOrThrow("stock_name");
      final int _cursorIndexOfStockCode = _cursor.getColumnIndexOrThrow("stock_code");
      final int _cursorIndexOfExchange = _cursor.getColumnIndexOrThrow("exchange");
      final int _cursorIndexOfMarket = _cursor.getColumnIndexOrThrow("market");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfStateType = _cursor.getColumnIndexOrThrow("state_type");
      final int _cursorIndexOfDriftRate = _cursor.getColumnIndexOrThrow("drift_rate");
      final int _cursorIndexOfDriftDate = _cursor.getColumnIndexOrThrow("drift_date");
      final int _cursorIndexOfAllRate = _cursor.getColumnIndexOrThrow("all_rate");
      final int _cursorIndexOfCurPrice = _cursor.getColumnIndexOrThrow("cur_price");
      final int _cursorIndexOfPreClPri = _cursor.getColumnIndexOrThrow("pre_cl_pri");
      final int _cursorIndexOfStateCode = _cursor.getColumnIndexOrThrow("state_code");
      final int _cursorIndexOfStockPoptop = _cursor.getColumnIndexOrThrow("stock_poptop");
      final int _cursorIndexOfSysTime = _cursor.getColumnIndexOrThrow("sys_time");
      // One stock object is built per joined row, so a stock matched by two link rows appears
      // twice.
      final List<MSelectStock> _result = new ArrayList<MSelectStock>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MSelectStock _item;
        _item = new MSelectStock();
        _item.u_id = _cursor.getString(_cursorIndexOfUId);
        _item.stock_name = _cursor.getString(_cursorIndexOfStockName);
        _item.stock_code = _cursor.getString(_cursorIndexOfStockCode);
        _item.exchange = _cursor.getString(_cursorIndexOfExchange);
        _item.market = _cursor.getString(_cursorIndexOfMarket);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.state_type = _cursor.getInt(_cursorIndexOfStateType);
        _item.drift_rate = _cursor.getString(_cursorIndexOfDriftRate);
        _item.drift_date = _cursor.getString(_cursorIndexOfDriftDate);
        _item.all_rate = _cursor.getString(_cursorIndexOfAllRate);
        _item.cur_price = _cursor.getString(_cursorIndexOfCurPrice);
        _item.pre_cl_pri = _cursor.getString(_cursorIndexOfPreClPri);
        _item.state_code = _cursor.getString(_cursorIndexOfStateCode);
        _item.stock_poptop = _cursor.getInt(_cursorIndexOfStockPoptop);
        _item.sys_time = _cursor.getLong(_cursorIndexOfSysTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
