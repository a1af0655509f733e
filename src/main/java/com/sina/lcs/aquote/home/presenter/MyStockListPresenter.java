/*
 * Drives a stock watchlist screen. It loads the selected group's stocks from local storage and
 * falls back to the network when the user is logged in. It filters the list by market type before
 * display, keeps live prices and an index quote flowing through the shared MyStockSubscribeHelper,
 * and re-sorts by four columns. Two lists carry the state: stocks holds the current display order
 * and sourceDatas keeps the load order so a sort can be undone. Data flows loadData → getStockList
 * or getStockGroup → setDatas → sunscribeQuote, and each price push goes back through setDatas.
 */
package com.sina.lcs.aquote.home.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sina.lcs.aquote.data.DBManager;
import com.sina.lcs.aquote.event.MyStockEvent;
import com.sina.lcs.aquote.home.fragment.MyStockListFragment;
import com.sina.lcs.aquote.home.model.MyStockListModel;
import com.sina.lcs.aquote.home.view.MyStockListView;
import com.sina.lcs.aquote.utils.StockUtil;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.mvp.FragmentPresenter;
import com.sina.lcs.quotation.util.MyStockSubscribeHelper;
import com.sina.lcs.quotation.util.QuotationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

public class MyStockListPresenter extends FragmentPresenter<MyStockListModel, MyStockListView> {
    private MyStockListView mView;
    private int stockType;
    /**
     * Current display order, which the sort methods may change; live updates and reloads replace
     * it through setDatas.
     */
    private ArrayList<MOptionalModel> stocks = null;
    /**
     * Copy of the list in the order it arrived, used only to restore the unsorted order when a
     * sort method gets type 0.
     */
    private ArrayList<MOptionalModel> sourceDatas = null;
    private String defaultIndexCode = "sh000001";
    /**
     * Holds the group-sync and network-load subscriptions; the local load, delete and pin-to-top
     * calls are not added here.
     */
    private List<Subscription> subscriptions = new ArrayList<>();
    private MyStockListModel mModel;

    public MyStockListPresenter(MyStockListView view, int stockType) {
        super(view);
        mModel = new MyStockListModel();
        mView = view;
        this.stockType = stockType;
        // Types 1, 2 and 3 each get their own index code, and type 0 keeps the field's initial
        // value.
        if (stockType == 1) {
            defaultIndexCode = "sh000001";
        } else if (stockType == 2) {
            defaultIndexCode = "hkHSI";
        } else if (stockType == 3) {
            defaultIndexCode = "dji";
        }

        stocks = new ArrayList<>();
        sourceDatas = new ArrayList<>();
        // The helper is a shared singleton, so this presenter's type is pushed into it here and
        // again before every subscribe call.
        MyStockSubscribeHelper.getInstance().setStockType(stockType);
        // Only the "all" tab (type 0) subscribes to the index at construction; every tab
        // resubscribes when setUserVisibleHint(true) is called.
        if (stockType == 0) {
            //全部才订阅指数
            subscriptIndex(defaultIndexCode);
        }

    }

    /**
     * A group already marked as selected in the database is used directly; otherwise the groups
     * are synced and the one named "我的自选" is looked up.
     */
    public void loadData() {
        mView.showProgress();
        MGroupModel model = DBManager.getInstance().getStocksGroupDao().isSelectGroup();
        if (model != null) {
            getStockList(model.group_id);
        } else {
            getStockGroup();
        }
    }

    /**
     * Stores the code first, because the listener below compares each incoming quote against this
     * field when it runs, not against the argument.
     */
    public void subscriptIndex(String indexName) {
        this.defaultIndexCode = indexName;
        //订阅默认指数
        MyStockSubscribeHelper.getInstance().setDefaultIndexCode(defaultIndexCode).setStockType(stockType)
                .setOnUpdateIndexPriceListener(new MyStockSubscribeHelper.OnUpdateIndexPriceListener() {
                    @Override
                    public void onUpdateIndexPrice(AQuote data) {
                        // Quotes for any other index code the helper still pushes are ignored, so
                        // only the current index reaches the view.
                        if (TextUtils.equals(defaultIndexCode, data.quoteId)) {
                            updateIndexPrice(data);
                        }
                    }
                })
                .subscribeIndexQuote();
    }

