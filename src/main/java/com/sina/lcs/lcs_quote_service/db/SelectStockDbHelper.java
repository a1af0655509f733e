/*
 * Singleton facade over MSelectStockDao for watchlist data: selected stocks, groups, and
 * relationship rows linking a user or device id, a group id and a stock code. Each method forwards
 * straight to the DAO on the caller's thread, with no queue or lock. The overloaded update picks
 * its DAO call from the argument's type. Relationship removal works by query then delete: rows are
 * fetched by the given keys and deleted as entities, and nothing happens when the query finds
 * none.
 */
package com.sina.lcs.lcs_quote_service.db;

import com.sina.lcs.lcs_quote_service.db.dao.MSelectStockDao;
import com.sina.lcs.lcs_quote_service.db.model.MSelectGroup;
import com.sina.lcs.lcs_quote_service.db.model.MSelectRelationship;
import com.sina.lcs.lcs_quote_service.db.model.MSelectStock;

import java.util.List;

public class SelectStockDbHelper {

    private MSelectStockDao selectStockDao;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed helper.
     */
    public static volatile SelectStockDbHelper INSTANCE = null;

    public static SelectStockDbHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (SelectStockDbHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SelectStockDbHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Private so instances come only from getInstance; the DAO is fetched once here and reused by
     * every call.
     */
    private SelectStockDbHelper() {
        selectStockDao = DatabaseCreator.getInstance().getAppDatabase().getMSelectStockDao();
    }


    public void addStock(MSelectStock stock) {
        selectStockDao.save(stock);
    }

    public void addStocks(List<MSelectStock> stocks) {
        selectStockDao.save(stocks);
    }

    /**
     * One of four update overloads; the compile-time argument type chooses between stock lists, a
     * single stock, a group and a relationship.
     */
    public void update(List<MSelectStock> stocks) {
        selectStockDao.update(stocks);
    }

    public void update(MSelectStock stock) {
        selectStockDao.update(stock);
    }

    public void deleteStock(MSelectStock stock) {
        selectStockDao.delete(stock);
    }
    public void deleteStocks(List<MSelectStock> stocks) {
        selectStockDao.deleteStocks(stocks);
    }

    public MSelectStock getSelectStockBySymbol(String market, String symbol) {
        return selectStockDao.getSelectStockBySymbol(market, symbol);
    }
    public List<MSelectStock> getStocksByDeviceId(String deviceId){
        return selectStockDao.getSelectStockByDeviceId(deviceId);
    }

    public void addGroup(MSelectGroup group) {
        selectStockDao.save(group);
    }

    public void update(MSelectGroup group) {
        selectStockDao.update(group);
    }

    public void deleteGroup(MSelectGroup group) {
        selectStockDao.delete(group);
    }
    public void deleteGroups(List<MSelectGroup> group) {
        selectStockDao.deleteGroups(group);
    }

    /**
     * Looks up a single group by owner id and group id; the other group queries return lists.
     */
    public MSelectGroup getGroup(String deviceId, String groupId) {
        return selectStockDao.getMSelectGroup(deviceId, groupId);
    }

    public List<MSelectGroup> getGroupByName(String deviceId, String name){
        return  selectStockDao.getMSelectGroupByName(deviceId, name);
    }

    public List<MSelectGroup> getGroupByCode(String uId, String code) {
        return selectStockDao.getGroupByCode(uId, code);
    }

    public MSelectGroup getDefaultSelectGroupByUid(String deviceId){
        return selectStockDao.getDefaultSelectGroupByUid(deviceId);
    }
    public List<MSelectGroup> getGroupByUid(String uId) {
        return selectStockDao.getGroupByUid(uId);
    }
    public void addRelationship(MSelectRelationship relationship) {
        selectStockDao.save(relationship);
    }
    public void addRelationships(List<MSelectRelationship> relationship) {
        selectStockDao.saveRelationships(relationship);
    }
    public void update(MSelectRelationship relationship) {
        selectStockDao.update(relationship);
    }
    public void updateRelationship(List<MSelectRelationship> relationship) {
        selectStockDao.updateRelationship(relationship);
    }
    /**
     * Removes every relationship row the DAO returns for this owner and group, so no code filter
     * is applied.
     */
    public void deleteRelationship(String uId, String groupId) {
        List<MSelectRelationship> items = selectStockDao.getMSelectRelationships(uId, groupId);
        if (items != null && !items.isEmpty()) {
            selectStockDao.delete(items);
        }
    }
    /**
     * Narrows the deletion to the rows matching this owner, group and code, found through the
     * public lookup below.
     */
    public void deleteRelationship(String uId, String groupId, String code) {
        List<MSelectRelationship> items = getMSelectRelationships(uId, groupId, code);
        if (items != null && !items.isEmpty()) {
            selectStockDao.delete(items);
        }
    }
    /**
     * Deletes the owner's relationship rows returned for this code regardless of group id, unlike
     * the three-key overload, which stays within one group.
     */
    public void deleteByCode(String uId, String code) {
        List<MSelectRelationship> items = getMSelectRelationshipsByCode(uId, code);
        if (items != null && !items.isEmpty()) {
            selectStockDao.delete(items);
        }
    }

    public List<MSelectRelationship> getMSelectRelationships(String uId, String groupId, String code) {
        return selectStockDao.getMSelectRelationships(uId, groupId, code);
    }

    public List<MSelectRelationship> getMSelectRelationshipsByCode(String uId, String code){
       return selectStockDao.getMSelectRelationshipsByCode(uId, code);
    }

    public List<MSelectRelationship> getMSelectRelationshipsByUid(String uId) {
        return selectStockDao.getMSelectRelationshipsByUid(uId);
    }
    public List<MSelectStock> getStocksByGid(String uId, String groupId){
        return selectStockDao.getStockByGid(uId,groupId);
    }




}
