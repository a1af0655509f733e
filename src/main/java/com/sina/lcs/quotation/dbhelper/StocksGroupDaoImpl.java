/*
 * Implements the watch-list storage on the local database helper singleton, using three kinds of
 * rows: stocks, groups, and relationships that link a stock code to a group id for an owner id.
 * Each method converts incoming business models to rows with ConvertStockHelper, reads or writes
 * them, and converts results back the same way. The owner is the logged-in user id from the
 * quotation service in most calls, and the device id for the logged-out list and
 * deleteStocksByDeviceId. Both ids are read fresh on every call. updateStockSortByCode, setTop and
 * updateGroupMove each rewrite or keep relationship sys_time values.
 */
package com.sina.lcs.quotation.dbhelper;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.lcs_quote_service.db.SelectStockDbHelper;
import com.sina.lcs.lcs_quote_service.db.model.MSelectGroup;
import com.sina.lcs.lcs_quote_service.db.model.MSelectRelationship;
import com.sina.lcs.lcs_quote_service.db.model.MSelectStock;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MGroupStocksModel;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.model.MStocksModel;
import com.sina.lcs.quotation.model.MStocksModelType;
import com.sina.lcs.quotation.util.QuotationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 自选股相关数据库操作
 **/
public class StocksGroupDaoImpl implements IStocksGroupDao {
    //根据分组查询自选股列表
    @Override
    public List<MStocksModel> getStockListByGroupId(String gid) {
        // Selects the stock rows by group and current user; an empty list comes back when the
        // helper returns null or nothing matches.
        return ConvertStockHelper.toStockModels(SelectStockDbHelper.getInstance().getStocksByGid(gid, getUserid()));
    }

    //根据设备deviceId获取自选股列表
    @Override
    public List<MStocksModel> getStockListByDeviceId() {
        // Both queries are keyed by the device id. Only stocks with at least one relationship
        // under that id are returned, and with no relationships the result is empty.
        List<MSelectStock> mSelectStocks = SelectStockDbHelper.getInstance().getStocksByDeviceId(getDeviceId());
        List<MSelectRelationship> relationships= SelectStockDbHelper.getInstance().getMSelectRelationshipsByUid(getDeviceId());
        List<MSelectStock> list=new ArrayList<>();
        if(relationships!=null&&relationships.size()>0&&mSelectStocks!=null) {
            // Leading and trailing commas bound each code. Links A and B give ",A,B,", so stock A
            // matches ",A," while a stock AB does not.
            StringBuffer ids=new StringBuffer(",");
            for(int i=0;i<relationships.size();i++){
                ids.append(relationships.get(i).stock_code).append(",");
            }
            for(int i=0;i<mSelectStocks.size();i++){
                // A stock is kept when its code equals one entry in the comma-joined string of
                // linked codes.
                if(ids.toString().contains("," + mSelectStocks.get(i).stock_code + ",")){
                    list.add(mSelectStocks.get(i));
                }
            }
        }
        return ConvertStockHelper.toStockModels(list);
    }

    //删除多个自选股列表(根据分组)
    @Override
    public void deleteStocksByCodes(String gid, String... codes) {
        // Removes one relationship per code in this group for the current user; null or empty
        // codes do nothing.
        if (codes != null && codes.length > 0) {
            for (String code : codes) {
                SelectStockDbHelper.getInstance().deleteRelationship(code, gid, getUserid());
            }
        }
    }

    //清除该分组下的自选股
    @Override
    public void deleteStocks(String groupid) {
        // deleteGroupsBygid calls this before deleting the group row itself.
        SelectStockDbHelper.getInstance().deleteRelationship(groupid, getUserid());
    }

    //清除该分组下的自选股
    @Override
    public void deleteStocksByGroupId(String groupid) {
        deleteStocks(groupid);
    }

