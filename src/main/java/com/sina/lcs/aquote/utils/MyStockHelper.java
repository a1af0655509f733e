/*
 * Keeps the user's watchlist in step between the remote API and the local stocks database. The
 * add, delete and pin-to-top paths branch on login state: signed-out users get local database
 * changes plus a synthetic success result, while signed-in users call the server and the local
 * copy is updated or re-synced only after a successful reply. Observables wrapping remote calls
 * are subscribed on the io scheduler and observed on the Android main thread. The void entry
 * points subscribe themselves and then show dialogs and post EventBus events so other screens can
 * refresh.
 */
package com.sina.lcs.aquote.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sina.lcs.aquote.data.DBManager;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.lcs_quote_service.event.ToLcsEvent;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.quotation.api.ApiFactory;
import com.sina.lcs.quotation.model.BSAuth;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MGroupStocksModel;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.model.MStocksModel;
import com.sina.lcs.quotation.model.StockAddModel;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.fennenix.commonuilib.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Func1;
import rx.Subscriber;

/**
 * All members are static and the class holds no fields, so calls share state only through the
 * local database and EventBus.
 */
public class MyStockHelper {

    /**
     * 添加自选股
     */
    public static Observable<StockAddModel> addStock(Context activity, final String groupId, final String symbols) {
        // Signed out: a StockAddModel shaped like a server reply is built with exactly one group
        // entry, so the caller's single-group success path is taken.
        if (!QuotationHelper.getInstance().getNavigator().isLogin(activity)) {
            StockAddModel ad = new StockAddModel();
            ad.group_list = new ArrayList<>();
            MGroupModel mGroupModel = new MGroupModel();
            mGroupModel.group_id = groupId;
            ad.group_list.add(mGroupModel);
            ad.symbol = symbols;
            return Observable.just(ad).map(new Func1<StockAddModel, StockAddModel>() {
                @Override
                public StockAddModel call(StockAddModel stockAddMode) {
                    // This map runs on the io scheduler, so the database insert stays off the main
                    // thread. Codes are split on commas and empty pieces skipped; the type is 1
                    // for an sh or sz prefix, 2 for hk, else 3. Example: "sh600000,,hk00700"
                    // yields two rows, with types 1 and 2.
                    String[] sibs = symbols.split(",");
                    if (sibs != null) {
                        List<MStocksModel> stocksModels = new ArrayList<>();
                        for (int i = 0; i < sibs.length; i++) {
                            String sib = sibs[i];
                            if (TextUtils.isEmpty(sib)) {
                                continue;
                            }
                            MStocksModel mStocksModel = new MStocksModel();
                            mStocksModel.symbol = sib;
                            mStocksModel.type = (sib.startsWith("sh") || sib.startsWith("sz")) ? 1 : sib.startsWith("hk") ? 2 : 3;
                            stocksModels.add(mStocksModel);
                        }
                        // All parsed rows are written to groupId in one call, and the incoming
                        // model is passed on unchanged.
                        DBManager.getInstance().getStocksGroupDao().addStocks(stocksModels, groupId);
                    }
                    return stockAddMode;
                }
            }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else {
            // Signed in: this map sits after observeOn, so it runs on the main thread, where
            // showing a dialog is allowed.
            return ApiFactory
                    .getCommonApiLcs()
                    .addStock(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams(), groupId, symbols)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<FdResult<StockAddModel>, StockAddModel>() {
                        @Override
                        public StockAddModel call(FdResult<StockAddModel> listFdResult) {
                            // A non-zero code shows the server message and emits null, which the
                            // void overload ignores. A null reply is not treated as an error: it
                            // still triggers the resync and emits null.
                            if (listFdResult != null && listFdResult.code != 0) {
                                DialogUtil.showCenterImageTitleDialog(activity, listFdResult.msg,
                                        com.sina.lcs.quotation.R.drawable.box_icon_error);
                                return null;
                            }
                            // After a successful add, the group's local rows are rebuilt from the
                            // server list; the emitted result does not wait for that resync to
                            // finish.
                            syncStockList(groupId);
                            return listFdResult != null ? listFdResult.data : null;
                        }
                    });
        }
    }

    /**
     * 添加自选股
     */
    public static void addStock(Context activity, final String groupId, final String symbols, final String
            sName) {

        // Subscribes at once, so calling this overload performs the add; the returned Observable
        // already carries its own io and main-thread scheduling.
        Observable<StockAddModel> observable = addStock(activity, groupId, symbols);
        observable
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StockAddModel>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and mapping errors show the throwable's message in an error
                        // dialog.
                        DialogUtil.showCenterImageTitleDialog(activity, e.getMessage(),
                                com.sina.lcs.quotation.R.drawable.box_icon_error);
                    }

                    @Override
                    public void onNext(StockAddModel r) {
                        // A null result means the add failed and its error was already shown, so
                        // nothing further happens.
                        if (r != null) {
                            // A reply listing more than one group shows an auto-dismissing dialog
                            // whose click opens the group-editing screen for these symbols.
                            // Otherwise a plain success dialog is shown.
                            if (r.group_list != null && r.group_list.size() > 1) {
                                //添加到多个分组
                                DialogUtil.showAutoDismissDialog(activity, new DialogUtil.OnUpdateGroupListener() {
                                    @Override
                                    public void onClick() {
                                        AppUtil.turntoUpdateSelfActivity(activity, symbols, sName);
                                    }
                                });
                            } else {
                                //只添加到一个分组
                                DialogUtil.showCenterImageTitleDialog(activity, "成功添加到我的自选",
                                        com.sina.lcs.quotation.R.drawable.box_icon_success);
                            }
                            // The full comma-separated input replaces symbol before posting, so
                            // subscribers to event 10086 receive every requested code.
                            r.symbol = symbols;
                            EventBus.getDefault().post(ToLcsEvent.sendIsAddOptional(true, "添加成功"));
                            EventBus.getDefault().post(new com.pelrezo.framework.network.volley.BaseEvent(10086, r));

                        }
                    }
                });
    }

    /**
     * 删除自选
     *
     * @param symbols  代码 逗号分隔
     * @param group_id 组合，为空时，表示删除所有分组中的symbols 整个股票
     */
    public static Observable<FdResult> deleteStock(final Context context, final String symbols,
                                            final String group_id) {
        // Signed out: the local rows are removed first, then event 2000001 is posted and a result
        // with code 0 is returned, so callers can handle both paths alike.
        if (!QuotationHelper.getInstance().getNavigator().isLogin(context)) {
            deleteLocalStock(symbols, group_id);
            //发送刷新事件
            EventBus.getDefault().post(new com.pelrezo.framework.network.volley.BaseEvent(2000001, 1));
            FdResult result = new FdResult();
            result.code = 0;
            return Observable.just(result).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else {
            // An empty group_id is sent to the server as "-1". The local delete below keeps the
            // original empty value, so it clears the symbols from every local group.
            return ApiFactory.getCommonApiLcs()
                    .deleteStock(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams(),
                            TextUtils.isEmpty(group_id) ? "-1" : group_id, symbols)
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<FdResult<Object>, FdResult>() {

                        @Override
                        public FdResult call(FdResult<Object> objectFdResult) {
                            // Local rows are removed and the refresh event is posted only when the
                            // server reports success. The result is passed through either way, so
                            // callers can read its message.
                            if (objectFdResult != null && objectFdResult.isSuccess()) {
                                deleteLocalStock(symbols, group_id);
                                //发送刷新事件
                                EventBus.getDefault().post(new com.pelrezo.framework.network.volley.BaseEvent(2000001, 1));
                            }
                            return objectFdResult;
                        }
                    });
        }
    }

    /**
     * 本地删除自选股
     */
    private static void deleteLocalStock(String symbols, String group_id) {
        // Database exceptions are printed and swallowed, so a failed local delete never reaches
        // the Observable.
        try {
            if (TextUtils.isEmpty(group_id)) {
                DBManager.getInstance().getStocksGroupDao().deleteStockByAllGroup(symbols);
            } else {
                // Splitting on commas allows several codes at once; for example,
                // "sh600000,sz000001" deletes two rows from group_id.
                DBManager.getInstance().getStocksGroupDao().deleteStocksByCodes(group_id, symbols.split
                        (","));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据标记添加或删除自选股
     *
     * @param symbols 多个股票代码用逗号隔开
     */
    public static void turntoAddCustomChooseActivity(Context activity, String symbols, String sName,
                                                     boolean this_optional_added) {

        // A true flag adds the symbols to the default local group. When no default group exists,
        // nothing is added and no message appears.
        if (this_optional_added) {
            MGroupModel groupModel = DBManager.getInstance().getStocksGroupDao().getDefaultGroup();
            if (groupModel != null){
                addStock(activity, groupModel.group_id, symbols, sName);
            }
        } else {
            // A false flag removes the symbols from all groups by passing an empty group id.
            deleteStock(activity, symbols, "").subscribe(new Subscriber<FdResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Log.e("stock-----", e == null ? "" : e.getMessage());
                }

                @Override
                public void onNext(FdResult fdResult) {
                    // On success, a confirmation is shown and the refresh and removed events are
                    // posted. A failed non-null result shows its message, and a null result is
                    // ignored.
                    if (fdResult != null && fdResult.isSuccess()) {
                        DialogUtil.showCenterImageTitleDialog(activity, "删除自选成功",
                                com.sina.lcs.quotation.R.drawable.box_icon_success);
                        EventBus.getDefault().post(new com.pelrezo.framework.network.volley.BaseEvent(2000001, 1));
                        EventBus.getDefault().post(ToLcsEvent.sendIsAddOptional(false, "删除成功"));
                    } else if (fdResult != null) {
                        DialogUtil.showCenterImageTitleDialog(activity, fdResult.msg,
                                com.sina.lcs.quotation.R.drawable.box_icon_error);
                    }
                }
            });
        }
    }

    //修改自选股归属组
    public static Observable<Boolean> changeStockGroup(Context activity, String symbol, String groupId) {
        // Server-only change: no local database update happens here, so the caller must refresh
        // local data if it needs to.
        return ApiFactory
                .getCommonApiLcs()
                .changeStockGroup(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService()
                                .getHeaderParams(), symbol,
                        groupId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<FdResult<Object>, Boolean>() {
                    @Override
                    public Boolean call(FdResult<Object> listFdResult) {
                        // A non-zero code shows the server message and maps to false; a null reply
                        // or code 0 maps to true.
                        if (listFdResult != null && listFdResult.code != 0) {
                            DialogUtil.showCenterImageTitleDialog(activity, listFdResult.msg,
                                    com.sina.lcs.quotation.R.drawable.box_icon_error);
                            return false;
                        }
                        return true;
                    }
                });
    }


    //同步刷新自选股数据，仅请求，其他操作放在map中完成
    private static void syncStockList(final String groupId) {
        // Fire-and-forget: nothing is returned to the caller, and errors are only logged.
        ApiFactory
                .getCommonApiLcs()
                .getStockList(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService()
                        .getHeaderParams(), groupId, "-1")
                .map(httpResponse ->
                        (httpResponse != null) ? httpResponse.data : null)
                .<List<MOptionalModel>>map(stockListResponse -> {

                    MGroupStocksModel stockListModel = stockListResponse;

                    // A missing response or list leaves the local rows untouched.
                    if (stockListModel == null || stockListModel.list == null) {
                        return null;
                    }
                    // The group's rows are deleted before the fresh list is inserted, so stocks
                    // removed on the server do not linger; reversing the order would wipe the new
                    // rows.
                    DBManager.getInstance().getStocksGroupDao().deleteStocksByGroupId
                            (groupId);
                    DBManager.getInstance().getStocksGroupDao().addStocks(stockListModel);
                    // This map always emits null; the subscriber uses onNext only as a signal.
                    return null;
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MOptionalModel>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("syncStock---", e == null ? "" : e.getMessage());
                    }

                    @Override
                    public void onNext(List<MOptionalModel> r) {
                        // Event 10086 is posted with a null payload on every emission, including
                        // when the response was empty and nothing was saved.
                        EventBus.getDefault().post(new com.pelrezo.framework.network.volley.BaseEvent(10086, null));
                    }
                });

    }

    /**
     * 该股票设置为分组中最顶端
     *
     * @param symbol 单个股票代码
     */
    public static Observable<FdResult<MGroupStocksModel>> popTopStock(final Context context, String symbol,
                                                               String group_id) {
        // Signed out: no request is made and a code-0 result is returned, so the caller's success
        // path still pins the stock in the local database.
        if (!QuotationHelper.getInstance().getNavigator().isLogin(context)) {
            FdResult<MGroupStocksModel> result = new FdResult<>();
            result.code = 0;
            return Observable.just(result).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
        return ApiFactory.getCommonApiLcs()
                .setTopStock(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams(),
                        group_id, symbol)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());


    }

    /**
     * 置顶股票
     *
     * @param group_id 分组id，为空时使用默认分组
     */
    public static void turntoSelfTopActivity(final Context activity, final String symbls, String group_id) {
        // With no group_id given, the default local group is used. If none exists, the id stays
        // empty and the method returns below.
        if (TextUtils.isEmpty(group_id)) {
            MGroupModel groupModel = DBManager.getInstance().getStocksGroupDao().getDefaultGroup();
            if (groupModel != null) {
                group_id = groupModel.group_id;
            }

        }
        // Returns silently, with no message, when the symbol, group id or context is missing.
        if (TextUtils.isEmpty(symbls) || TextUtils.isEmpty(group_id) || activity == null) {
            return;
        }
        // group_id may be reassigned above, so an effectively final copy is needed for the
        // anonymous subscriber.
        final String finalGroup_id = group_id;
        popTopStock(activity, symbls, group_id).subscribe(new Subscriber<FdResult<MGroupStocksModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(FdResult<MGroupStocksModel> result) {
                // Only code 0 updates the local order and posts event 10086. Anything else shows
                // the result's message, which is null for a null result.
                if (result != null && result.code == 0) {
                    DBManager.getInstance().getStocksGroupDao().setTop(symbls, finalGroup_id);
                    DialogUtil.showCenterImageTitleDialog(activity, "置顶成功",
                            com.sina.lcs.quotation.R.drawable.box_icon_success);
                    EventBus.getDefault().post(new com.pelrezo.framework.network.volley.BaseEvent(10086, null));
                } else {
                    DialogUtil.showCenterImageTitleDialog(activity, result != null ? result.msg : null,
                            com.sina.lcs.quotation.R.drawable.box_icon_error);
                }
            }
        });
    }

    /**
     * 判断用户是否牛股认证：
     */
    public static Observable<Boolean> getNiuGuAuth() {
        // Without header params, no request is made and false is emitted at once, without the io
        // and main-thread scheduling used below.
        if (LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams() == null) {
            return Observable.just(false);
        }
        return ApiFactory.getCommonApiLcs()

                .niuGuAuth(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams())
                .map(new Func1<FdResult<BSAuth>, Boolean>() {
                    @Override
                    public Boolean call(FdResult<BSAuth> bsAuthFdResult) {
                        // Only is_auth equal to 1 counts as authenticated; a null reply or missing
                        // data gives false.
                        if (bsAuthFdResult == null || bsAuthFdResult.data == null) {
                            return false;
                        }
                        return bsAuthFdResult.data.is_auth == 1;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public static void deleteUnloginStockList() {
        // Fire-and-forget request: the reply and any error are ignored, and no local data changes.
        ApiFactory.getCommonApiLcs()
                .deleteUnloginStockList(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService()
                        .getHeaderParams())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FdResult<Object>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(FdResult<Object> objectFdResult) {

                    }
                });
    }

    public static Observable<FdResult<Object>> moveStock(String groupId, String symbol, String targetgroupId) {
        // Returns the raw server result without touching the local database; nothing is sent until
        // the caller subscribes.
        return ApiFactory
                .getCommonApiLcs()
                .moveStock(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService()
                                .getHeaderParams(), groupId, symbol,
                        targetgroupId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<FdResult<List<MGroupModel>>> addStockGroup(String groupName) {
        // Creates the group on the server only. The returned group list is passed through as is,
        // so the caller must store it locally if needed.
        return ApiFactory
                .getCommonApiLcs()
                .addStockGroup(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService()
                        .getHeaderParams(), groupName)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
