/*
 * Declares storage for K-line detail rows in tab_kline_detail_new: the same save, delete and
 * update overloads as the summary DAO, plus reads that select rows by categoryId, lineType, type
 * and fqType.
 */
package com.sina.lcs.lcs_quote_service.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.sina.lcs.lcs_quote_service.db.model.KLineDataDetail;

import java.util.List;

@Dao
public interface KLineDataDetailDao {
    @Insert
    void save(KLineDataDetail kLineDatas) throws Exception;

    @Insert
    void save(List<KLineDataDetail> kLineDatas) throws Exception;

    @Delete
    int delete(KLineDataDetail... kLineDatas) throws Exception;

    @Delete
    void delete(List<KLineDataDetail> kLineDatas) throws Exception;

    @Delete
    void delete(KLineDataDetail kLineDatas) throws Exception;

    @Update
    void update(KLineDataDetail kLineDatas) throws Exception;

    @Update
    void update(List<KLineDataDetail> kLineDatas) throws Exception;

    @Query("select * from tab_kline_detail_new")
    List<KLineDataDetail> getLists();

    /**
     * All four filters must match exactly; rows come back in no set order.
     */
    @Query("select * from tab_kline_detail_new where categoryId= :categoryId and lineType=:lineType and type=:type and fqType=:fqType")
    List<com.sina.lcs.lcs_quote_service.db.model.KLineDataDetail> getLists(String categoryId, String lineType, int type, int fqType);

    /**
     * Returns every matching row, newest tradeDate first, not a single row; the latest entry is
     * element 0, and an empty list means no stored data for that key.
     */
    @Query("select * from tab_kline_detail_new where categoryId= :categoryId and lineType=:lineType and type=:type and fqType=:fqType order by tradeDate DESC")
    List<com.sina.lcs.lcs_quote_service.db.model.KLineDataDetail> findLastDataOrderByTradeDate(String categoryId, String lineType, int type, int fqType);

    /**
     * Counts rows for the same four filters as getLists without loading them.
     */
    @Query("select count(*) from tab_kline_detail_new where categoryId= :categoryId and lineType=:lineType and type=:type and fqType=:fqType")
    int getCount(String categoryId, String lineType, int type, int fqType);
}
