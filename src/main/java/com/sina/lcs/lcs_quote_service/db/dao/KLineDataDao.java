/*
 * Declares the save, delete, update and lookup operations for K-line rows in table
 * tab_kline_info_new, pairing single-object writes with list or varargs forms; KLineDataDao_Impl
 * runs them against a RoomDatabase.
 */
package com.sina.lcs.lcs_quote_service.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.sina.lcs.lcs_quote_service.db.model.KLineData;

import java.util.List;

@Dao
public interface KLineDataDao {
    @Insert
    void save(KLineData kLineData) throws Exception;

    @Insert
    void save(List<KLineData> kLineDatas) throws Exception;

    @Delete
    int delete(KLineData... kLineData) throws Exception;

    @Delete
    void delete(List<KLineData> kLineData) throws Exception;

    @Delete
    void delete(KLineData kLineDatas) throws Exception;

    @Update
    void update(KLineData kLineData) throws Exception;

    @Update
    void update(List<KLineData> kLineData) throws Exception;

    /**
     * Filters on id and lineType only, so if several rows share both values but differ in type,
     * whichever row comes first is returned; null when none match.
     */
    @Query("select * from tab_kline_info_new where id= :id and lineType=:lineType")
    KLineData getKLineData(String id, String lineType);

    @Query("select * from tab_kline_info_new")
    List<KLineData> getKLineDatas();
}
