/*
 * Loads and edits a user's stock watchlist groups by combining the remote API with a local
 * database cache. syncGroups and getStockList fetch on the io scheduler, write usable results into
 * the DAO from DBManager, and deliver on the main thread. When the server sends no usable payload,
 * getStockList falls back to the cached rows through getLocalData, and loadLocalData reads only
 * the cache. deleteStock and popTopStock act on the group the cache marks as selected; with no
 * selected group they return false without a request, and otherwise they map the response code to
 * a Boolean.
 */
package com.sina.lcs.aquote.home.model;

import android.content.Context;
import android.text.TextUtils;

import com.sina.lcs.aquote.data.DBManager;
import com.sina.lcs.aquote.utils.MyStockHelper;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.quotation.api.ApiFactory;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MGroupStocksModel;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.model.MStocksModel;
import com.sina.lcs.quotation.model.MStocksModelType;
import com.sina.lcs.quotation.mvp.IModel;
import com.pelrezo.framework.network.volley.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MyStockListModel implements IModel {

    /**
     * Emits the server's group list after caching it with addGroups. A null result, null data or
     * an empty list emits null and leaves the stored groups unchanged.
     */
    public Observable<List<MGroupModel>> syncGroups() {
        //服务端同步数据
        return ApiFactory.getCommonApiLcs()
                .getStockGroupList(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams())
                .map(new Func1<FdResult<List<MGroupModel>>, List<MGroupModel>>() {
                    @Override
                    public List<MGroupModel> call(FdResult<List<MGroupModel>> result) {
                        if (result != null && result.data != null && result.data.size() > 0) {
                            //本地缓存服务端数据
                            DBManager.getInstance().getStocksGroupDao().addGroups(result.data);
                            return result.data;
                        }
                        return null;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取自选股列表
     */
    public Observable<List<MOptionalModel>> getStockList(final String gid) {
        // Two maps run in order on the io thread. The first unwraps FdResult to its data, giving
        // null for a null result, and the second turns that data into display models or reads the
        // cache.
        return ApiFactory.getCommonApiLcs()
                .getStockList(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams(), gid, "-1")
                .map(new Func1<FdResult<MGroupStocksModel>, MGroupStocksModel>() {
                    @Override
                    public MGroupStocksModel call(FdResult<MGroupStocksModel> result) {
                        return result != null ? result.data : null;
                    }
                })
                .map(new Func1<MGroupStocksModel, List<MOptionalModel>>() {
                    @Override
                    public List<MOptionalModel> call(MGroupStocksModel mStocksModels) {
                        List<MOptionalModel> result;
                        // A null model and a null list both fall back to getLocalData(gid), so a
                        // response without a payload still yields the cached stocks for the group.
                        if (mStocksModels != null) {
                            if (mStocksModels.list != null) {
                                // 替换总数据
                                DBManager.getInstance().getStocksGroupDao().deleteStocksByGroupId(gid);
                                DBManager.getInstance().getStocksGroupDao().addStocks(mStocksModels);
                                result = new ArrayList<>();
                                // Server items carry only name, symbol and type into each model;
                                // prices, rates and state stay unset here, unlike the cached path
                                // in getLocalData.
                                for (MStocksModelType stocksModelType : mStocksModels.list) {
                                    MOptionalModel model = new MOptionalModel();
                                    model.setTitle(stocksModelType.name);
                                    model.setSymbol(stocksModelType.symbol);
                                    model.setStockType(stocksModelType.type);
                                    result.add(model);
                                }
                            } else {
                                result = getLocalData(gid);
                            }
                        } else {
                            result = getLocalData(gid);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 读取本地数据
     */
    public Observable<List<MOptionalModel>> loadLocalData(final String gid) {
        // Observable.defer delays getLocalData until subscription, so it runs on io.
        return Observable.defer(new Func0<Observable<List<MOptionalModel>>>() {
            @Override
            public Observable<List<MOptionalModel>> call() {
                // Observable.just wraps the list computed inside the deferred call, and defer runs
                // that call once per subscription, so each subscriber reads the database afresh.
                return Observable.just(getLocalData(gid));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Converts cached MStocksModel rows for a group into MOptionalModel display items. It always
     * returns a list, which is empty when nothing is stored.
     */
    private List<MOptionalModel> getLocalData(String gid) {
        String groupId = gid;
        // An empty or null gid means the currently selected group; if no group is selected,
        // groupId stays as given and the lookup runs with it.
        if (TextUtils.isEmpty(gid)) {
            // 获取选中的组id
            final MGroupModel groupModel = DBManager.getInstance().getStocksGroupDao().isSelectGroup();
            if (groupModel != null) {
                groupId = groupModel.group_id;
            }
        }
        List<MStocksModel> list = DBManager.getInstance().getStocksGroupDao().getStockListByGroupId(groupId);
        List<MOptionalModel> result = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (MStocksModel stocksModel : list) {
                MOptionalModel model = new MOptionalModel();
                model.setSymbol(stocksModel.symbol);
                model.setTitle(stocksModel.name);
                model.setCur_price(stocksModel.cur_price);
                model.setDrift_rate(stocksModel.drift_rate);
                model.setState_code(stocksModel.state_code);
                model.setDrift_date(stocksModel.drift_rate);
                model.setAll_rate(stocksModel.all_rate);
                model.setPre_cl_pri(stocksModel.Pre_cl_pri);
                model.setState_type(stocksModel.state_type);
                // A stored type of 0 is reported as 1 and other types pass through, so type 0
                // becomes 1 and type 2 stays 2.
                model.setStockType(stocksModel.type == 0 ? 1 : stocksModel.type);
                result.add(model);
            }
        }
        return result;
    }


    private List<MGroupModel> getLocalGroups() {
        return DBManager.getInstance().getStocksGroupDao().getStockGroupList("");
    }

    /**
     * 删除自选股
     */
    public Observable<Boolean> deleteStock(Context context, String symbol) {
        // Deletion targets the group the cache marks as selected; with no selected group it emits
        // false without calling MyStockHelper.
        final MGroupModel groupModel = DBManager.getInstance().getStocksGroupDao().isSelectGroup();
        if (groupModel != null) {
            return MyStockHelper.deleteStock(context, symbol, groupModel.group_id)
                    .map(new Func1<FdResult, Boolean>() {
                        @Override
                        public Boolean call(FdResult fdResult) {
                            // Success means a non-null response with code 0. Unlike popTopStock,
                            // this map neither touches the local cache nor posts an event. It also
                            // adds no scheduler of its own, so threading is whatever
                            // MyStockHelper's Observable uses.
                            return fdResult != null && fdResult.code == 0;
                        }
                    });
        }
        return Observable.just(false);
    }


    /**
     * 置顶或取消置顶
     */
    public Observable<Boolean> popTopStock(Context context, final String symbol) {
        final MGroupModel groupModel = DBManager.getInstance().getStocksGroupDao().isSelectGroup();
        if (groupModel != null) {
            return MyStockHelper.popTopStock(context, symbol, groupModel.group_id)
                    .map(new Func1<FdResult<MGroupStocksModel>, Boolean>() {
                        @Override
                        public Boolean call(FdResult<MGroupStocksModel> mStocksModelFdResult) {
                            // Only a code-0 response updates the cache: setTop runs for this
                            // symbol in the selected group, and an EventBus message is posted for
                            // listeners. Any other response, or a null one, emits false with no
                            // local change.
                            if (mStocksModelFdResult != null && mStocksModelFdResult.code == 0) {
                                // 本地操作
                                DBManager.getInstance().getStocksGroupDao().setTop(symbol, groupModel.group_id);
                                EventBus.getDefault().post(new MessageEvent(2000002, 1));
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });
        }
        return Observable.just(false);
    }
}