    //删除多个自选股
    @Override
    public void deleteStocksByDeviceId(List<MStocksModel> optionalModels) {
        // First deletes by code under the device id for each symbol, then deletes the converted
        // stock rows. With null input the loop is skipped and the converter yields an empty list.
        if (optionalModels != null && !optionalModels.isEmpty()) {
            for (MStocksModel selectStock : optionalModels) {
                SelectStockDbHelper.getInstance().deleteByCode(selectStock.symbol, getDeviceId());
            }
        }
        SelectStockDbHelper.getInstance().deleteStocks(ConvertStockHelper.toSelectStocksFromMStocksModel(optionalModels, getDeviceId()));
    }

    //删除多个自选股
    @Override
    public void deleteStocksByUserId(List<MStocksModel> optionalModels) {
        // Performs the same two steps as deleteStocksByDeviceId, keyed by the user id.
        if (optionalModels != null && !optionalModels.isEmpty()) {
            for (MStocksModel selectStock : optionalModels) {
                SelectStockDbHelper.getInstance().deleteByCode(selectStock.symbol, getUserid());
            }
        }
        SelectStockDbHelper.getInstance().deleteStocks(ConvertStockHelper.toSelectStocksFromMStocksModel(optionalModels, getUserid()));
    }

    @Override
    public void deleteStockByAllGroup(String code) {
        // Makes the same call that updataStockGroup makes before relinking a code.
        SelectStockDbHelper.getInstance().deleteByCode(code, getUserid());
    }

    //根据登录id，获取自选股分组列表
    @Override
    public List<MGroupModel> getStockGroupList(String userid) {
        // The userid argument is not used; the current user id is read instead.
        return ConvertStockHelper.toMGroupModels(SelectStockDbHelper.getInstance().getGroupByUid(getUserid()));
    }

    //更新自选股编辑
    @Override
    public void updateStockSortByCode(String groupid, String... code) {
        // Each code gets a fresh relationship stamped now + its index, so array order becomes
        // ascending stamps: [X, Y, Z] at time T gives T, T+1 and T+2 or later. The code array must
        // be non-null.
        for (int i = 0; i < code.length; i++) {
            MSelectRelationship relationship = new MSelectRelationship();
            relationship.gid = groupid;
            relationship.stock_code = code[i];
            relationship.u_id = getUserid();
            relationship.sys_time = System.currentTimeMillis() + i;
            SelectStockDbHelper.getInstance().update(relationship);
        }
    }

    //更新自选股分组数据
    @Override
    public void updataStockGroup(List<MGroupModel> groupModels) {
        if (groupModels != null && groupModels.size() > 0) {
            for (MGroupModel groupModel : groupModels) {
                // Each group is written with the current user and a new sys_time; its selection
                // flag comes from the model.
                SelectStockDbHelper.getInstance().update(ConvertStockHelper.toMSelectGroup(groupModel, getUserid()));
            }
        }
    }

    //更新自选股分组数据
    @Override
    public void updataStockGroup(String code, String... groupid) {
        // Existing data for the code is deleted first, then one link is added per listed group.
        // Empty or null ids are skipped, and with no usable ids only the deletion happens.
        SelectStockDbHelper.getInstance().deleteByCode(code, getUserid());
        if (groupid != null && groupid.length > 0) {
            for (String gid : groupid) {
                if (TextUtils.isEmpty(gid)) {
                    continue;
                }
                MSelectRelationship relationship = new MSelectRelationship();
                relationship.gid = gid;
                relationship.stock_code = code;
                relationship.u_id = getUserid();
                relationship.sys_time = System.currentTimeMillis();
                SelectStockDbHelper.getInstance().addRelationship(relationship);
            }
        }
    }

    //更新自选股数据
    @Override
    public void updateStock(List<MOptionalModel> optionalModels) {
        // The converted rows carry no u_id; an empty or null input skips the write.
        List<MSelectStock> stocks = ConvertStockHelper.toSelectStocks(optionalModels);
        if (stocks != null && stocks.size() > 0) {
            SelectStockDbHelper.getInstance().update(stocks);
        }
    }

