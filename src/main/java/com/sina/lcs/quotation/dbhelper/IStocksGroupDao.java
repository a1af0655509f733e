/*
 * Declares the watch-list storage operations: reading and changing groups, the selected group,
 * stocks, and the links that put a stock code into a group. StocksGroupDaoImpl implements it on
 * the local database helper. For most methods it resolves the owner itself on each call rather
 * than taking it as an argument.
 */
package com.sina.lcs.quotation.dbhelper;

import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MGroupStocksModel;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.model.MStocksModel;

import java.util.List;

/**
 * describe: 自选股相关数据库操作
 **/
public interface IStocksGroupDao {
    //更新默认选中分组
    void setSelectGroup(String gid);

    //非登录状态新用户，获取默认选中的分组
    MGroupModel getGroupUnlogin();

    //获取未登录状态自选股列表
    List<MStocksModel> getStockListByDeviceId();

    /**
     * Returns the stocks linked to the given group for the current user.
     */
    List<MStocksModel> getStockListByGroupId(String gid);

    //获取自选股分组列表
    List<MGroupModel> getStockGroupList(String userid);

    //更新自选股编辑数据
    void updateStockSortByCode(String groupid, String... code);

    //设置自选股置顶
    void setTop(String groupid, String code);

    //是否已添加自选股
    boolean isAddMySelect(String code);

    /**
     * Returns the stored code for a symbol; the implementation gives an empty string when none is
     * stored.
     */
    String getstockFromSymbol(String symbol);

    //更新自选股分组数据
    void updataStockGroup(List<MGroupModel> groupModels);

    /**
     * Replaces the code's group links with one link per non-empty group id.
     */
    void updataStockGroup(String code, String... groupid);

    //更新自选股数据
    void updateStock(List<MOptionalModel> optionalModels);

    void updateStock(MOptionalModel optionalModel);

    //新增自选股分组
    void addGroups(List<MGroupModel> groupModels);

    void addGroup(MGroupModel groupModel);

    //添加单个自选股
    void addStock(MStocksModel optionalModels, String deviceId);

    //添加自选股列表
    void addStocks(List<MStocksModel> optionalModels, String deviceId);

    /**
     * Stores every stock of the model's list plus one link from each to the model's group_id.
     */
    void addStocks(MGroupStocksModel groupStocksModel);

    //删除指定分组自选股
    void deleteStocksBycode(String groupid, String... code);

    //删除多个分组
    void deleteGroupsBygid(MGroupModel... stockGroups);

    //根据分组id更新分组名
    void updateGroupNameById(String groupid, String newName);

    //多个自选股转移到其他分组
    void updateGroupMove(String oldgroupid, String newgroupid, String... code);

    //通过分组id获取自选股分组数据
    MGroupModel getGroupById(String groupId);

    //自选股所在的组中是否已存在某个自选股
    boolean isHasInStocksGroup(String groupid, String code);

    //已添加的自选股
    boolean isHasInStocks(String code);

    //已添加的自选股（根据股票code判断）
    boolean isHasInStocksForSymbol(String symbol);

    //获取默认选中分组
    MGroupModel isSelectGroup();

    //获取默认分组
    MGroupModel getDefaultGroup();

    List<MGroupModel> getGroupsByStockCode(String code, String userid);

    /**
     * Deletes the given stocks under the user id; the next method does the same under the device
     * id.
     */
    void deleteStocksByUserId(List<MStocksModel> optionalModels);

    void deleteStocksByDeviceId(List<MStocksModel> optionalModels);

    void deleteStocksByGroupId(String gid);

    void deleteStockByAllGroup(String code);

    //清除该分组下的自选股
    void deleteStocks(String groupid);

    void deleteStocksByCodes(String groupid, String... codes);

    /**
     * Yields only codes starting with sh or sz. A code linked to several groups appears once per
     * link.
     */
    List<String> getStockSymbolList();

}
