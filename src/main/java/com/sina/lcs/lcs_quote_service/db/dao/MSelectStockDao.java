/*
 * Declares the Room access methods for a user's watched stocks, the groups they are sorted into,
 * and the relationship rows linking a stock code to a group id. Every query filters on u_id, so
 * stocks and groups are kept apart per user. Inserts and updates use REPLACE, and deletes match on
 * each entity's primary key.
 */
package com.sina.lcs.lcs_quote_service.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.sina.lcs.lcs_quote_service.db.model.MSelectGroup;
import com.sina.lcs.lcs_quote_service.db.model.MSelectRelationship;
import com.sina.lcs.lcs_quote_service.db.model.MSelectStock;

import java.util.List;

@Dao
public interface MSelectStockDao {

    /**
     * REPLACE: a row already holding the same key is removed and this one written in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(MSelectStock stock);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(List<MSelectStock> stock);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(MSelectGroup selectGroup);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(MSelectRelationship relationship);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveRelationships(List<MSelectRelationship> relationships);

    /**
     * UPDATE OR REPLACE: the row is found by primary key, and if the new values clash with another
     * row's unique key, that other row is removed.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(MSelectStock stock);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(MSelectGroup group);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(List<MSelectStock> stocks);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(MSelectRelationship relationship);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateRelationship(List<MSelectRelationship> relationship);

    /**
     * Deletes match on primary key only; the other fields of the passed entity do not matter.
     */
    @Delete
    void delete(MSelectStock stock);

    @Delete
    void deleteStocks(List<MSelectStock> stocks);

    @Delete
    void delete(MSelectGroup group);

    @Delete
    void delete(MSelectRelationship relationship);

    @Delete
    void delete(List<MSelectRelationship> relationship);

    @Delete
    void deleteGroups(List<MSelectGroup> groups);

    /**
     * Returns every stock row whose u_id equals the given id.
     */
    @Query("SELECT * FROM tab_select_stocks WHERE u_id=:deviceId")
    List<MSelectStock> getSelectStockByDeviceId(String deviceId);

    /**
     * Room returns null when no stock matches the code and user.
     */
    @Query("SELECT * FROM tab_select_stocks WHERE stock_code=:symbol AND u_id=:uid")
    MSelectStock getSelectStockBySymbol(String symbol, String uid);

    /**
     * Joins stocks to relationship rows on stock_code, keeps those in group gid, and orders them
     * by the relationship's sys_time, newest first. Only the stock table's u_id is filtered.
     */
    @Query("SELECT T.* FROM tab_select_stocks T " +
            ",tab_select_stocks_group_relationship S " +
            "WHERE T.stock_code = S.stock_code " +
            "AND S.gid=:gid AND T.u_id=:uid ORDER BY S.sys_time DESC")
    List<MSelectStock> getStockByGid(String gid, String uid);

    /**
     * Reverse of getStockByGid: every group containing the given stock code, filtered on the
     * group's u_id only.
     */
    @Query("SELECT G.* FROM tab_select_stocks_group G " +
            ",tab_select_stocks_group_relationship S " +
            "WHERE G.group_id = S.gid AND S.stock_code=:code AND G.u_id=:uid")
    List<MSelectGroup> getGroupByCode(String code,String uid);

    @Query("SELECT * FROM tab_select_stocks_group WHERE group_name=:name AND u_id=:uid")
    List<MSelectGroup> getMSelectGroupByName(String name, String uid);

    /**
     * Returns the group flagged group_select=1; Room yields null when none match and the first row
     * when several do.
     */
    @Query("SELECT * FROM tab_select_stocks_group WHERE group_select=1 AND u_id=:uid")
    MSelectGroup getDefaultSelectGroupByUid(String uid);

    @Query("SELECT * FROM tab_select_stocks_group_relationship WHERE stock_code=:code AND gid=:gid AND u_id=:uid")
    List<MSelectRelationship> getMSelectRelationships(String code, String gid,String uid);

    @Query("SELECT * FROM tab_select_stocks_group_relationship WHERE stock_code=:code AND u_id=:uid")
    List<MSelectRelationship> getMSelectRelationshipsByCode(String code,String uid);

    @Query("SELECT * FROM tab_select_stocks_group_relationship WHERE gid=:gid AND u_id=:uid")
    List<MSelectRelationship> getMSelectRelationships(String gid,String uid);

    @Query("SELECT * FROM tab_select_stocks_group_relationship WHERE u_id=:uid")
    List<MSelectRelationship> getMSelectRelationshipsByUid(String uid);

    @Query("SELECT * FROM tab_select_stocks_group WHERE u_id=:uid")
    List<MSelectGroup> getGroupByUid(String uid);

    @Query("SELECT * FROM tab_select_stocks_group WHERE group_id=:gid AND u_id=:uid")
    MSelectGroup getMSelectGroup(String gid,String uid);
}
