/*
 * Supplies chart series for one A-share instrument, taken from the provider's category, and keeps
 * the newest bar current from pushed quote snapshots. fetchData picks a request chain by line
 * type. Each chain fetches over HTTP with RxJava, trims or fills the raw AQuoteDataList before
 * switching to the computation scheduler, and converts it to QuoteDataList; intraday and day-bar
 * chains also merge buy/sell point results. Live pushes reach aQuoteListener, are posted to the
 * main thread and stored as cacheQuoteData, which getQuoteDataWithLastest lays over the provider's
 * stored series. onCreate must run first, since it builds the subscription payload and timer axis
 * that the onResume/onPause pairs use, and isResume decides whether snapshot and gap updates ask
 * the provider to redraw.
 */
package com.sina.lcs.stock_chart.dataProvider;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.api.AChartDataApi;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.lcs_quote_service.astock.AQuoteListener;
import com.sina.lcs.lcs_quote_service.astock.AQuoteProxy;
import com.sina.lcs.lcs_quote_service.astock.Command;
import com.sina.lcs.lcs_quote_service.astock.GkpRequest;
import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.lcs_quote_service.astock.QuotePackageBuilder;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.lcs_quote_service.astock.model.AQuoteData;
import com.sina.lcs.lcs_quote_service.astock.model.AQuoteDataList;
import com.sina.lcs.lcs_quote_service.astock.model.BSPointModel;
import com.sina.lcs.lcs_quote_service.astock.model.BSPointViewModel;
import com.sina.lcs.aquote.home.entity.SubArrayNew;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.lcs_quote_service.params.Parameter;
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.lcs_quote_service.retrofit.HttpApiFactory;
import com.sina.lcs.quotation.api.ApiFactory;
import com.sina.lcs.stock_chart.model.AStockBsInfo;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QueryType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.QuoteDataList;
import com.sina.lcs.stock_chart.model.TimerAxis;
import com.sina.lcs.stock_chart.util.AChartHelper;
import com.sina.lcs.stock_chart.util.HKUSDataUtil;
import com.sina.lcs.stock_chart.util.QuoteDataConvertHelper;
import com.sina.lcs.stock_chart.util.QuoteUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import rx.schedulers.Schedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.Subscriber;

/**
 * Describe: A股数据代理类
 */
public class NewHSDataProxy {

    /**
     * Latest snapshot accepted by updateSnapData; each valid push replaces it and it is never
     * cleared here.
     */
    protected AQuote snapResult;
    /**
     * Trading-session axis built in onCreate from the category's bond category;
     * getQuoteDataWithLastest passes it to the helpers for the intraday, five-day and minute-bar
     * cases.
     */
    protected TimerAxis timerAxis;
    /**
     * Converted copy of the most recent usable snapshot. It is null until the first push that
     * passes the volume and update-time checks and is reset by onPause, and while it is null
     * getQuoteDataWithLastest returns the provider's stored series unchanged.
     */
    private QuoteData cacheQuoteData = null;
    /**
     * Bound to the main looper so quote pushes, which arrive on the socket listener's thread,
     * update state on the UI thread.
     */
    protected Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Page size for every bar request and the row count sent to the stock buy/sell info endpoint.
     */
    public static final int DEFAULT_NUM = 300;
    /**
     * Subscription payload that lists only this category's id. Its JSON is sent to subscribe, and
     * the same JSON with "SubAry" renamed is sent to unsubscribe.
     */
    private SubArrayNew mSubArrayTop = null;
    /**
     * True between onResume and onPause. Snapshot and gap updates still refresh state while it is
     * false, but they only ask the provider to redraw when it is true.
     */
    private boolean isResume;
    /**
     * Owner of the stored series, category, line type, adjustment type, buy/sell model and gap
     * data; every request here reads the instrument id or code from it.
     */
    GGTQuoteDataProvider ggtQuoteDataProvider = null;

    /**
     * Only stores the provider. onCreate must run before onResume because subscribePopupQuote
     * calls toJson on the payload without a null check.
     */
    public NewHSDataProxy(GGTQuoteDataProvider provider) {
        ggtQuoteDataProvider = provider;
    }

    public void onCreate() {
        // Subscribes to a single instrument: the list holds just the provider's category id.
        SubArrayNew.SubAryBean bean = new SubArrayNew.SubAryBean();
        bean.setCn(Arrays.asList(ggtQuoteDataProvider.category.id));
        mSubArrayTop = new SubArrayNew();
        mSubArrayTop.setSubAry(bean);
        // The isRegistered check keeps a repeated onCreate from registering this object with
        // EventBus a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        timerAxis = TimerAxis.buildFromBondCategory(ggtQuoteDataProvider.category.getBondCategory(), false);
    }

    /**
     * Sets the flag before subscribing so that the first snapshot after resuming can trigger a
     * redraw.
     */
    public void onResume() {
        isResume = true;
        subscribePopupQuote();
    }

    public void onPause() {
        isResume = false;
        unSubscribePopupQuote();
        // Dropping the snapshot makes getQuoteDataWithLastest return only the stored series until
        // a new push arrives after the next resume.
        cacheQuoteData = null;
    }