    //更新单个自选股数据
    @Override
    public void updateStock(MOptionalModel optionalModel) {
        // Deleting and then adding the row replaces the stored stock with fresh quote fields under
        // the current user id.
        MSelectStock stock = ConvertStockHelper.toMSelectStock(optionalModel);
        if (stock != null) {
            stock.u_id = getUserid();
            SelectStockDbHelper.getInstance().deleteStock(stock);
            SelectStockDbHelper.getInstance().addStock(stock);
        }
    }

    //添加自选股分组
    @Override
    public void addGroups(List<MGroupModel> groupModels) {
        if (groupModels != null && groupModels.size() > 0) {
            //拿默认选中分组
            MGroupModel defaultSelectModel = isSelectGroup();
            if (defaultSelectModel == null) {
                //没有选中分组时，以"我的自选"为选中分组
                for (MGroupModel model : groupModels) {
                    // The name must match exactly; if no incoming group has this name, none is
                    // marked selected. Existing local groups are not deleted on this path.
                    if ("我的自选".equals(model.group_name)) {
                        model.isselect = true;
                    } else {
                        model.isselect = false;
                    }
                    saveGroup(model);
                }
            } else {
                //获取所有本地分组数据列表
                List<MGroupModel> groupModelList = getStockGroupList(getUserid());
                if (groupModelList != null && !groupModelList.isEmpty()) {
                    for (MGroupModel selectStock : groupModelList) {
                        SelectStockDbHelper.getInstance().deleteGroup(ConvertStockHelper.toMSelectGroup(selectStock, getUserid()));
                    }
                }
                for (MGroupModel model : groupModels) {
                    // Selection carries over by group name, not id. If group "A" was selected and
                    // the incoming list holds an "A" with another id, that new "A" is selected; if
                    // no name matches, no group is selected.
                    if (TextUtils.equals(defaultSelectModel.group_name, model.group_name)) {
                        model.isselect = true;
                    } else {
                        model.isselect = false;
                    }
                    saveGroup(model);
                }
            }
        }
    }

    private void saveGroup(MGroupModel groupModel) {
        // The converter returns null only for a null model, which is then not inserted.
        MSelectGroup mSelectGroup = ConvertStockHelper.toMSelectGroup(groupModel, getUserid());
        if (mSelectGroup != null) {
            SelectStockDbHelper.getInstance().addGroup(mSelectGroup);
        }
    }

    //添加自选股列表
    @Override
    public void addStocks(MGroupStocksModel groupStocksModel) {
        if (groupStocksModel != null) {
            if (groupStocksModel.list != null && groupStocksModel.list.size() > 0) {
                // Both converters get the same copied elements, so stock rows and relationship
                // rows are stamped in the same reverse order.
                ArrayList<MStocksModelType> stocksModelTypes = new ArrayList<>(groupStocksModel.list);
                List<MSelectStock> stocks = ConvertStockHelper.toSelectStocksFromModeType(stocksModelTypes, getUserid());
                if (stocks != null) {
                    SelectStockDbHelper.getInstance().addStocks(stocks);
                }
                List<MSelectRelationship> relationships = ConvertStockHelper.toRelationshipFromModeType(stocksModelTypes, groupStocksModel.group_id, getUserid());
                if (relationships != null) {
                    SelectStockDbHelper.getInstance().addRelationships(relationships);
                }
            }
        }
    }

    @Override
    public MGroupModel getGroupById(String gid) {
        MSelectGroup mSelectGroup = SelectStockDbHelper.getInstance().getGroup(gid, getUserid());
        return mSelectGroup == null ? null : ConvertStockHelper.toMGroupModel(mSelectGroup);
    }

    @Override
    public MGroupModel isSelectGroup() {
        // Returns the current user's flagged group, or null when none is flagged.
        MSelectGroup groups = SelectStockDbHelper.getInstance().getDefaultSelectGroupByUid(getUserid());
        if (groups != null) {
            return ConvertStockHelper.toMGroupModel(groups);
        }
        return null;
    }

