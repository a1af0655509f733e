/*
 * Converts watch-list groups and stocks between the network and business models and the database
 * rows that store them, in both directions. Group conversions turn the boolean selection flag into
 * 1 or 0 and back. Stock conversions copy the quote fields one by one and stamp each row with the
 * current time. The list converters that take a user id walk their input backwards and add the
 * number of rows already built to the timestamp, so the first input element ends with the largest
 * sys_time and no two stamps are equal. StocksGroupDaoImpl calls these methods and hands the
 * results to the database helper.
 */
package com.sina.lcs.quotation.dbhelper;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.db.model.MSelectGroup;
import com.sina.lcs.lcs_quote_service.db.model.MSelectRelationship;
import com.sina.lcs.lcs_quote_service.db.model.MSelectStock;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.model.MStocksModel;
import com.sina.lcs.quotation.model.MStocksModelType;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 将网络返回的数据转换为数据库模型数据,数据库模型转换为业务数据
 **/
public class ConvertStockHelper {
    //将网络返回的数据转换为数据库模型数据
    public static MSelectGroup toMSelectGroup(MGroupModel model, String userid) {
        // A null model gives null, which saveGroup in the DAO checks before inserting anything.
        if (model == null) {
            return null;
        }
        MSelectGroup mSelectGroup = new MSelectGroup();
        mSelectGroup.group_id = model.group_id;
        mSelectGroup.group_name = model.group_name;
        // true becomes 1 and false becomes 0.
        mSelectGroup.group_select = model.isselect ? 1L : 0L;
        mSelectGroup.sys_time = System.currentTimeMillis();
        mSelectGroup.u_id = userid;
        return mSelectGroup;
    }

    //数据库模型转换为业务数据
    public static MGroupModel toMGroupModel(MSelectGroup mSelectGroup) {
        if (mSelectGroup == null) {
            return null;
        }
        MGroupModel model = new MGroupModel();
        // Only exactly 1 reads as selected; 0 or any other stored value reads as not selected.
        model.isselect = mSelectGroup.group_select == 1L;
        model.group_id = mSelectGroup.group_id;
        model.group_name = mSelectGroup.group_name;
        return model;
    }

    //数据库模型列表转换为业务数据列表
    public static List<MGroupModel> toMGroupModels(List<MSelectGroup> mSelectGroups) {
        // Always returns a list, empty for null or empty input. A null element in the input yields
        // a null entry, because toMGroupModel maps null to null.
        List<MGroupModel> groups = new ArrayList<>();
        if (mSelectGroups != null && mSelectGroups.size() > 0) {
            for (MSelectGroup mSelectGroup : mSelectGroups) {
                groups.add(toMGroupModel(mSelectGroup));
            }
        }
        return groups;

    }

    //自选股列表
    public static List<MSelectStock> toSelectStocks(List<MOptionalModel> optionalModels) {
        // Unlike the user-id variants below, this keeps input order and sets no u_id or ordered
        // timestamp. Each row gets the time of its own conversion.
        List<MSelectStock> selectStocks = new ArrayList<>();
        if (optionalModels != null) {
            for (MOptionalModel optionalModel : optionalModels) {
                selectStocks.add(toMSelectStock(optionalModel));
            }
        }
        return selectStocks;
    }

    //自选股
    public static MSelectStock toMSelectStock(MOptionalModel optionalModel) {
        // The argument must be non-null, because its getters are called at once. No u_id is set
        // here, so callers that need one assign it afterwards, as the single-stock updateStock
        // does.
        MSelectStock mSelectStock = new MSelectStock();
        // An empty or null title leaves stock_name at the row's default instead of overwriting it
        // with an empty value.
        if (!TextUtils.isEmpty(optionalModel.getTitle())) {
            mSelectStock.stock_name = optionalModel.getTitle();
        }
        mSelectStock.stock_code = optionalModel.getSymbol();
        mSelectStock.cur_price = optionalModel.getCur_price();
        mSelectStock.drift_rate = optionalModel.getDrift_rate();
        mSelectStock.drift_date = optionalModel.getDrift_date();
        mSelectStock.all_rate = optionalModel.getAll_rate();
        mSelectStock.pre_cl_pri = optionalModel.getPre_cl_pri();
        mSelectStock.state_code = optionalModel.getState_code();
        mSelectStock.state_type = optionalModel.getState_type();
        mSelectStock.type = optionalModel.getStockType();
        mSelectStock.sys_time = System.currentTimeMillis();
        mSelectStock.market = optionalModel.market;
        mSelectStock.exchange = optionalModel.exchange;
        return mSelectStock;
    }

