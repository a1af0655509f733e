/*
 * Room access for stock rows in tab_fd_stock_new, found by market plus symbol and written with
 * REPLACE.
 */
package com.sina.lcs.lcs_quote_service.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.sina.lcs.lcs_quote_service.db.model.MStock;

@Dao
public interface MStockDao {

    /**
     * Returns null when no row has this market and symbol.
     */
    @Query("select * from tab_fd_stock_new where market = :market and symbol = :symbol")
    MStock getMStock(String market, String symbol);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(MStock mStock);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(MStock mStock);

    /**
     * Deletes each passed stock by its primary key.
     */
    @Delete
    void delete(MStock... mStocks);
}