    @Override
    public void setSelectGroup(String groupid) {
        //1.已有选中分组，把选中分组状态更新为未选中状态
        MSelectGroup mSelectGroup = SelectStockDbHelper.getInstance().getDefaultSelectGroupByUid(getUserid());
        if (mSelectGroup != null) {
            mSelectGroup.group_select = 0L;
            SelectStockDbHelper.getInstance().update(mSelectGroup);
        }
        //2.更新当前选中组为默认选中分组
        MSelectGroup group = SelectStockDbHelper.getInstance().getGroup(groupid, getUserid());
        if (null != group) {
            group.group_select = 1L;
            SelectStockDbHelper.getInstance().update(group);
        }
    }

    @Override
    public MGroupModel getDefaultGroup() {
        // Finds the default group by its fixed name. If several groups share it, the first
        // returned is used; if none does, the result is null.
        List<MSelectGroup> groups = SelectStockDbHelper.getInstance().getGroupByName("我的自选", getUserid());
        if (groups != null && groups.size() > 0) {
            return ConvertStockHelper.toMGroupModel(groups.get(0));
        }
        return null;
    }

    //获取自选股code所属自选股分组列表
    @Override
    public List<MGroupModel> getGroupsByStockCode(String code, String gid) {
        // The second argument is passed on as given, not replaced by the current user id.
        return ConvertStockHelper.toMGroupModels(SelectStockDbHelper.getInstance().getGroupByCode(code, gid));
    }

    //查询原来是否已存在
    @Override
    public boolean isHasInStocks(String code) {
        // Checks only the stock rows by symbol for the current user, not the group links.
        return isHasInStocksForSymbol(code);
    }

    //查询原来是否已存在(根据股票code判断是否已添加)
    @Override
    public boolean isHasInStocksForSymbol(String symbol) {
        return SelectStockDbHelper.getInstance().getSelectStockBySymbol(symbol, getUserid()) != null;
    }

    //查询原来是否已存在
    @Override
    public boolean isHasInStocksGroup(String groupid, String code) {
        // True when at least one relationship links this code to this group for the current user.
        return !SelectStockDbHelper.getInstance().getMSelectRelationships(groupid, code, getUserid()).isEmpty();
    }

    //添加自选股分组
    @Override
    public void addGroup(MGroupModel groupModel) {
        saveGroup(groupModel);
    }

    //添加单个自选股
    @Override
    public void addStock(MStocksModel optionalModels, String deviceid) {
        /**
         * 1.添加自选股到数据库，自选股不能重复添加
         * 2.建立分组和自选股的关联关系
         */
        //自选股已存在，不要再插入
        if (!isHasInStocks(optionalModels.symbol)) {
            // The stock row is inserted once per user and symbol, but a relationship is added on
            // every call.
            MSelectStock mSelectStock = ConvertStockHelper.toMSelectStockFromMStocksModel(optionalModels, getUserid());
            SelectStockDbHelper.getInstance().addStock(mSelectStock);
        }
        MSelectRelationship relationship = new MSelectRelationship();
        // The second argument becomes the relationship's group id.
        relationship.gid = deviceid;
        relationship.stock_code = optionalModels.symbol;
        relationship.u_id = getUserid();
        relationship.sys_time = System.currentTimeMillis();
        SelectStockDbHelper.getInstance().addRelationship(relationship);
    }

    //添加自选股列表
    @Override
    public void addStocks(List<MStocksModel> mStocksModels, String deviceid) {
        if (mStocksModels != null && !mStocksModels.isEmpty()) {
            for (MStocksModel selectStock : mStocksModels) {
                // Each stock goes through addStock, so existing stock rows are kept and each stock
                // gets a link to the same id.
                addStock(selectStock, deviceid);
            }
        }
    }

    @Override
    public void deleteStocksBycode(String groupid, String... code) {
        // The code array must be non-null here, unlike in deleteStocksByCodes.
        for (String s : code) {
            SelectStockDbHelper.getInstance().deleteRelationship(s, groupid, getUserid());
        }
    }

    //删除所选自选股分组
    @Override
    public void deleteGroupsBygid(MGroupModel... stockGroups) {
        for (MGroupModel groupModel : stockGroups) {
            // The group's links are removed first, then the group row built from the model is
            // deleted.
            deleteStocks(groupModel.group_id);
            SelectStockDbHelper.getInstance().deleteGroup(ConvertStockHelper.toMSelectGroup(groupModel, getUserid()));
        }
    }

