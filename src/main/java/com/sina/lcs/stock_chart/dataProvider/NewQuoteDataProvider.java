/*
 * Keeps chart series for one instrument in memory, backed by a local K-line database, and gets
 * fresh series through the subclass's fetchData. loadData throttles repeat requests per
 * query/line/adjustment key and cancels any request still running for that key. It then runs
 * getQuoteDataList on the io scheduler, which serves NORMAL requests from memory or the database
 * while they are still fresh; otherwise it fetches and caches the result in memory, and in the
 * database on a background pool. HISTORY results are joined in front of the memory list and FUTURE
 * results after it, and each non-null NORMAL result starts a FUTURE load. Results and errors go to
 * the DataProviderListener, and live snapshots go to the QuotePriceListener.
 */
package com.sina.lcs.stock_chart.dataProvider;

import android.text.TextUtils;
import android.util.Log;

import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.lcs_quote_service.astock.model.BSPointViewModel;
import com.sina.lcs.stock_chart.db.KLineDataHelper;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QueryType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.QuoteDataList;
import com.sina.lcs.stock_chart.util.ChartUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public abstract class NewQuoteDataProvider implements DataProvider {
    private static final String TAG = "DataProvider";
    //记录每类周期的数据
    protected Map<String, List<QuoteData>> dataMap = Collections.synchronizedMap(new HashMap<>());
    //记录每个周期的品种信息
    protected Map<LineType, CategoryInfo> categoryInfoMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * One live Subscription per load key; loadData replaces it on each call and the unsubscribe
     * methods cancel it.
     */
    private Map<String, Subscription> subscriptionMap = new ConcurrentHashMap<>();
    /**
     * Latest live snapshot from updateQuotePrice; its tradeDate serves as the server clock in
     * getServerTime.
     */
    protected QuoteData quotePrice;
    protected CategoryInfo category;
    private DataProviderListener dataProviderListener;
    private QuotePriceListener quotePriceListener;
    private List<GkpResponse.DataBean> gkpDatas;
    private BSPointViewModel bsPointViewModel;
    /**
     * Static, so it is shared by every provider; it runs the database writes from cacheDBData off
     * the calling thread.
     */
    private static ExecutorService service = Executors.newCachedThreadPool();
    /**
     * loadDataKey, 最后数据加载时间。用来控制相同的接口，10秒内不可重复获取。
     */
    private Map<String, Long> loadDataTimeMap = new ConcurrentHashMap<>();
    /**
     * 数据是否已经全部加载完成
     */
    private Map<String, Boolean> loadAllMap = new ConcurrentHashMap<>();

    public NewQuoteDataProvider(CategoryInfo info) {
        category = info;
    }

    public void setDataProviderListener(DataProviderListener listener) {
        this.dataProviderListener = listener;
    }

    public void setQuotePriceListener(QuotePriceListener listener) {
        this.quotePriceListener = listener;
    }

    /**
     * Uses the device clock until a snapshot has arrived, so freshness checks made before the
     * first quote go by local time.
     */
    protected DateTime getServerTime() {
        return quotePrice != null ? quotePrice.tradeDate : DateTime.now();
    }

    public String getCode() {
        // Returns category.getCode() when id is non-empty, otherwise the id as it is (null or
        // empty), and an empty string when there is no category.
        return category != null ? !TextUtils.isEmpty(category.id) ? category.getCode() : category.id : "";
    }

    /**
     * Decides whether a NORMAL request can skip the network. avg needs only non-empty BFQ memory.
     * avg5d also needs its last bar to be recent enough. Other types accept any memory data, or
     * else fall back to the age of the database's newest row.
     */
    protected boolean hasValidCacheForNormal(LineType lineType, FQType fqType) {
        boolean result = true;
        if (lineType == LineType.avg) {
            if (getDataSize(lineType, FQType.BFQ) == 0) {
                result = false;
            }
        } else if (lineType == LineType.avg5d) {
            //如果内存中最后一条数据,已经小于次天,就要重新去取数据了
            if (getDataSize(lineType, FQType.BFQ) == 0
                    || !getLastDateTime(lineType, FQType.BFQ).withHourOfDay(23).plusDays(1).isAfter(getServerTime())) {
                result = false;
            }
        } else {
            // Any data already in memory counts as valid here, with no age check.
            if (getDataSize(lineType, fqType) > 0) {
                //内存中已有数据
            } else if (KLineDataHelper.getInstance().count(category.id, lineType, fqType) == 0) {
                result = false;
            } else {
                //判断缓存是否可用
                QuoteData last = KLineDataHelper.getInstance().getLastedData(category.id, lineType, fqType);
                if (last == null) {
                    result = false;
                } else if (ChartUtil.isMinuteLineType(lineType)) {
                    // Minute bars read from the database stay valid for 24 hours after their trade
                    // time.
                    result = last.tradeDate.plusDays(1).isAfter(getServerTime());
                } else {
                    //按周期长度换算缓存有效的天数,至少一天
                    long distance = Math.max(1, lineType.minutesOfAdjacentData / LineType.k1d.minutesOfAdjacentData);
                    result = last.tradeDate.plusDays((int) distance).isAfter(getServerTime());
                }
            }
        }
        return result;
    }

    /**
     * Entry point for every load. The throttle time is set before subscribing and reset to 0 on
     * success, on error, or on cancel. A finished, failed or cancelled request can therefore be
     * retried at once, while one still running blocks its key for 10 seconds.
     */
    @Override
    public final void loadData(final LineType lineType, final QueryType queryType, final FQType fqType) {
        if (!canLoadingData(lineType, queryType, fqType)) {
            return;
        }

        // Cancels an earlier request with the same key so that only the newest result reaches the
        // listener.
        unsubscribe(queryType, lineType, fqType);

        long curTime = System.currentTimeMillis();
        final String loadDataKey = getLoadDataKey(queryType, lineType, fqType);
        //记录加载时间
        loadDataTimeMap.put(loadDataKey, curTime);

        // Fetching and caching run on io; listener callbacks arrive on a computation thread.
        Subscription subscription = getQuoteDataList(queryType, lineType, fqType)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new Subscriber<List<QuoteData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions thrown by the listener are caught here so they do not escape
                        // the Rx error path.
                        try {
                            e.printStackTrace();
                            //记录加载时间
                            loadDataTimeMap.put(loadDataKey, 0L);
                            notifyError(lineType, queryType, fqType);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(List<QuoteData> data) {
                        //记录加载时间
                        loadDataTimeMap.put(loadDataKey, 0L);
                        notifyReceiverData(data, lineType, queryType, fqType);
                    }
                });
        subscriptionMap.put(loadDataKey, subscription);
    }

    /**
     * Only NORMAL queries may use the cache; HISTORY and FUTURE always call fetchData. With
     * auto-caching on, cacheMemoryData extends result.data in place, so for HISTORY and FUTURE the
     * emitted list is the full merged series, not just the fetched bars.
     */
    protected final Observable<List<QuoteData>> getQuoteDataList(final QueryType queryType, final LineType lineType, final FQType fqType) {
        Observable<List<QuoteData>> listObservable;
        if (queryType == QueryType.NORMAL && hasValidCacheForNormal(lineType, fqType)) {
            Log.i(TAG, "loadData use cache, loadDatakey: " + getLoadDataKey(queryType, lineType, fqType));
            listObservable = getCacheDataForNormal(lineType, fqType);
        } else {
            Observable<QuoteDataList> observable = fetchData(queryType, lineType, fqType);
            if (observable != null) {
                listObservable = observable.doOnNext(new Action1<QuoteDataList>() {
                    @Override
                    public void call(QuoteDataList result) {
                        //判断是否需要自动缓存
                        boolean isAutoCacheData = isAutoCacheData(lineType, queryType, fqType);
                        //缓存数据
                        if (isAutoCacheData) {
                            cacheData(result, queryType, lineType, fqType);
                        }
                    }
                }).map(new Func1<QuoteDataList, List<QuoteData>>() {
                    @Override
                    public List<QuoteData> call(QuoteDataList quoteDataList) {
                        // A null result becomes an empty list; a non-null result whose data is
                        // null passes null on.
                        return quoteDataList == null ? new ArrayList<QuoteData>() : quoteDataList.data;
                    }
                });
            } else {
                // Emits null so onNext still runs and resets the throttle key; notifyReceiverData
                // starts no FUTURE load for null.
                listObservable = Observable.just(null);
            }
        }
        return listObservable;
    }

    public List<GkpResponse.DataBean> getGkpDatas() {
        return gkpDatas;
    }

    public void setGkpDatas(List<GkpResponse.DataBean> gkpDatas) {
        this.gkpDatas = gkpDatas;
    }

    public BSPointViewModel getBsPointViewModel() {
        return bsPointViewModel;
    }

    public void setBsPointViewModel(BSPointViewModel bsPointViewModel) {
        this.bsPointViewModel = bsPointViewModel;
    }

    /**
     * Fills memory from the database only when memory for this pair is null or empty. For HS_TYPE
     * on isDkChart line types, both BFQ and HFQ are loaded whatever fqType was asked for. The
     * observable then emits whatever memory holds for the requested pair, which may still be null.
     */
    protected Observable<List<QuoteData>> getCacheDataForNormal(LineType lineType, FQType fqType) {
        Observable<List<QuoteData>> observable;
        if ((getQuoteData(lineType, fqType) == null || getQuoteData(lineType, fqType).isEmpty())) {
            //如果缓存数据为空，需要读取本地数据
            if (category.type == CategoryInfo.HS_TYPE && ChartUtil.isDkChart(lineType)) {
                //读取
                cacheDBData2Memory(KLineDataHelper.getInstance().getKlineData(category.id, lineType, FQType.BFQ), lineType, FQType.BFQ);
                cacheDBData2Memory(KLineDataHelper.getInstance().getKlineData(category.id, lineType, FQType.HFQ), lineType, FQType.HFQ);
            } else {
                cacheDBData2Memory(KLineDataHelper.getInstance().getKlineData(category.id, lineType, fqType), lineType, fqType);
            }
        }

        observable = Observable.just(getQuoteData(lineType, fqType));
        return observable;
    }

    //把DB数据放入内存
    private void cacheDBData2Memory(QuoteDataList data, LineType lineType, FQType fqType) {
        // A null database result leaves memory untouched.
        if (null != data) {
            //将前收补齐
            ChartUtil.fixPreClose(data.data, null, QueryType.NORMAL);
            // Stored as NORMAL, which replaces the memory list and puts data.info into
            // categoryInfoMap.
            cacheMemoryData(data, QueryType.NORMAL, lineType, fqType);
        }
    }

    /**
     * 判断是否可以加载数据
     */
    protected boolean canLoadingData(LineType lineType, QueryType queryType, FQType fqType) {
        boolean canLoading = true;
        long curTime = System.currentTimeMillis();
        String loadDataKey = getLoadDataKey(queryType, lineType, fqType);
        Long lastLoadTime = loadDataTimeMap.get(loadDataKey);
        //加载时间不能小于10秒
        if (lastLoadTime != null && Math.abs(curTime - lastLoadTime) <= 10000L) {
            canLoading = false;
        }

        if (queryType == QueryType.HISTORY || queryType == QueryType.FUTURE) {
            //普通数据不存在时，不能加载历史和最新数据
            //就先等普通数据加载完再说
            if (!canLoading || getQuoteData(lineType, fqType) == null) {
                canLoading = false;
            }
        }

        Log.i(TAG, "---canLoading: " + canLoading + ", loadDatakey: " + loadDataKey);
        return canLoading;
    }

    //是否需要自动缓存数据，子类不需要需重写
    protected boolean isAutoCacheData(LineType lineType, QueryType queryType, FQType fqType) {
        return true;
    }

    /**
     * Does nothing for a null result or null data; otherwise it updates memory on the current
     * thread and queues the database write.
     */
    protected final void cacheData(QuoteDataList result, QueryType queryType, LineType lineType, FQType fqType) {
        if (result == null || result.data == null) {
            return;
        }

        // Must run before cacheMemoryData: it compares the fetched first bar with the current
        // memory first bar, and the merge would change that bar.
        if (queryType == QueryType.HISTORY) {
            updateLoadAllMap(result.data, lineType, fqType);
        }

        // 复制一份用于缓存到本地
        QuoteDataList quoteDataList = result.copy();

        //缓存在内存
        cacheMemoryData(result, queryType, lineType, fqType);

        //缓存到DB
        cacheDBData(quoteDataList, queryType, lineType, fqType);

    }

    /**
     * 更新k线全部数据是否已经加载完成标记
     *
     * @param resultData
     */
    private void updateLoadAllMap(List<QuoteData> resultData, LineType lineType, FQType fqType) {
        //只对K线的不复权数据标记是否全部数据已经加载完成
        if (category.type == CategoryInfo.HS_TYPE
                && ChartUtil.isDkChart(lineType)
                && fqType == FQType.BFQ) {
            QuoteData curFirstData = null;
            QuoteData lastFirstData = null;
            if (resultData != null && !resultData.isEmpty()) {
                curFirstData = resultData.get(0);
            }
            List<QuoteData> quoteDatas = getQuoteData(lineType, FQType.BFQ);
            if (quoteDatas != null && !quoteDatas.isEmpty()) {
                lastFirstData = quoteDatas.get(0);
            }

            boolean isLoadAll = false;
            if (curFirstData != null && lastFirstData != null) {
                //第一条数据没有变化，说明已经没有更早的数据
                isLoadAll = curFirstData.tradeDate.equals(lastFirstData.tradeDate);
            } else {
                isLoadAll = true;
            }

            // The flag is set only here and in setLoadAll and is never cleared, not even by
            // clearMemoryData.
            if (isLoadAll) {
                loadAllMap.put(lineType.value, true);
            }
        }
    }


    /**
     * 读取后缓存本地
     *
     * @param quoteDataList
     */
    protected void cacheDBData(final QuoteDataList quoteDataList, final QueryType queryType, final LineType lineType, final FQType fqType) {
        // Runs on a cached thread pool, so writes for different keys may run at the same time and
        // finish in any order.
        service.submit(new Runnable() {
            @Override
            public void run() {
                //缓存数据
                switch (queryType) {
                    case NORMAL:
                        // NORMAL writes go through saveOrUpdate with the category type; HISTORY
                        // and FUTURE both go through add with the query type passed along.
                        KLineDataHelper.getInstance().saveOrUpdate(quoteDataList, category.id, lineType, category.type, fqType);
                        break;
                    case HISTORY:
                        KLineDataHelper.getInstance().add(quoteDataList.data, category.id, lineType, fqType, queryType);
                        break;
                    case FUTURE:
                        KLineDataHelper.getInstance().add(quoteDataList.data, category.id, lineType, fqType, queryType);
                        break;
                }
            }
        });
    }

    /**
     * 缓存当次请求数据
     *
     * @param data
     * @param queryType
     */
    protected void cacheMemoryData(final QuoteDataList data, final QueryType queryType, final LineType lineType, final FQType fqType) {
        // Works on the fetched list in place and stores it as the new memory list for the pair.
        List<QuoteData> quoteDataList = data.data;

        switch (queryType) {
            case HISTORY:
                //与内存中已有的数据拼接
                if (!quoteDataList.isEmpty()) {
                    List<QuoteData> tmpList = dataMap.get(getDataKey(lineType, fqType));
                    if (tmpList != null && tmpList.size() > 0) {
                        // Finds the first memory bar strictly after the last fetched bar; earlier
                        // bars count as overlap and are dropped. Example: fetched bars end on day
                        // 10 and memory holds days 8..15, so lastIndex is 3 and days 11..15 are
                        // appended.
                        QuoteData lastQuote = quoteDataList.get(quoteDataList.size() - 1);
                        int lastIndex = 0;
                        for (int i = 0; i < tmpList.size(); i++) {
                            if (tmpList.get(i).tradeDate.isAfter(lastQuote.tradeDate)) {
                                break;
                            }
                            lastIndex++;
                        }
                        // If every memory bar is at or before the fetched end, the memory list is
                        // dropped and only the fetched bars remain.
                        if (lastIndex < tmpList.size()) {
                            //修正拼接处的前收
                            tmpList.get(lastIndex).preClose = lastQuote.close;
                            //concat resultDatas & tmpList
                            quoteDataList.addAll(tmpList.subList(lastIndex, tmpList.size()));
                        }
                    }
                    dataMap.put(getDataKey(lineType, fqType), quoteDataList);
                }
                break;
            case FUTURE:
                // An empty FUTURE result leaves memory unchanged.
                if (!quoteDataList.isEmpty()) {
                    List<QuoteData> tmpList = dataMap.get(getDataKey(lineType, fqType));
                    //修正拼接不上的问题
                    fixlastQuoteData(tmpList, lineType);
                    if (tmpList != null) {
                        //去掉内存中不早于新数据第一条的部分
                        int firstIndex = tmpList.size();
                        for (int i = tmpList.size() - 1; i >= 0; i--) {
                            if (tmpList.get(i).tradeDate.isBefore(quoteDataList.get(0).tradeDate)) {
                                break;
                            }
                            firstIndex--;
                        }
                        //concat resultDatas & tmpList
                        quoteDataList.addAll(0, tmpList.subList(0, firstIndex));
                    }
                    dataMap.put(getDataKey(lineType, fqType), quoteDataList);
                }
                break;
            case NORMAL:
                // NORMAL replaces memory outright and records the category info that came with it,
                // which getCategoryInfo reads later.
                dataMap.put(getDataKey(lineType, fqType), quoteDataList);
                categoryInfoMap.put(lineType, data.info);
                break;
        }
    }

    // 针对沪深周线和月线的bug
    // 前后拼接有可能日期不属于下一周
    private void fixlastQuoteData(List<QuoteData> tmpList, LineType lineType) {
        // Removes the bar from the list held in dataMap itself, not from a copy.
        if (category.type == CategoryInfo.HS_TYPE && (lineType == LineType.k1w || lineType == LineType.k1M)) {
            if (tmpList != null && !tmpList.isEmpty()) {
                tmpList.remove(tmpList.size() - 1);
            }
        }
    }

    /**
     * Without a listener the error is dropped.
     */
    protected void notifyError(LineType lineType, QueryType queryType, FQType fqType) {
        if (dataProviderListener != null) {
            dataProviderListener.onError(category.id, lineType, queryType, fqType);
        }
    }

    protected void notifyReceiverData(List<QuoteData> datas, LineType lineType, QueryType queryType, FQType fqType) {
        if (dataProviderListener != null) {
            Log.i(TAG, "---notifyReceiverData: lineType： " + lineType + ", queryType: " + queryType + ", fqType: " + fqType);
            dataProviderListener.onReceiverData(datas, category.id, lineType, queryType, fqType);

            //如果是加载普通数据，就触发加载一次最新数据
            if (queryType == QueryType.NORMAL && datas != null) {
                loadData(lineType, QueryType.FUTURE, fqType);
            }
        }
    }

    /**
     * Marks the snapshot as a live quote and stores it as the clock source for getServerTime
     * before passing it on.
     */
    @Override
    public void updateQuotePrice(QuoteData quotePrice) {
        quotePrice.quotePrice = true;
        this.quotePrice = quotePrice;
        notifyLastDataChanged(quotePrice);
    }

    //判断快照数据是否晚于内存中的最后一条数据
    private boolean isValidSnapData(QuoteData lastData, LineType lineType, FQType fqType) {
        //没有开盘价的数据无效
        if (lastData.open == 0) {
            return false;
        }
        // Daily snapshots count only if strictly after the last bar. Weekly and monthly snapshots
        // are first moved to the start of their week (Monday) or month. If that period matches the
        // last bar, the bar is removed so the snapshot replaces it; a later period counts as a new
        // bar.
        if (lineType == LineType.k1d) {
            return lastData.tradeDate.isAfter(getLastDateTime(lineType, fqType));
        } else if (lineType == LineType.k1w) {
            //数据与内存最后一条在同一周,就移除最后一条后更新
            DateTime trade = lastData.tradeDate.withDayOfWeek(1).withTimeAtStartOfDay();
            if (trade.isEqual(getLastDateTime(lineType, fqType))) {
                List<QuoteData> quoteDatas = getQuoteData(lineType, fqType);
                if (!quoteDatas.isEmpty()) {
                    quoteDatas.remove(quoteDatas.size() - 1);
                }
                return true;
            } else if (trade.isAfter(getLastDateTime(lineType, fqType))) {
                return true;
            }
            return false;
        } else if (lineType == LineType.k1M) {
            DateTime trade = lastData.tradeDate.withDayOfMonth(1).withTimeAtStartOfDay();
            if (trade.isEqual(getLastDateTime(lineType, fqType))) {
                List<QuoteData> quoteDatas = getQuoteData(lineType, fqType);
                if (!quoteDatas.isEmpty()) {
                    quoteDatas.remove(quoteDatas.size() - 1);
                }
                return true;
            } else if (trade.isAfter(getLastDateTime(lineType, fqType))) {
                return true;
            }
            return false;
        }
        // Other line types, minute lines included, need a trade time strictly after the last bar.
        return lastData.tradeDate.isAfter(getLastDateTime(lineType, fqType));
    }

    protected QuoteData getLastQuoteData() {
        return quotePrice;
    }

    protected void notifyLastDataChanged(QuoteData lastData) {
        if (quotePriceListener != null) {
            quotePriceListener.onQuotePriceChanged(lastData);
        }
    }

    /**
     * Includes the query type, so NORMAL, HISTORY and FUTURE loads of the same series are
     * throttled and cancelled separately.
     */
    protected String getLoadDataKey(QueryType queryType, LineType lineType, FQType fqType) {
        return queryType + "_" + lineType + "_" + fqType;
    }

    /**
     * Leaves out the query type, so all three query kinds merge into one memory list per
     * adjustment and line type.
     */
    protected final String getDataKey(LineType lineType, FQType fqType) {
        return fqType + "_" + lineType;
    }

    public final int getDataSize(LineType lineType, FQType fqType) {
        List<QuoteData> list = getQuoteData(lineType, fqType);
        return list == null ? 0 : list.size();
    }

    public final List<QuoteData> getQuoteData(LineType lineType, FQType fqType) {
        return dataMap.get(getDataKey(lineType, fqType));
    }

    public final QuoteData getFirstQuoteData(LineType lineType, FQType fqType) {
        List<QuoteData> list = getQuoteData(lineType, fqType);
        return (list != null && list.size() > 0) ? list.get(0) : null;
    }

    public final QuoteData getLastQuoteData(LineType lineType, FQType fqType) {
        List<QuoteData> list = getQuoteData(lineType, fqType);
        return (list != null && !list.isEmpty()) ? list.get(list.size() - 1) : null;
    }

    public abstract List<QuoteData> getQuoteDataWithLastest(LineType lineType, FQType fqType);

    /**
     * Null when memory holds no data for the pair.
     */
    public final DateTime getLastDateTime(LineType lineType, FQType fqType) {
        QuoteData data = getLastQuoteData(lineType, fqType);
        return data == null ? null : data.tradeDate;
    }

    /**
     * Seconds since the epoch; null maps to 0.
     */
    public final long getLongQueryTime(DateTime dateTime) {
        return dateTime == null ? 0 : dateTime.getMillis() / 1000;
    }

    public final DateTime getFirstDateTime(LineType lineType, FQType fqType) {
        QuoteData data = getFirstQuoteData(lineType, fqType);
        return data == null ? null : data.tradeDate;
    }

    public final QuoteData getFirstQuoteDataLtTime(LineType lineType, FQType fqType, DateTime dateTime) {
        List<QuoteData> datas = getQuoteData(lineType, fqType);
        return ChartUtil.getFirstQuoteDataLtTime(datas, dateTime);
    }

    public final QuoteData getFirstQuoteDataGtTime(LineType lineType, FQType fqType, DateTime dateTime) {
        List<QuoteData> datas = getQuoteData(lineType, fqType);
        return ChartUtil.getFirstQuoteDataGtTime(datas, dateTime);
    }

    public final List<QuoteData> getQuoteDatsGtTime(LineType lineType, FQType fqType, DateTime time) {
        List<QuoteData> datas = getQuoteData(lineType, fqType);
        return ChartUtil.getQuoteDatsGtTime(datas, time);
    }

    /**
     * Uses the info from the last NORMAL load if there is one, otherwise a copy of the base
     * category tagged with this line type. A zero preClose is filled from the base category; for a
     * stored info this writes into the map's own object.
     */
    public CategoryInfo getCategoryInfo(LineType lineType) {
        CategoryInfo info = categoryInfoMap.get(lineType);
        if (info == null) {
            info = category.copy();
            info.lineType = lineType;
        }
        if (info.preClose == 0) {
            info.preClose = category.preClose;
        }
        return info;
    }

    /**
     * Subclasses return the request for the given query; returning null makes loadData deliver a
     * null list.
     */
    protected abstract Observable<QuoteDataList> fetchData(final QueryType queryType, final LineType lineType, final FQType fqType);

    /**
     * Cancels only this key's request and clears its throttle time so the next loadData for it is
     * not blocked; the map entry itself stays.
     */
    protected void unsubscribe(QueryType queryType, LineType lineType, FQType fqType) {
        final String loadDataKey = getLoadDataKey(queryType, lineType, fqType);
        //取消上一次加载
        if (subscriptionMap.get(loadDataKey) != null) {
            subscriptionMap.get(loadDataKey).unsubscribe();
            //记录加载时间
            loadDataTimeMap.put(loadDataKey, 0L);
        }
    }

    /**
     * 销毁操作
     */
    protected void unsubscribe() {
        // Cancels every tracked request and forgets all throttle times, but keeps memory data,
        // load-all flags and the subscription map entries.
        Set<String> keys = subscriptionMap.keySet();
        for (String key : keys) {
            if (subscriptionMap.get(key) != null) {
                subscriptionMap.get(key).unsubscribe();
            }
        }
        loadDataTimeMap.clear();
    }

    /**
     * 从末尾开始取出晚于指定时间的数据，保持时间顺序
     *
     * @param dateTime
     * @return
     */
    public List<QuoteData> getQuoteDatasMinute(LineType lineType, FQType fqType, DateTime dateTime) {
        // Walks back from the end and stops at the first bar that is null, has no time, or is not
        // after dateTime; inserting at index 0 keeps ascending order. Expects memory data to exist
        // for the pair.
        List<QuoteData> datas = new ArrayList<>();
        List<QuoteData> mDataList = getQuoteData(lineType, fqType);
        for (int i = mDataList.size() - 1; i >= 0; i--) {
            QuoteData quoteData = mDataList.get(i);
            //遇到不晚于指定时间的数据就返回
            if (quoteData != null && quoteData.tradeDate != null && quoteData.tradeDate.isAfter(dateTime)) {
                datas.add(0, quoteData);
            } else {
                break;
            }
        }
        return datas;
    }

    public List<QuoteData> getCompeleteQuoteDatas(LineType lineType, FQType fqType, DateTime dateTime) {
        // Takes the leading run of bars at or before dateTime; each one is inserted at index 0, so
        // the result is in the reverse of memory order.
        List<QuoteData> datas = new ArrayList<>();
        List<QuoteData> mDataList = getQuoteData(lineType, fqType);
        for (QuoteData quoteData : mDataList) {
            //遇到晚于指定时间的数据就返回
            if (quoteData != null && quoteData.tradeDate != null && !quoteData.tradeDate.isAfter(dateTime)) {
                datas.add(0, quoteData);
            } else {
                break;
            }
        }
        return datas;
    }

    /**
     * 清除某周期的数据
     */
    public void clearCacheData(LineType lineType, FQType fqType) {
        // Drops only the memory list for this pair; database rows and load-all flags stay.
        // Requires dataProviderListener to be set.
        dataMap.remove(getDataKey(lineType, fqType));
        dataProviderListener.clearData(lineType, fqType);
    }

    /**
     * 清楚内存中的数据缓存
     */
    public void clearMemoryData() {
        // Subscriptions and load-all flags are left as they are; the next NORMAL load refills
        // memory from the database if its rows are still fresh.
        dataMap.clear();
        categoryInfoMap.clear();
        loadDataTimeMap.clear();
    }

    /**
     * 判断加载是否全部完成
     *
     * @param lineType
     * @return
     */
    public boolean isLoadAll(LineType lineType) {
        // A line type with no flag counts as not fully loaded.
        return loadAllMap.get(lineType.value) == null ? false : loadAllMap.get(lineType.value);
    }

    /**
     * 设置加载全部标记
     *
     * @param lineType
     */
    public void setLoadAll(LineType lineType) {
        loadAllMap.put(lineType.value, true);
    }
}