    /**
     * Only leaves EventBus; the quote subscription is ended by onPause, which is expected to run
     * first.
     */
    public void onDestory() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Handles only SUBSCRIBE_QUOTE_BACK; every other command is ignored.
     */
    private AQuoteListener aQuoteListener = new AQuoteListener() {
        @Override
        public void onProcess(Command command, AQuote aQuote) {
            switch (command) {
                case SUBSCRIBE_QUOTE_BACK:
                    // The id check runs on the main thread and drops pushes for any other
                    // instrument. TextUtils.equals also handles a null quoteId.
                    mainThreadHandler.post(() -> {
                        if (aQuote != null && TextUtils.equals(ggtQuoteDataProvider.category.id, aQuote.quoteId)) {
                            updateSnapData(aQuote);
                        }
                    });
                    break;
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            // Failures are only logged: the subscription is not retried and the cached snapshot is
            // left as it was.
            Logger.i("订阅失败");
        }
    };

    /**
     * A股买卖点订阅监听
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(com.pelrezo.framework.network.volley.BaseEvent event) {
        // Only events with code 9001 trigger a buy/sell point refresh; all others return at once.
        if (9001 != event.getCode()) {
            return;
        }
        // Without buy/sell permission no request is made, so the stored model stays as it was.
        if (!LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().hasBsPermission()) {
            return;
        }
        // Fetches on the io scheduler and unwraps on computation. A missing result or missing data
        // becomes a null item rather than an error.
        ApiFactory.getCommonApiLcs().buySellPoint(LcsQuotationHttpServiceHelper
                .getInstance().getLcsQuotationService().getHeaderParams(), ggtQuoteDataProvider.getCode())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map((Func1<FdResult<BSPointViewModel>, BSPointViewModel>) fdResult -> {
                    BSPointViewModel viewModel = (fdResult != null && fdResult.data != null) ? fdResult.data : null;
                    return viewModel;
                })
                .subscribe(new Subscriber<BSPointViewModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are swallowed, so a failed refresh leaves the previous model in
                    // place.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BSPointViewModel bsPointViewModel) {
                        // Runs on the computation thread. A null model is stored as well, which
                        // clears any earlier points, and the redraw is sent as a FUTURE update
                        // with the current line and adjustment types.
                        ggtQuoteDataProvider.setBsPointViewModel(bsPointViewModel);
                        ggtQuoteDataProvider.notifyReceiverData(ggtQuoteDataProvider.getQuoteData(), ggtQuoteDataProvider.currentLineType,
                                QueryType.FUTURE, ggtQuoteDataProvider.fqType);
                    }
                });
    }

    /**
     * The listener is added before the request is sent so that the first reply is not missed.
     */
    private void subscribePopupQuote() {
        AQuoteProxy.getInstance().addMessageListener(aQuoteListener);
        Logger.i("subscribePopupQuote#json = " + mSubArrayTop.toJson());
        AQuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE,
                mSubArrayTop.toJson()), null);
    }

    /**
     * The null check lets onPause run safely even if onCreate never built the payload.
     */
    private void unSubscribePopupQuote() {
        if (mSubArrayTop != null) {
            String json = mSubArrayTop.toJson();
            // Unsubscribing reuses the subscribe command; the plain text replacement turns every
            // "SubAry" in the JSON into "UnSubAry", so the payload key switches from subscribe to
            // unsubscribe.
            json = json.replace("SubAry", "UnSubAry");
            Logger.i("unSubscribePopupQuote#json = " + json);
            AQuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE,
                    json), null);
            // The listener is removed after the unsubscribe request is sent, so pushes already on
            // their way are no longer delivered here.
            AQuoteProxy.getInstance().removeMessageListener(aQuoteListener);
        }
    }

    /**
     * A null push is ignored and leaves snapResult as it was.
     */
    public void updateSnapData(AQuote aQuote) {
        if (aQuote != null) {
            this.snapResult = aQuote;
            updateSnapQuoteData();
        }
    }

    private void updateSnapQuoteData() {
        // A snapshot with negative TradeVol or no UpdTm is skipped and the previous cacheQuoteData
        // is kept.
        if (snapResult != null && snapResult.TradeVol >= 0 && snapResult.UpdTm != null) {
            cacheQuoteData = QuoteDataConvertHelper.convertToQuoteDataByQuote(snapResult);
            cacheQuoteData = cacheQuoteData.copy();
            // While paused the cache is still updated, so the next getQuoteDataWithLastest call
            // sees it, but the provider is not told to redraw.
            if (isResume) {
                Log.i("onKlineDatas", "notify " + ggtQuoteDataProvider.currentLineType);
                // The provider first takes the new price and then redraws with its full stored
                // series as a FUTURE update.
                ggtQuoteDataProvider.updateQuotePrice(cacheQuoteData);
                ggtQuoteDataProvider.notifyReceiverData(ggtQuoteDataProvider.getQuoteData(), ggtQuoteDataProvider.currentLineType,
                        QueryType.FUTURE, ggtQuoteDataProvider.fqType);
            }
        }
    }

    /**
     * Dispatches on line type: avg goes to the intraday chain, avg5d to the five-day chain, k1d,
     * k1w and k1M to the day, week and month chains, and the five minute types to the minute-bar
     * chain. For example, k15m goes to getKLineData.
     */
    public Observable<QuoteDataList> fetchData(final QueryType queryType, final LineType lineType, final FQType fqtype) {
        if (lineType == LineType.avg) {
            return getAvgData(queryType, lineType, fqtype);
        } else if (lineType == LineType.avg5d) {
            return aAvg5Data(queryType, lineType, fqtype);
        } else if (lineType == LineType.k1d) {
            return getDKData(queryType, lineType, fqtype);
        } else if (lineType == LineType.k1w) {
            return getWKData(queryType, lineType, fqtype);
        } else if (lineType == LineType.k1M) {
            return getMKData(queryType, lineType, fqtype);
        } else if (lineType == LineType.k1m ||
                lineType == LineType.k5m ||
                lineType == LineType.k15m ||
                lineType == LineType.k30m ||
                lineType == LineType.k60m) {
            return getKLineData(queryType, lineType, fqtype);
        }

        // Any other line type yields an empty list built by the provider instead of a request.
        return Observable.just(ggtQuoteDataProvider.newQuoteDataList(new ArrayList<>()));
    }

    /**
     * 获取分时数据
     *
     * @param queryType
     * @param lineType
     * @param fqtype
     * @return
     */
    private Observable<QuoteDataList> getAvgData(QueryType queryType, LineType lineType, FQType fqtype) {
        // Converts the adjusted intraday list into chart data; this result is emitted whether or
        // not the buy/sell request succeeds.
        Observable<QuoteDataList> listObservable = aFetchData(queryType, lineType, fqtype)
                .map(new Func1<AQuoteDataList, QuoteDataList>() {
                    @Override
                    public QuoteDataList call(AQuoteDataList aQuoteDataList) {
                        return QuoteDataConvertHelper.convertToQuoteDataList(aQuoteDataList);
                    }
                });
        // Without buy/sell permission only the intraday data is returned.
        if (!LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().hasBsPermission()) {
            return listObservable;
        } else {
            // The buy/sell request's errors become null, so zip still emits the intraday list. The
            // model is stored even when null, which clears points left from an earlier load.
            return Observable.zip(listObservable, requestBSData(queryType, lineType, fqtype).onErrorReturn(e -> null), (o1, o2) -> {
                ggtQuoteDataProvider.setBsPointViewModel(o2);
                return o1;
            });
        }
    }

    private Observable<AQuoteDataList> aFetchData(QueryType queryType, LineType lineType, FQType fqType) {
        // Always takes the last bar's time from the unadjusted (BFQ) series, whatever fqType was
        // passed in.
        DateTime queryDateTime = ggtQuoteDataProvider.getLastDateTime(lineType, FQType.BFQ);
        long currentTime = ggtQuoteDataProvider.getLongQueryTime(queryDateTime);
        // Passes 1 where the five-day request passes 5, and a count of 0, with the query time
        // taken from the stored series.
        Parameter parameter = PostParamBuilder.buildTodayDataRequestBody(ggtQuoteDataProvider.category.id,
                1L, 0, currentTime, queryType.value);
        return HttpApiFactory.getAChartDataApi().getTodayLineQuotes(parameter)
                .doOnNext(new Action1<AQuoteDataList>() {
                    @Override
                    public void call(AQuoteDataList aQuoteDataList) {
                        AChartHelper.filterNullTimeData(queryType, aQuoteDataList, true);
                        AChartHelper.filterErrorTimeData(aQuoteDataList, ggtQuoteDataProvider.getTradeDateInterval());
                        addLastData(aQuoteDataList, lineType, queryType, ggtQuoteDataProvider.getTradeDateInterval());
                        fillData(aQuoteDataList, lineType, queryType, fqType, ggtQuoteDataProvider.getTradeDateInterval());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation());
    }

    /**
     * 获取5日线数据
     *
     * @param queryType
     * @param lineType
     * @param fqtype
     * @return
     */
    private Observable<QuoteDataList> aAvg5Data(QueryType queryType, LineType lineType, FQType fqtype) {
        // The query time is always the first stored bar's time, whatever the query type.
        return aAvg5Data(queryType, lineType, fqtype, ggtQuoteDataProvider.getFirstDateTime(lineType, fqtype))
                .map(new Func1<AQuoteDataList, QuoteDataList>() {
                    @Override
                    public QuoteDataList call(AQuoteDataList aQuoteDataList) {
                        return QuoteDataConvertHelper.convertToQuoteDataList(aQuoteDataList);
                    }
                });
    }

    private Observable<AQuoteDataList> aAvg5Data(final QueryType queryType, final LineType lineType,
                                          FQType fqType, DateTime queryTime) {
        // Fills the five-day session layout only for a non-empty list. NORMAL uses the trade dates
        // collected in info, FUTURE uses the query time, and other query types get no filling.
        final Action1<AQuoteDataList> fillAction = new Action1<AQuoteDataList>() {
            @Override
            public void call(AQuoteDataList quoteDataList) {
                if (!AChartHelper.listEmpty(quoteDataList)) {
                    if (queryType == QueryType.NORMAL) {
                        AChartHelper.fillAvg5DNormal("", quoteDataList, ggtQuoteDataProvider.getTradeDateInterval(),
                                ggtQuoteDataProvider.getCategoryInfo(lineType).getBondCategory(), quoteDataList.info.tradeDates);
                    } else if (queryType == QueryType.FUTURE) {
                        AChartHelper.fillAvg5DFuture(quoteDataList, ggtQuoteDataProvider.getTradeDateInterval(),
                                ggtQuoteDataProvider.getCategoryInfo(lineType).getBondCategory(), queryTime);
                    }
                }
            }
        };
        int num = queryType == QueryType.FUTURE ? DEFAULT_NUM : DEFAULT_NUM;
        // The query time is turned into the provider's long format and sent with period 5 and
        // DEFAULT_NUM points.
        long currentTime = ggtQuoteDataProvider.getLongQueryTime(queryTime);
        Parameter parameter = PostParamBuilder.buildTodayDataRequestBody(ggtQuoteDataProvider.category.id,
                5L, num, currentTime, queryType.value);
        Observable<AQuoteDataList> fetchObservable = null;
        final AChartDataApi chartDataApi = HttpApiFactory.getAChartDataApi();
        switch (queryType) {
            // A NORMAL load combines today's data with four earlier days fetched separately. Both
            // requests run on io, and zip waits for both before merging.
            case NORMAL:
                Observable<AQuoteDataList> quoteTodayData = chartDataApi.getTodayLineQuotes(parameter)
                        .doOnNext(aQuoteDataList -> AChartHelper.filterNullTimeData(queryType, aQuoteDataList, true))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation());
                Observable<AQuoteDataList> historyObservable = chartDataApi
                        .queryHisNDayKline(PostParamBuilder.buildHistoryNDayDataRequestBody(ggtQuoteDataProvider.category.id, 4))
                        .doOnNext(aQuoteDataList -> AChartHelper.filterNullTimeData(queryType, aQuoteDataList, false))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation());
                // Today's points are added first and the history points are inserted in front of
                // them, so the list runs oldest to newest. info comes from the history response.
                fetchObservable = Observable.zip(historyObservable, quoteTodayData, (v1, v2) -> {
                    AQuoteDataList history = v1;
                    AQuoteDataList today = v2;
                    AQuoteDataList total = new AQuoteDataList();
                    total.data = new ArrayList<>();
                    if (AChartHelper.listNotEmpty(today)) {
                        total.data.addAll(today.data);
                    }
                    total.info = history.info;
                    if (AChartHelper.listNotEmpty(history)) {
                        total.data.addAll(0, history.data);
                    }
                    // Grows the history's trade-date array by one slot and puts today's date,
                    // formatted as yyyyMMdd, in it. For example, four history dates become five,
                    // with today last, which is the list fillAction passes to fillAvg5DNormal.
                    String[] tradeDates = Arrays.copyOf(total.info.tradeDates, total.info.tradeDates.length + 1);
                    tradeDates[tradeDates.length - 1] = today.info.tradeDate.toString("yyyyMMdd");
                    total.info.tradeDates = tradeDates;
                    return total;
                }).doOnNext(fillAction);
                break;

            // A FUTURE load refreshes today only: it filters null times and fills against the
            // query time.
            case FUTURE:
                fetchObservable = chartDataApi.getTodayLineQuotes(parameter)
                        .doOnNext(aQuoteDataList -> AChartHelper.filterNullTimeData(queryType, aQuoteDataList, true))
                        .doOnNext(fillAction)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation());
                break;
        }
        return fetchObservable;
    }

    /**
     * 获取日线数据
     *
     * @param queryType
     * @param lineType
     * @param fqtype
     * @return
     */
    private Observable<QuoteDataList> getDKData(QueryType queryType, LineType lineType, FQType fqtype) {
        // One-slot array so the conversion step can hand the converted list to the completion
        // action that runs later.
        final QuoteDataList[] loaded = new QuoteDataList[1];
        // Zips the converted day bars with the stock buy/sell info. An info failure becomes an
        // empty list, so the bars still come through without bs values.
        return Observable.zip(aDKFetchData(queryType, lineType, fqtype, getQueryDateTime(queryType, lineType, fqtype))
                .map(new Func1<AQuoteDataList, QuoteDataList>() {
                    @Override
                    public QuoteDataList call(AQuoteDataList aQuoteDataList) {
                        QuoteDataList quoteDataList = QuoteDataConvertHelper.convertToQuoteDataList(aQuoteDataList);
                        if (aQuoteDataList == null || aQuoteDataList.data == null || aQuoteDataList.data.isEmpty()) {
                        } else {
                            // The gap request is fired as a separate request and only for a
                            // non-empty daily list, once the provider has stored the candles its
                            // answer is lined up with (on completion, below). Its result arrives
                            // later and triggers its own redraw.
                            loaded[0] = quoteDataList;
                        }
                        return quoteDataList;
                    }
                }), getStockBSInfo(queryType, lineType, fqtype, getQueryDateTime(queryType, lineType, fqtype)).onErrorReturn(e -> new ArrayList<>()), new Func2<QuoteDataList, List<AStockBsInfo.BsModel>, QuoteDataList>() {
            @Override
            public QuoteDataList call(QuoteDataList data, List<AStockBsInfo.BsModel> bsModels) {
                // An empty day list makes the zip emit null instead of a list.
                if (data == null || data.data == null || data.data.isEmpty()) {
                    return null;
                }
                try {
                    // Walks the bars from last to first and the reversed bs list from its end, so
                    // both move from later to earlier dates. Equal yyyyMMdd dates copy val into bs
                    // and step both; a later bs entry is skipped; otherwise the bar is skipped.
                    // Example: bars on days 5, 6 and 7 with bs received as [7, 5] give bs on days
                    // 7 and 5, and day 6 is passed over.
                    if (bsModels != null && !bsModels.isEmpty()) {
                        int fs_size = data.data.size() - 1;
                        DateTime fs_time;
                        DateTime bs_time;
                        String fs_time_str;
                        String bs_time_str;
                        int bs_size = bsModels.size() - 1;
                        // Reverses the received list in place before indexing into it.
                        Collections.reverse(bsModels);
                        while (fs_size >= 0) {
                            bs_time = new DateTime(bsModels.get(bs_size).getOptiontime());
                            fs_time = data.data.get(fs_size).tradeDate;
                            bs_time_str = bs_time.toString("yyyyMMdd");
                            if (!TextUtils.isEmpty(bs_time_str) && bs_time_str.equals(fs_time.toString("yyyyMMdd"))) {
                                //覆盖
                                data.data.get(fs_size).bs = bsModels.get(bs_size).val;
                                bs_size--;
                                fs_size--;
                            } else if (bs_time.isAfter(fs_time)) {
                                //快进bs
                                bs_size--;
                            } else {
                                //快进fs_size
                                fs_size--;
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any exception ends the merge, and bs values already copied stay on the bars.
                    e.printStackTrace();
                }

                return data;
            }
        }).doOnCompleted(() -> {
            // Runs once the zip completes, and only when a non-empty list was loaded. By then the
            // provider is expected to hold the bars that the gap request's answer is matched
            // against.
            if (loaded[0] != null) {
                requestGKPData(loaded[0], queryType, lineType, fqtype);
            }
        });

    }

    /**
     * 获取周K线数据
     *
     * @param queryType
     * @param lineType
     * @param fqtype
     * @return
     */
    private Observable<QuoteDataList> getWKData(QueryType queryType, LineType lineType, FQType fqtype) {

        // Week bars are fetched through the shared K-line path and then trimmed in aWKFetchData
        // before conversion.
        return aWKFetchData(queryType, lineType, fqtype, getQueryDateTime(queryType, lineType, fqtype))
                .map(new Func1<AQuoteDataList, QuoteDataList>() {
                    @Override
                    public QuoteDataList call(AQuoteDataList aQuoteDataList) {
                        return QuoteDataConvertHelper.convertToQuoteDataList(aQuoteDataList);
                    }
                });
    }

    /**
     * 获取月K
     *
     * @param queryType
     * @param lineType
     * @param fqtype
     * @return
     */
    private Observable<QuoteDataList> getMKData(QueryType queryType, LineType lineType, FQType fqtype) {
        // Month bars follow the same path as weeks, trimmed by calendar month in aMKFetchData.
        return aMKFetchData(queryType, lineType, fqtype, getQueryDateTime(queryType, lineType, fqtype))
                .map(new Func1<AQuoteDataList, QuoteDataList>() {
                    @Override
                    public QuoteDataList call(AQuoteDataList aQuoteDataList) {
                        return QuoteDataConvertHelper.convertToQuoteDataList(aQuoteDataList);
                    }
                });
    }

    /**
     * 获取分钟K线数据
     *
     * @param queryType
     * @param lineType
     * @param fqtype
     * @return
     */
    private Observable<QuoteDataList> getKLineData(QueryType queryType, LineType lineType, FQType fqtype) {
        // Minute bars come from aKLinbeData, which merges today's and earlier data for NORMAL
        // loads.
        return aKLinbeData(queryType, lineType, fqtype, getQueryDateTime(queryType, lineType, fqtype))
                .map(new Func1<AQuoteDataList, QuoteDataList>() {
                    @Override
                    public QuoteDataList call(AQuoteDataList aQuoteDataList) {
                        return QuoteDataConvertHelper.convertToQuoteDataList(aQuoteDataList);
                    }
                });
    }

    /**
     * HISTORY pages backwards from the earliest stored bar; NORMAL and FUTURE continue from the
     * latest stored bar.
     */
    private DateTime getQueryDateTime(QueryType queryType, LineType lineType, FQType fqtype) {
        return queryType == QueryType.HISTORY ? ggtQuoteDataProvider.getFirstDateTime(lineType, fqtype) :
                ggtQuoteDataProvider.getLastDateTime(lineType, fqtype);
    }

    /**
     * 获取日K线数据
     *
     * @param queryType
     * @param lineType
     * @param fqType
     * @param queryTime
     * @return
     */
    private Observable<AQuoteDataList> aDKFetchData(QueryType queryType, LineType lineType, FQType fqType, DateTime queryTime) {
        // Day bars need no trimming beyond the shared K-line fetch.
        return aKFetchData(queryType, lineType, fqType, queryTime);
    }

    /**
     * 获取周K数据
     *
     * @param queryType
     * @param lineType
     * @param fqType
     * @param queryTime
     * @return
     */
    private Observable<AQuoteDataList> aWKFetchData(final QueryType queryType, final LineType lineType,
                                             final FQType fqType, final DateTime queryTime) {
        // Uses the shared K-line fetch and then trims the week bar that would overlap data the
        // provider already holds.
        return aKFetchData(queryType, lineType, fqType, queryTime)
                .doOnNext(new Action1<AQuoteDataList>() {
                    @Override
                    public void call(AQuoteDataList quoteDataList) {
                        if (!AChartHelper.listEmpty(quoteDataList)) {
                            List<AQuoteData> datas = quoteDataList.data;
                            // On a HISTORY page the last bar is dropped if it falls on or after
                            // the Monday of the query time's week (Joda day 1). For example, with
                            // a Wednesday query time, a last bar dated that Monday or later is
                            // removed.
                            if (queryType == QueryType.HISTORY &&
                                    (!datas.get(datas.size() - 1).tradeDate.isBefore(queryTime.withDayOfWeek(1)))) {
                                datas.remove(datas.size() - 1);
                            }
                            // On a FUTURE load the newest fetched bar is dropped when its
                            // week-of-weekyear equals that of the stored last bar.
                            if (queryType == QueryType.FUTURE) {
                                int size = datas.size() - 1;
                                AQuoteData aQuoteData = datas.get(size);
                                QuoteData lastQuoteData = ggtQuoteDataProvider.getLastQuoteData(lineType, fqType);
                                if (lastQuoteData != null &&
                                        aQuoteData.tradeDate.getWeekOfWeekyear() == lastQuoteData.tradeDate.getWeekOfWeekyear()) {
                                    datas.remove(size);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 获取月K数据
     *
     * @param queryType
     * @param lineType
     * @param fqType
     * @param queryTime
     * @return
     */
    private Observable<AQuoteDataList> aMKFetchData(final QueryType queryType, final LineType lineType,
                                             final FQType fqType, final DateTime queryTime) {
        // Same trimming as weeks, but by month: HISTORY drops a last bar on or after the first day
        // of the query time's month, and FUTURE drops a last bar in the same month-of-year as the
        // stored last bar.
        return aKFetchData(queryType, lineType, fqType, queryTime)
                .doOnNext(new Action1<AQuoteDataList>() {
                    @Override
                    public void call(AQuoteDataList quoteDataList) {
                        if (!AChartHelper.listEmpty(quoteDataList)) {
                            List<AQuoteData> datas = quoteDataList.data;
                            if (queryType == QueryType.HISTORY)
                                if (!datas.get(datas.size() - 1).tradeDate.isBefore(queryTime.withDayOfMonth(1)))
                                    datas.remove(datas.size() - 1);
                            if (queryType == QueryType.FUTURE) {
                                int size = datas.size() - 1;
                                AQuoteData aQuoteData = datas.get(size);
                                QuoteData lastQuoteData = ggtQuoteDataProvider.getLastQuoteData(lineType, fqType);
                                if (lastQuoteData != null &&
                                        aQuoteData.tradeDate.getMonthOfYear() == lastQuoteData.tradeDate.getMonthOfYear()) {
                                    datas.remove(size);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 分钟K线附近的数据请求并填充
     *
     * @param queryType
     * @param lineType
     * @param queryTime
     * @return
     */
    private Observable<AQuoteDataList> aKLinbeData(final QueryType queryType, final LineType lineType,
                                            final FQType fqType, DateTime queryTime) {
        // An empty NORMAL result is seeded with the provider's last bar for this line type, but
        // only if its high and low are both non-zero. A non-empty list is then sorted.
        final Action1<AQuoteDataList> filterAction = new Action1<AQuoteDataList>() {
            @Override
            public void call(AQuoteDataList quoteDataList) {
                if (AChartHelper.listEmpty(quoteDataList)) {
                    if (queryType == QueryType.NORMAL) {
                        QuoteData lastData = ggtQuoteDataProvider.getLastQuoteData(lineType, fqType);
                        if (lastData != null && lastData.high != 0 && lastData.low != 0) {
                            quoteDataList.data.add(QuoteDataConvertHelper.convertToAQuoteData(lastData));
                        }
                    }
                }
                if (!AChartHelper.listEmpty(quoteDataList)) {
                    AChartHelper.sort(quoteDataList);
                }
            }
        };
        int num = queryType == QueryType.FUTURE ? DEFAULT_NUM : DEFAULT_NUM;
        long currentTime = ggtQuoteDataProvider.getLongQueryTime(queryTime);
        String stockID = ggtQuoteDataProvider.category.id;
        // Both requests use the line type's minutes as the bar period, DEFAULT_NUM bars and the
        // same query time; the history request adds a 0 argument.
        Parameter todayParameter = PostParamBuilder.buildTodayDataRequestBody(stockID, lineType.minutesOfAdjacentData, num, currentTime, queryType.value);

        Parameter historyParameter = PostParamBuilder.buildHistoryDataRequestBody(stockID, lineType.minutesOfAdjacentData, num, currentTime, 0, queryType.value);
        Observable<AQuoteDataList> fetchObservable = null;
        switch (queryType) {
            case NORMAL:
                // A NORMAL load zips a today request with a history request; the history items get
                // the false flag when null times are filtered.
                Observable<AQuoteDataList> quoteTodayData = HttpApiFactory.getAChartDataApi().getTodayLineQuotes(todayParameter)
                        .doOnNext(aQuoteDataList -> AChartHelper.filterNullTimeData(queryType, aQuoteDataList, true))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation());
                Observable<AQuoteDataList> historyObservable = HttpApiFactory.getAChartDataApi().getHistoryLineQuotes(historyParameter)
                        .doOnNext(aQuoteDataList -> AChartHelper.filterNullTimeData(queryType, aQuoteDataList, false))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation());
                // Today's bars are added first and history bars are inserted in front of them,
                // giving oldest-first order. info comes from today's response and falls back to
                // history's when today has none.
                fetchObservable = Observable.zip(historyObservable, quoteTodayData, (v1, v2) -> {
                    AQuoteDataList history = v1;
                    AQuoteDataList todayData = v2;
                    AQuoteDataList data = new AQuoteDataList();
                    data.data = new ArrayList<>();
                    if (AChartHelper.listNotEmpty(todayData)) {
                        data.data.addAll(todayData.data);
                    }
                    data.info = todayData.info;
                    if (AChartHelper.listNotEmpty(history)) {
                        data.data.addAll(0, history.data);
                    }
                    if (data.info == null) {
                        data.info = history.info;
                    }
                    return data;
                }).doOnNext(filterAction);
                break;

            // Paging back uses only the history endpoint.
            case HISTORY:
                fetchObservable = HttpApiFactory.getAChartDataApi().getHistoryLineQuotes(historyParameter)
                        .doOnNext(aQuoteDataList -> AChartHelper.filterNullTimeData(queryType, aQuoteDataList, false))
                        .doOnNext(filterAction)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation());
                break;

            // A FUTURE load refreshes only today's bars for this period.
            case FUTURE:
                fetchObservable = HttpApiFactory.getAChartDataApi().getTodayLineQuotes(todayParameter)
                        .doOnNext(aQuoteDataList -> AChartHelper.filterNullTimeData(queryType, aQuoteDataList, true))
                        .doOnNext(filterAction)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation());
                break;
        }
        return fetchObservable;
    }

    private Observable<AQuoteDataList> aKFetchData(final QueryType queryType, final LineType lineType,
                                            final FQType fqType, DateTime queryTime) {
        int num = queryType == QueryType.FUTURE ? DEFAULT_NUM : DEFAULT_NUM;
        long currentTime = ggtQuoteDataProvider.getLongQueryTime(queryTime);
        Observable<AQuoteDataList> chartData;

        // Instruments that QuoteUtil classes as INDIVIDUAL use the rehabilitation endpoint with an
        // extra -1 argument; all others use the plain history endpoint.
        boolean flag = QuoteUtil.getQuotationType(ggtQuoteDataProvider.category.id) == QuotationType.INDIVIDUAL;
        if (flag) {
            //个股请求参数需要Rehabilitation的值
            Parameter requestBodyRequest = PostParamBuilder.buildHistoryDataRequestReBody(ggtQuoteDataProvider.category.id,
                    lineType.minutesOfAdjacentData, num, currentTime, 0, queryType.value, -1);
            // The rehabilitation branch only filters null times: it does not seed an empty result
            // or sort.
            chartData = HttpApiFactory.getAChartDataApi().getHistoryLinesRehabilitation(requestBodyRequest)
                    .doOnNext(aQuoteDataList -> AChartHelper.filterNullTimeData(aQuoteDataList))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation());
        } else {
            Parameter requestBodyRequest = PostParamBuilder.buildHistoryDataRequestBody(ggtQuoteDataProvider.category.id,
                    lineType.minutesOfAdjacentData, num, currentTime, 0, queryType.value);
            chartData = HttpApiFactory.getAChartDataApi().getHistoryLineQuotes(requestBodyRequest)
                    .doOnNext(aQuoteDataList -> AChartHelper.filterNullTimeData(aQuoteDataList))
                    .doOnNext(aQuoteDataList -> {
                        if (AChartHelper.listEmpty(aQuoteDataList)) {
                            if (queryType == QueryType.NORMAL) {
                                QuoteData lastData = ggtQuoteDataProvider.getLastQuoteData(LineType.avg, fqType);
                                if (lastData != null && lastData.high != 0 && lastData.low != 0) {
                                    aQuoteDataList.data.add(QuoteDataConvertHelper.convertToAQuoteData(lastData));
                                }
                            }
                        }
                        if (!AChartHelper.listEmpty(aQuoteDataList)) {
                            AChartHelper.sort(aQuoteDataList);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation());
        }


        return chartData;
    }

    /**
     * 添加最后一条数据
     *
     * @param fqQuoteDataList
     * @param lineType
     */
    private void addLastData(AQuoteDataList fqQuoteDataList, LineType lineType, QueryType queryType, String defaultTradeTime) {
        // Does nothing without info or a default trade time, since both are needed to find the
        // last trade time.
        if (fqQuoteDataList == null || fqQuoteDataList.info == null || TextUtils.isEmpty(defaultTradeTime)) {
            return;
        }
        AQuoteData data = null;
        if (AChartHelper.listNotEmpty(fqQuoteDataList)) {
            // With data present the anchor is the existing last point.
            data = fqQuoteDataList.getLastData();
        } else {
            // With no data a FUTURE load starts from the provider's last unadjusted bar, while
            // other loads build a point at the previous close with avg equal to close.
            if (queryType == QueryType.FUTURE) {
                //无数据时取缓存的最后一条
                data = QuoteDataConvertHelper.convertToAQuoteData(ggtQuoteDataProvider.getLastQuoteData(lineType, FQType.BFQ));
            } else {
                //无数据时根据 info 重构一条
                data = new AQuoteData();
                data.close = fqQuoteDataList.info.preclose;
                data.avg = data.close;
                data.tradeDate = fqQuoteDataList.info.tradeDate;
                data.updateTime = AChartHelper.getLastTradeTime(fqQuoteDataList.info.updatetime, defaultTradeTime);
                // The built point becomes the list's only element only when a last trade time
                // could be derived; otherwise the method returns below and the list is left empty.
                if (data.updateTime != null) {
                    List<AQuoteData> aQuoteDataList = new ArrayList<>();
                    aQuoteDataList.add(data);
                    fqQuoteDataList.data = aQuoteDataList;
                }
            }
        }
        if (data == null) {
            return;
        }
        if (data.updateTime == null) {
            return;
        }
        // Extends the line to the current trade minute. The anchor's update time has its seconds
        // set to zero, and a later trade time appends an avgCopy stamped with it. Example: a last
        // point at 10:31:45 becomes 10:31:00, so a trade time of 10:35 adds one copy at 10:35.
        DateTime preTradeTime = AChartHelper.getLastTradeTime(fqQuoteDataList.info.updatetime, defaultTradeTime);
        DateTime lastDataTime = data.updateTime.withSecondOfMinute(0);
        if (preTradeTime != null && lastDataTime != null &&
                preTradeTime.isAfter(lastDataTime)) {
            AQuoteData clone = data.avgCopy(preTradeTime);
            fqQuoteDataList.data.add(clone);
        }
    }

    /**
     * 填充空白数据
     *
     * @param dataList
     * @param lineType
     * @param queryType
     */
    private void fillData(AQuoteDataList dataList, LineType lineType, QueryType queryType, FQType fqType, String defaultTradeTime) {

        // FUTURE loads fill gaps using the provider's last bar for this line and adjustment type
        // as the template, together with the instrument code.
        if (queryType == QueryType.FUTURE) {
            AQuoteData fullItem = QuoteDataConvertHelper.convertToAQuoteData(ggtQuoteDataProvider.getLastQuoteData(lineType, fqType));
            AChartHelper.fillAvgFuture(dataList, fullItem, ggtQuoteDataProvider.getCode(), lineType, defaultTradeTime);
        } else {
            // NORMAL and HISTORY loads fill gaps from the list itself.
            AChartHelper.fillAvgNormal(dataList, lineType, defaultTradeTime);
        }

    }

    /**
     * 获取对应时间线的行情数据，
     * 分时线因为时间是实时变化的，所有每次给数据的时候补上最新的行情数据
     *
     * @param lineType
     * @param fqType
     * @return
     */
    public List<QuoteData> getQuoteDataWithLastest(LineType lineType, FQType fqType) {
        List<QuoteData> datas = null;
        // Without a snapshot the stored series is returned as it is.
        if (cacheQuoteData == null) {
            datas = ggtQuoteDataProvider.getQuoteData(lineType, fqType);
        } else {
            // Sets the category's previous close on the cached snapshot itself before it is merged
            // in.
            cacheQuoteData.preClose = ggtQuoteDataProvider.category.preClose;

            // Each line type goes to its own HKUSDataUtil helper: intraday and five-day use the
            // timer axis, day, week and month use only the snapshot, and every other type uses the
            // minute helper with the line type and axis.
            if (lineType == LineType.avg) {
                datas = HKUSDataUtil.fixHsAvgDatas(ggtQuoteDataProvider.getQuoteData(lineType, fqType), cacheQuoteData, timerAxis);
            } else if (lineType == LineType.avg5d) {
                datas = HKUSDataUtil.fixHsAvg5Datas(ggtQuoteDataProvider.getQuoteData(lineType, fqType), cacheQuoteData, timerAxis);
            } else {
                List<QuoteData> quoteData = ggtQuoteDataProvider.getQuoteData(lineType, fqType);
                if (lineType == LineType.k1d) {
                    datas = HKUSDataUtil.fixDayDatas(quoteData, cacheQuoteData);
                } else if (lineType == LineType.k1w) {
                    datas = HKUSDataUtil.fixWeekData(quoteData, cacheQuoteData);
                } else if (lineType == LineType.k1M) {
                    datas = HKUSDataUtil.fixMonthData(quoteData, cacheQuoteData);
                } else {
                    datas = HKUSDataUtil.fixAMinuteData(quoteData, cacheQuoteData, lineType, timerAxis);
                    // Buy/sell points are applied only when a model with a points list is stored,
                    // and fullBsPointData acts only for k60m.
                    if (null != ggtQuoteDataProvider.getBsPointViewModel() && null != ggtQuoteDataProvider.getBsPointViewModel().buy_sell_ponits) {
                        //如果60分钟k 有买卖点数据 则填充
                        datas = fullBsPointData(lineType, datas, ggtQuoteDataProvider.getBsPointViewModel().buy_sell_ponits);
                    }
                }
            }
        }
        return datas;
    }

    /**
     * 请求买卖点
     *
     * @param queryType
     * @param lineType
     * @param fqtype
     * @return
     */
    protected Observable<BSPointViewModel> requestBSData(QueryType queryType, LineType lineType, FQType fqtype) {
        // The query and line arguments are unused; the request depends only on the instrument
        // code. A missing result or missing data becomes a null item.
        return ApiFactory.getCommonApiLcs().buySellPoint(LcsQuotationHttpServiceHelper
                .getInstance().getLcsQuotationService().getHeaderParams(), ggtQuoteDataProvider.getCode())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map((Func1<FdResult<BSPointViewModel>, BSPointViewModel>) fdResult -> {
                    BSPointViewModel viewModel = (fdResult != null && fdResult.data != null) ? fdResult.data : null;
                    return viewModel;
                });
    }

    /**
     * 获取股票买卖点信息
     *
     * @param queryType
     * @param lineType
     * @param fqtype
     * @param queryTime
     * @return
     */
    protected Observable<List<AStockBsInfo.BsModel>> getStockBSInfo(QueryType queryType, LineType lineType, FQType fqtype, DateTime queryTime) {
        // Sends the query time as a string with an empty string argument and DEFAULT_NUM as the
        // row count.
        String currentTime = String.valueOf(ggtQuoteDataProvider.getLongQueryTime(queryTime));
        return ApiFactory.getCommonApiLcs()
                .getStockBSInfo(LcsQuotationHttpServiceHelper
                        .getInstance().getLcsQuotationService().getHeaderParams(), ggtQuoteDataProvider.getCode(), currentTime, "", DEFAULT_NUM)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Func1<FdResult<AStockBsInfo>, List<AStockBsInfo.BsModel>>() {
                    @Override
                    public List<AStockBsInfo.BsModel> call(FdResult<AStockBsInfo> bsInfoFdResult) {
                        // Never emits null: a missing result, missing info or an empty info list
                        // all become an empty list.
                        AStockBsInfo data = (bsInfoFdResult != null && bsInfoFdResult.data != null) ? bsInfoFdResult.data : null;
                        if (data != null && data.info != null && !data.info.isEmpty()) {
                            return data.info;
                        }
                        return new ArrayList<>();
                    }
                });
    }

    protected void requestGKPData(QuoteDataList fs_list, QueryType queryType, LineType lineType, FQType fqtype) {
        // Both times stay 0 when the list is empty; otherwise they are the first and last bars'
        // trade dates in the provider's long format.
        long open_time = 0, end_time = 0;
        if (fs_list != null && fs_list.data != null && fs_list.data.size() > 0) {
            QuoteData quote_start = fs_list.data.get(0);
            QuoteData quote_end = fs_list.data.get(fs_list.data.size() - 1);
            if (quote_start != null) {
                open_time = ggtQuoteDataProvider.getLongQueryTime(quote_start.tradeDate);
            }
            if (quote_end != null) {
                end_time = ggtQuoteDataProvider.getLongQueryTime(quote_end.tradeDate);
            }
        }
        String code = ggtQuoteDataProvider.category.id;
        // NORMAL and FUTURE requests send 0 as the close time; HISTORY requests are bounded by the
        // last bar's date.
        long close_time = ((queryType == QueryType.NORMAL) || (queryType == QueryType.FUTURE)) ? 0 : end_time;
        GkpRequest gkpRequest = new GkpRequest(code, open_time, close_time, 0);

        // Errors are swallowed, so a failed request leaves the stored gap data as it was.
        HttpApiFactory.getGKPChartDataApi().queryGkpDatas(gkpRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new Subscriber<GkpResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GkpResponse gkpResponse) {
                        // Matching uses the provider's stored bars for this line type, which
                        // include any bars added before this answer arrived.
                        List<QuoteData> quoteData = ggtQuoteDataProvider.getQuoteData(lineType, fqtype);
                        List<GkpResponse.DataBean> newData = new ArrayList<>();
                        List<GkpResponse.DataBean> old_gkp = ggtQuoteDataProvider.getGkpDatas();//缓存的原来的数据
                        //已有缓存时只处理未缓存的部分
                        boolean filterNoTrading = old_gkp != null && !old_gkp.isEmpty();
                        int gkpRequestResponseSize = quoteData.size();
                        if (filterNoTrading) {
                            // When gap data is already cached, only the leading bars that the
                            // cache does not cover are matched. For example, 400 stored bars and
                            // 300 cached entries mean the first 100 bars are processed and the 300
                            // cached entries are appended afterwards.
                            gkpRequestResponseSize = quoteData.size() - old_gkp.size();
                        }
                        boolean hasGKPResponse = (gkpResponse != null) && (gkpResponse != null) && (gkpResponse.getData() != null) && (!gkpResponse.getData().isEmpty());
                        List<GkpResponse.DataBean> gkp_list = hasGKPResponse ? gkpResponse.getData() : null;
                        DateTime request_time_start = hasGKPResponse ? gkp_list.get(0).getTradingDay() : null;
                        DateTime request_time_end = hasGKPResponse ? gkp_list.get(gkp_list.size() - 1).getTradingDay() : null;
                        int index = 0;
                        for (int i = 0; i < gkpRequestResponseSize; i++) {
                            DateTime time = quoteData.get(i).tradeDate;
                            String qq = time.getYear() + "-" + time.getDayOfYear();
                            // True only when the response is non-empty and the bar lies before the
                            // first response day; such bars get a placeholder carrying just the
                            // trading day.
                            boolean flag = request_time_start != null && !(request_time_start != null && !time.isBefore(request_time_start));
                            if (flag) {
                                GkpResponse.DataBean data = new GkpResponse.DataBean();
                                data.setTradingDay(time);
                                newData.add(data);
                            } else {
                                boolean hasGKP = false;
                                // Bars inside the response's day range, widened by one day on each
                                // side, scan the response from the last matched position. A bar is
                                // matched by year and day-of-year, and a match is restamped with
                                // the bar's own time.
                                if (request_time_start != null && time.isAfter(request_time_start.minusDays(1)) && time.isBefore(request_time_end.plusDays(1))) {
                                    int j;
                                    a:
                                    for (j = index; j < gkp_list.size(); j++) {
                                        GkpResponse.DataBean data = gkp_list.get(j);
                                        DateTime request_time = data.getTradingDay();
                                        String pp = request_time.getYear() + "-" + request_time.getDayOfYear();
                                        if (pp.equals(qq)) {
                                            index = j; //定位到匹配上的数据
                                            data.setTradingDay(time);
                                            newData.add(data);
                                            hasGKP = true;
                                            break a;
                                        } else {
                                            // This test reduces to "response day not after the
                                            // bar": such entries are skipped, and the first later
                                            // entry stops the scan. Example: bars on days 1, 2 and
                                            // 3 with responses for days 2 and 3 give a
                                            // placeholder, then day 2, then day 3.
                                            if (request_time.isBefore(time) || !request_time.isAfter(time)) {
                                                continue;
                                            }
                                            break a;
                                        }

                                    }
                                }
                                // A bar with no matching response day still gets a placeholder, so
                                // each processed bar contributes exactly one entry.
                                if (!hasGKP) {
                                    GkpResponse.DataBean data = new GkpResponse.DataBean();
                                    data.setTradingDay(time);
                                    newData.add(data);
                                }
                            }
                        }

                        // A response whose last day is later than the last stored bar adds that
                        // entry after the matched ones.
                        if (hasGKPResponse) {
                            //服务器返回的最后一条晚于本地K线时追加
                            GkpResponse.DataBean last_gkp_bian = gkp_list.get(gkp_list.size() - 1);
                            QuoteData last_quote_bian = quoteData.get(quoteData.size() - 1);
                            if (last_gkp_bian.getTradingDay().isAfter(last_quote_bian.tradeDate)) {
                                newData.add(last_gkp_bian);
                            }
                        }
                        //缓存的旧数据追加在最后
                        if (filterNoTrading) {
                            newData.addAll(old_gkp);
                        }
                        //赋值新的gkp数据给quote
                        ggtQuoteDataProvider.setGkpDatas(newData);
                        //重新绘制图表
                        if (isResume && !quoteData.isEmpty()) {
                            ggtQuoteDataProvider.notifyReceiverData(quoteData, ggtQuoteDataProvider.currentLineType, QueryType.HISTORY, fqtype);
                        }
                    }
                });
    }

    /**
     * Acts only on k60m bars with a non-empty points list; in every other case the list is
     * returned untouched. Bars are changed in place.
     */
    private List<QuoteData> fullBsPointData(LineType lineType, List<QuoteData> datas, List<BSPointModel> bsPoints) {
        if ((null != datas) && (null != bsPoints) && (!bsPoints.isEmpty()) && (lineType == LineType.k60m)) {
            for (BSPointModel pointModel : bsPoints) {
                // Points with optiontime 0 are skipped.
                if (pointModel.getOptiontime() != 0) {
                    try {
                        DateTime time = new DateTime(pointModel.getOptiontime());
                        // Scans from the newest bar. A point later than a bar's time stops the
                        // scan, since no earlier bar can hold it.
                        for (int i = datas.size() - 1; i >= 0; i--) {
                            QuoteData data = datas.get(i);
                            if (time.isAfter(data.tradeDate)) {
                                //超过该帧，说明没有匹配上
                                break;
                            }
                            // A bar covers the interval after its time minus the period up to its
                            // time. Example: a bar at 11:30 takes a point at 10:45, while a point
                            // at 10:15 falls through to the 10:30 bar. A later point in the same
                            // window replaces an earlier one.
                            if (time.isAfter(data.tradeDate.minusMinutes(lineType.minutesOfAdjacentData))) {
                                //落在该周期内
                                data.bsPoint = pointModel;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // A failure on one point is printed and the loop goes on to the next
                        // point.
                        e.printStackTrace();
                    }
                }
            }
        }
        return datas;
    }
}