    /**
     * 更新分组名
     */
    @Override
    public void updateGroupNameById(String groupid, String groupName) {
        // Loads the stored row so that only the name changes; an unknown id does nothing.
        MSelectGroup group = SelectStockDbHelper.getInstance().getGroup(groupid, getUserid());
        if (group != null) {
            group.group_name = groupName;
            SelectStockDbHelper.getInstance().update(group);
        }
    }

    @Override
    public void updateGroupMove(String oldgroupid, String newgroupid, String... code) {
        if (code == null) {
            return;
        }
        //先删除老分组数据
        List<MSelectRelationship> relationshipList = new ArrayList<>();
        // All matching relationships are collected before any of them is deleted.
        for (String key : code) {
            List<MSelectRelationship> relationships = SelectStockDbHelper.getInstance().getMSelectRelationships(key, oldgroupid, getUserid());
            if (relationships != null && relationships.size() > 0) {
                relationshipList.addAll(relationships);
            }
        }
        if (relationshipList != null && relationshipList.size() > 0) {
            for (MSelectRelationship relationship : relationshipList) {
                // The delete uses the old gid, so it must run before the gid is overwritten.
                // sys_time and u_id are kept, so moved codes keep their stamps in the new group.
                SelectStockDbHelper.getInstance().deleteRelationship(relationship.stock_code, relationship.gid, relationship.u_id);
                relationship.gid = newgroupid;
            }
            //再添加新分组数据
            SelectStockDbHelper.getInstance().addRelationships(relationshipList);
        }
    }

    @Override
    public MGroupModel getGroupUnlogin() {
        // Returns null when no group is selected, because toMGroupModel passes null through.
        return ConvertStockHelper.toMGroupModel(SelectStockDbHelper.getInstance().getDefaultSelectGroupByUid(getUserid()));
    }

    @Override
    public String getstockFromSymbol(String symbol) {
        MSelectStock selectStock = SelectStockDbHelper.getInstance().getSelectStockBySymbol(symbol, getUserid());
        // Returns an empty string, not null, when the symbol is not stored.
        return selectStock!=null?selectStock.stock_code:"";
    }

    @Override
    public void setTop(String groupid, String code) {
        List<MSelectRelationship> relationshipsList = SelectStockDbHelper.getInstance().getMSelectRelationships(groupid, code, getUserid());
        if (relationshipsList != null && !relationshipsList.isEmpty()) {
            // Only the first matching relationship is restamped with the current time and written
            // back through addRelationship.
            MSelectRelationship relationship = relationshipsList.get(0);
            relationship.sys_time = System.currentTimeMillis();
            SelectStockDbHelper.getInstance().addRelationship(relationship);
        }
    }

    @Override
    public boolean isAddMySelect(String code) {
        // True if the code is linked to any group of the current user.
        List<MSelectRelationship> relationshipList = SelectStockDbHelper.getInstance().getMSelectRelationshipsByCode(code, getUserid());
        return relationshipList != null && !relationshipList.isEmpty();
    }

    //只取沪深股票代码
    @Override
    public List<String> getStockSymbolList() {
        List<String> codes=new ArrayList<>();
        List<MSelectRelationship> relationshipList = SelectStockDbHelper.getInstance().getMSelectRelationshipsByUid(getUserid());
        if (relationshipList != null && relationshipList.size() > 0) {
            for(MSelectRelationship relationship:relationshipList) {
                // The prefix test is case-sensitive. A code linked to two groups is added twice,
                // once per relationship.
                if (relationship.stock_code.startsWith("sh") || relationship.stock_code.startsWith("sz")) {
                    codes.add(relationship.stock_code);
                }
            }
        }
        return codes;
    }

    private String getUserid() {
        // The id is read on each call, so a change of login applies to the next DAO call.
        return LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getUserId();
    }

    private String getDeviceId(){
        return QuotationHelper.getInstance().getNavigator().getDeviceId();
    }
}