    /**
     * 最新价 排序 0 默认 1 升序 2 降序
     *
     * @param type
     */
    public void priceSort(int type) {
        // Works on a copy so stocks is rewritten only once at the end. Example with load order A
        // 10, B 5, C 8: type 1 gives B, C, A; type 2 gives A, C, B; type 0 gives A, B, C again.
        List<MOptionalModel> stockTemp = new ArrayList<>(stocks);
        try {
            switch (type) {
                case 0:
                    stockTemp.clear();
                    stockTemp.addAll(sourceDatas);
                    break;
                case 1:
                    Collections.sort(stockTemp, new StockPriceComparable());
                    break;
                case 2:
                    Collections.sort(stockTemp, new StockPriceComparable());
                    // Descending order is the ascending sort reversed, so items that compare as
                    // equal also come out in reverse relative order.
                    Collections.reverse(stockTemp);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // A price string that Float.parseFloat cannot read throws here. The list is still
            // written back and shown afterwards.
            e.printStackTrace();
        }
        stocks.clear();
        stocks.addAll(stockTemp);
        // showData filters by market type, so the sort runs on the full list but only this tab's
        // stocks are displayed.
        showData(stocks);
    }

    /**
     * 涨跌幅 排序 0 默认 1 升序 2 降序
     *
     * @param type
     */
    public void rateSort(int type) {
        // Same flow as priceSort, but StockRateComparable also ranks suspended stocks below normal
        // ones, so they come first ascending and last descending.
        List<MOptionalModel> stockTemp = new ArrayList<>(stocks);
        try {

            switch (type) {
                case 0:
                    stockTemp.clear();
                    stockTemp.addAll(sourceDatas);
                    break;
                case 1:
                    Collections.sort(stockTemp, new StockRateComparable());
                    break;
                case 2:
                    Collections.sort(stockTemp, new StockRateComparable());
                    Collections.reverse(stockTemp);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stocks.clear();
        stocks.addAll(stockTemp);
        showData(stocks);
    }

    /**
     * 涨跌额 排序 0 默认 1 升序 2 降序
     *
     * @param type
     */
    public void changePriceSort(int type) {
        // Same flow as priceSort, ordered by the value compared in StockFluctuationComparable.
        List<MOptionalModel> stockTemp = new ArrayList<>(stocks);
        try {
            switch (type) {
                case 0:
                    stockTemp.clear();
                    stockTemp.addAll(sourceDatas);
                    break;
                case 1:
                    Collections.sort(stockTemp, new StockFluctuationComparable());
                    break;
                case 2:
                    Collections.sort(stockTemp, new StockFluctuationComparable());
                    Collections.reverse(stockTemp);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stocks.clear();
        stocks.addAll(stockTemp);
        showData(stocks);
    }

    /**
     * 总市值 排序 0 默认 1 升序 2 降序
     *
     * @param type
     */
    public void totalValueSort(int type) {
        // Same flow as priceSort, ordered by the value compared in StockMarketValueComparable.
        List<MOptionalModel> stockTemp = new ArrayList<>(stocks);
        try {
            switch (type) {
                case 0:
                    stockTemp.clear();
                    stockTemp.addAll(sourceDatas);
                    break;
                case 1:
                    Collections.sort(stockTemp, new StockMarketValueComparable());
                    break;
                case 2:
                    Collections.sort(stockTemp, new StockMarketValueComparable());
                    Collections.reverse(stockTemp);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stocks.clear();
        stocks.addAll(stockTemp);
        showData(stocks);
    }

    /**
     * 将当前股票从自选删除
     *
     * @param symbol
     */
    public void deleteStock(final String symbol) {
        // When the model reports true, the stock is removed from both local lists and the view is
        // refreshed without reloading; false shows a network-error toast.
        mModel.deleteStock(getContext(), symbol).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (isVisible()) mView.showError();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (isVisible()) {
                    if (aBoolean) {
                        removeStock(symbol);
                        showData(stocks);
                    } else
                        mView.showToast("网络异常");
                }
            }
        });
    }

    public void popTopStock(String symbol) {
        // A successful pin reloads the selected group from local data so the new order appears. If
        // no group is selected, only the toast is shown.
        mModel.popTopStock(getContext(), symbol).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (isVisible()) mView.showError();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (isVisible()) {
                    if (aBoolean) {
                        MGroupModel model = DBManager.getInstance().getStocksGroupDao().isSelectGroup();
                        if (model != null) {
                            getStockList(model.group_id);
                        }
                        mView.showCustomToast("置顶成功", true);
                    } else {
                        mView.showCustomToast("置顶失败", false);
                    }
                }
            }
        });

    }

    private void removeStock(String symbol) {
        // Removes only the first match from each list, so a symbol present twice stays once in
        // each list.
        if (TextUtils.isEmpty(symbol) || stocks == null) return;
        int i, size = stocks.size();
        for (i = 0; i < size; i++) {
            if (TextUtils.equals(stocks.get(i).getSymbol(), symbol)) break;
        }
        // i equals size only when the loop found no match, so nothing is removed.
        if (i != size) stocks.remove(i);
        for (int j = 0; j < sourceDatas.size(); j++) {
            if (TextUtils.equals(sourceDatas.get(j).getSymbol(), symbol)) {
                sourceDatas.remove(j);
                break;
            }
        }

    }

    private void getStockGroup() {
        // Runs only when no group is selected locally. The first group whose name matches exactly
        // becomes the one to load.
        Subscription subscribe = mModel.syncGroups().subscribe(new rx.Observer<List<MGroupModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (isVisible()) mView.showError();
            }

            @Override
            public void onNext(List<MGroupModel> groups) {
                // No matching group (or an empty or null list) shows the empty state rather than
                // an error.
                MGroupModel myselfGroupModel = getDefaultGroup(groups);
                if (myselfGroupModel != null) {
                    getStockList(myselfGroupModel.group_id);
                } else {
                    if (isVisible()) mView.showEmpty();
                }

            }
        });
        subscriptions.add(subscribe);
    }

    /**
     * Exact, case-sensitive name match and first hit wins; a null or empty list returns null.
     */
    private MGroupModel getDefaultGroup(List<MGroupModel> groups) {
        if (groups != null && groups.size() > 0) {
            for (MGroupModel groupModel : groups) {
                if (TextUtils.equals("我的自选", groupModel.group_name)) {
                    return groupModel;
                }
            }
        }
        return null;
    }

    private void getStockList(final String groupId) {
        // Local data comes first. A load error, a null result or an empty list triggers a network
        // fetch, but only for a logged-in user; a logged-out user gets the error or empty view
        // instead.
        mModel.loadLocalData(groupId).subscribe(new Subscriber<List<MOptionalModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // Guards against a null throwable so the log call still gets a string.
                Log.e("MyStockListFragment", throwable == null ? "" : throwable.getMessage());
                if (QuotationHelper.getInstance().getNavigator().isLogin(getContext())) {
                    loadDataForNet(groupId);
                } else {
                    if (mView != null) mView.showError();
                }
            }

            @Override
            public void onNext(List<MOptionalModel> mStockList) {
                if (isVisible()) {
                    if (mStockList != null) {
                        // An empty local list is shown and subscribed before the network fetch
                        // below, so the view shows it empty until the server answers.
                        setDatas(mStockList, true);
                        sunscribeQuote();
                        if (mStockList.isEmpty() && QuotationHelper.getInstance().getNavigator().isLogin(getContext())) {
                            loadDataForNet(groupId);
                        }
                    } else {
                        if (QuotationHelper.getInstance().getNavigator().isLogin(getContext())) {
                            loadDataForNet(groupId);
                        } else {
                            if (mView != null) mView.showEmpty();
                        }
                    }
                }
            }
        });
    }

    /**
     * Hands the helper the stocks list itself. Price pushes go through setDatas with isPost false,
     * which replaces both lists and shows them without posting the edit event.
     */
    private void sunscribeQuote() {
        MyStockSubscribeHelper.getInstance().setStockType(stockType).setStocks(stocks)
                .setOnUpdatePriceListener(new MyStockSubscribeHelper.OnUpdatePriceListener() {
                    @Override
                    public void onUpdatePrice(List<MOptionalModel> list) {
                        setDatas(list, false);
                    }
                })
                .subscribeQuote();
    }

    /**
     * Shows progress again because it can run after the local load already displayed data.
     */
    private void loadDataForNet(final String groupId) {
        mView.showProgress();
        Subscription subscribe = mModel.getStockList(groupId).subscribe(new Observer<List<MOptionalModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (isVisible()) mView.showError();
            }

            @Override
            public void onNext(List<MOptionalModel> mStockList) {
                if (isVisible()) {
                    setDatas(mStockList, true);
                    sunscribeQuote();
                }
            }
        });
        subscriptions.add(subscribe);
    }

    /**
     * Both lists are rebuilt from the same input, so after any load or price push the display
     * order is the helper's or server's order and earlier sorting is lost. The posted flag counts
     * all stocks, not just this tab's.
     */
    private void setDatas(List<MOptionalModel> list, boolean isPost) {
        stocks.clear();
        sourceDatas.clear();
        if (list != null) {
            stocks.addAll(list);
            sourceDatas.addAll(stocks);
        }
        if (isPost)
            EventBus.getDefault().post(MyStockEvent.eventEdit(stocks.size() > 0));
        showData(stocks);
    }

    /**
     * The filtering returns a new list, so the view never receives the presenter's own stocks
     * list.
     */
    private void showData(List<MOptionalModel> stockList) {
        List<MOptionalModel> mStockList = getDataByType(stockList);
        if (isVisible()) mView.setListData(mStockList);
    }

    /**
     * Type 0 keeps everything; otherwise each model's own type must equal the tab's. Example: tab
     * type 2 with models of types 1, 2, 2 yields the last two.
     */
    private List<MOptionalModel> getDataByType(List<MOptionalModel> stockList) {
        List<MOptionalModel> result = new ArrayList<>();
        if (stockList != null) {
            if (stockType == 0) {
                result.addAll(stockList);
            } else {
                for (MOptionalModel model : stockList) {
                    if (model.getStockType() == stockType) {
                        result.add(model);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Checks only that a view reference exists, not whether the fragment is on screen.
     */
    private boolean isVisible() {
        return mView != null;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Re-registering on visibility points the shared helper back at this tab's index, type, list
     * and listeners. The edit event here counts only this tab's filtered stocks.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            subscriptIndex(defaultIndexCode);
            sunscribeQuote();
            EventBus.getDefault().post(MyStockEvent.eventEdit(getDataByType(stocks).size() > 0));
        }
    }

    /**
     * Returns null when the view is not the fragment; getActivity itself is null while the
     * fragment is detached.
     */
    private Context getContext() {
        return (mView != null && mView instanceof MyStockListFragment) ? ((MyStockListFragment) mView).getActivity() : null;
    }

    /**
     * Orders by the value from getDrift_rate, with suspended stocks (judged by StockUtil) before
     * all normal ones and equal to each other. A null model compares as equal to anything.
     */
    private class StockRateComparable implements Comparator<MOptionalModel> {

        @Override
        public int compare(MOptionalModel leftModel, MOptionalModel rightModel) {
            int result = 0;
            if (leftModel == null || rightModel == null) return result;

            //停牌数据判断
            boolean leftNormal = StockUtil.isStockNormalByQuote(leftModel);
            boolean rightNormal = StockUtil.isStockNormalByQuote(rightModel);
            if (!leftNormal || !rightNormal) {
                // Example: left suspended, right normal → leftNormal is false, so it returns -1
                // and the suspended stock sorts first.
                return leftNormal == rightNormal ? 0 : (leftNormal ? 1 : -1);
            }

            String leftValueStr = leftModel.getDrift_rate();
            String rightValueStr = rightModel.getDrift_rate();
            // An empty rate becomes a very large negative number so it sorts below every real
            // rate. Example: "2.5" vs "" compares 2.5 against -1e10 and returns 1.
            if (TextUtils.isEmpty(leftValueStr)) leftValueStr = "-10000000000";
            if (TextUtils.isEmpty(rightValueStr)) rightValueStr = "-10000000000";

            // Non-numeric text makes parseFloat throw NumberFormatException, which the calling
            // sort method catches.
            return Float.compare(Float.parseFloat(leftValueStr),
                    Float.parseFloat(rightValueStr));
        }
    }

    /**
     * Orders by the value from getDrift_date, treating an empty string as 0 and a null model as
     * equal.
     */
    private class StockFluctuationComparable implements Comparator<MOptionalModel> {

        @Override
        public int compare(MOptionalModel leftModel, MOptionalModel rightModel) {
            int result = 0;
            if (leftModel == null || rightModel == null) return result;

            String leftValueStr = leftModel.getDrift_date();
            String rightValueStr = rightModel.getDrift_date();
            if (TextUtils.isEmpty(leftValueStr)) leftValueStr = "0";
            if (TextUtils.isEmpty(rightValueStr)) rightValueStr = "0";

            return Float.compare(Float.parseFloat(leftValueStr),
                    Float.parseFloat(rightValueStr));
        }
    }

    /**
     * Orders by the value from getAll_rate; empty strings count as 0, so they sit among real zero
     * values.
     */
    public class StockMarketValueComparable implements Comparator<MOptionalModel> {

        @Override
        public int compare(MOptionalModel leftModel, MOptionalModel rightModel) {
            int result = 0;
            if (leftModel == null || rightModel == null) return result;

            String leftValueStr = leftModel.getAll_rate();
            String rightValueStr = rightModel.getAll_rate();
            if (TextUtils.isEmpty(leftValueStr)) leftValueStr = "0";
            if (TextUtils.isEmpty(rightValueStr)) rightValueStr = "0";

            return Float.compare(Float.parseFloat(leftValueStr),
                    Float.parseFloat(rightValueStr));
        }
    }

    /**
     * Orders by the value from getCur_price; an empty price counts as 0 and sorts with zero-priced
     * entries.
     */
    private class StockPriceComparable implements Comparator<MOptionalModel> {

        @Override
        public int compare(MOptionalModel leftModel, MOptionalModel rightModel) {
            int result = 0;
            if (leftModel == null || rightModel == null) return result;

            String leftValueStr = leftModel.getCur_price();
            String rightValueStr = rightModel.getCur_price();
            if (TextUtils.isEmpty(leftValueStr)) leftValueStr = "0";
            if (TextUtils.isEmpty(rightValueStr)) rightValueStr = "0";

            return Float.compare(Float.parseFloat(leftValueStr),
                    Float.parseFloat(rightValueStr));
        }
    }

    /**
     * Called only from the index listener after its code check, and skipped once the view
     * reference is gone.
     */
    private void updateIndexPrice(AQuote data) {
        if (isVisible()) mView.setIndexPrice(data);
    }
}