    //自选股
    public static MSelectStock toMSelectStockFromMStocksModel(MStocksModel mStocksModel, String userid) {
        // Unlike the MOptionalModel overload, market and exchange are not copied, and u_id comes
        // from the argument.
        MSelectStock mSelectStock = new MSelectStock();
        if (!TextUtils.isEmpty(mStocksModel.name)) {
            mSelectStock.stock_name = mStocksModel.name;
        }
        mSelectStock.stock_code = mStocksModel.symbol;
        mSelectStock.cur_price = mStocksModel.cur_price;
        mSelectStock.drift_rate = mStocksModel.drift_rate;
        mSelectStock.drift_date = mStocksModel.drift_date;
        mSelectStock.all_rate = mStocksModel.all_rate;
        mSelectStock.pre_cl_pri = mStocksModel.Pre_cl_pri;
        mSelectStock.state_code = mStocksModel.state_code;
        mSelectStock.state_type = mStocksModel.state_type;
        mSelectStock.type = mStocksModel.type;
        mSelectStock.sys_time = System.currentTimeMillis();
        mSelectStock.u_id = userid;
        return mSelectStock;
    }

    //自选股
    public static MStocksModel toMStocksModelFromMSelectStock(MSelectStock mSelectStock) {
        // Reverses toMSelectStockFromMStocksModel for the quote fields only; the row's sys_time
        // and u_id are not carried over.
        MStocksModel model = new MStocksModel();
        if (!TextUtils.isEmpty(mSelectStock.stock_name)) {
            model.name = mSelectStock.stock_name;
        }
        model.symbol = mSelectStock.stock_code;
        model.cur_price = mSelectStock.cur_price;
        model.drift_rate = mSelectStock.drift_rate;
        model.drift_date = mSelectStock.drift_date;
        model.all_rate = mSelectStock.all_rate;
        model.Pre_cl_pri = mSelectStock.pre_cl_pri;
        model.state_code = mSelectStock.state_code;
        model.state_type = mSelectStock.state_type;
        model.type = mSelectStock.type;
        return model;
    }

    //自选股列表
    public static List<MStocksModel> toStockModels(List<MSelectStock> optionalModels) {
        List<MStocksModel> stocks = new ArrayList<>();
        if (optionalModels != null && !optionalModels.isEmpty()) {
            for (MSelectStock selectStock : optionalModels) {
                stocks.add(toMStocksModelFromMSelectStock(selectStock));
            }
        }
        return stocks;
    }

    //自选股列表
    public static List<MSelectStock> toSelectStocksFromModeType(List<MStocksModelType> optionalModels, String userid) {
        List<MSelectStock> selectStocks = new ArrayList<>();
        if (optionalModels != null) {
            // Walking backwards with sys_time = now + rows built so far stamps the last element
            // first. With input [A, B, C] at time T, C gets T, B gets T+1 or later and A gets T+2
            // or later, so the first input element carries the largest stamp.
            for (int i = optionalModels.size() - 1; i >= 0; i--) {
                MSelectStock mSelectStock = toMSelectStock(optionalModels.get(i));
                // The MStocksModelType overload sets neither sys_time nor u_id, so both are filled
                // in here.
                mSelectStock.sys_time = System.currentTimeMillis() + selectStocks.size();
                mSelectStock.u_id = userid;
                selectStocks.add(mSelectStock);
            }
        }
        return selectStocks;
    }

    //自选股列表
    public static List<MSelectStock> toSelectStocksFromMStocksModel(List<MStocksModel> optionalModels, String userid) {
        List<MSelectStock> selectStocks = new ArrayList<>();
        if (optionalModels != null) {
            // Uses the same reverse walk and now + count stamping as toSelectStocksFromModeType.
            for (int i = optionalModels.size() - 1; i >= 0; i--) {
                MSelectStock mSelectStock = toMSelectStockFromMStocksModel(optionalModels.get(i), userid);
                mSelectStock.sys_time = System.currentTimeMillis() + selectStocks.size();
                mSelectStock.u_id = userid;
                selectStocks.add(mSelectStock);
            }
        }
        return selectStocks;
    }

    //自选股
    public static MSelectStock toMSelectStock(MStocksModelType optionalModel) {
        // Only name, symbol and type come from the input. state_type 1, state_code "00" and
        // stock_poptop 0 are fixed for every stock added this way, and no price fields are filled.
        MSelectStock mSelectStock = new MSelectStock();
        mSelectStock.stock_name = optionalModel.name;
        mSelectStock.stock_code = optionalModel.symbol;
        mSelectStock.state_type = 1;
        mSelectStock.type = optionalModel.type;
        mSelectStock.stock_poptop = 0;
        mSelectStock.state_code = "00";
        return mSelectStock;
    }

    //自选股分组关系
    public static List<MSelectRelationship> toRelationshipFromModeType(List<MStocksModelType> optionalModels, String group_id, String userid) {
        List<MSelectRelationship> selectStocks = new ArrayList<>();
        if (optionalModels != null) {
            // Relationship rows get the same reverse order and now + count stamps as the stock
            // rows built from the same list.
            for (int i = optionalModels.size() - 1; i >= 0; i--) {
                MSelectRelationship relationship = new MSelectRelationship();
                relationship.stock_code = optionalModels.get(i).symbol;
                relationship.u_id = userid;
                relationship.gid = group_id;
                relationship.sys_time = System.currentTimeMillis() + selectStocks.size();
                selectStocks.add(relationship);
            }
        }
        return selectStocks;
    }

}
