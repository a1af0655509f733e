/*
 * Loads chart series for a Hong Kong or US index and keeps them in step with live pushed quotes.
 * fetchData picks a loader by line type. Intraday points come from the service with non-positive
 * closes removed. Daily bars come from the service with previous closes repaired per market, and
 * weekly and monthly bars are built from daily bars. The GGTQuoteDataProvider passed in is shared
 * state: it supplies category, code, server time and the cache, and receives every matching pushed
 * quote. onResume builds the subscription and re-subscribes, onPause unsubscribes, and
 * getQuoteDataWithLastest merges the latest pushed quote into cached series.
 */
package com.sina.lcs.stock_chart.dataProvider;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.astock.AQuoteListener;
import com.sina.lcs.lcs_quote_service.astock.AQuoteProxy;
import com.sina.lcs.lcs_quote_service.astock.AQuotePucket;
import com.sina.lcs.lcs_quote_service.astock.Command;
import com.sina.lcs.lcs_quote_service.astock.QuotePackageBuilder;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.aquote.home.entity.SubArrayNew;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QueryType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.QuoteDataList;
import com.sina.lcs.stock_chart.service.HKUSIndexServiceProxy;
import com.sina.lcs.stock_chart.util.ChartUtil;
import com.sina.lcs.stock_chart.util.QuoteDataConvertHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.Days;

import rx.Observable;
import rx.functions.Func1;

public class HKUSIndexDataProxy {

    /**
     * Stays null until the first onResume, and unsubscribe does nothing while it is null, so an
     * onPause before any onResume sends no request.
     */
    private SubArrayNew mSubArrayTop = null;
    private GGTQuoteDataProvider ggtQuoteDataProvider;
    /**
     * Holds the last filtered intraday list produced by fetchAVgData.
     */
    private List<QuoteData> avgQuoteDatas = new ArrayList<>();
    /**
     * Latest pushed quote for this index; while it is null, fixAvgDatas returns the cached list
     * unchanged.
     */
    private QuoteData currentQuote;
    /**
     * Handles only HK and US subscription pushes; other commands fall through the switch. The
     * quoteId check is a substring match against the provider's code, so a push is accepted
     * whenever its id contains the code anywhere.
     */
    private AQuoteListener aQuoteListener = new AQuoteListener() {
        @Override
        public void onProcess(Command command, AQuote quote) {
            switch (command) {
                case SUBSCRIBE_QUOTE_BACK_HK:
                case SUBSCRIBE_QUOTE_BACK_US:
                    if (quote != null && quote.quoteId != null && quote.quoteId.contains(ggtQuoteDataProvider.getCode())) {
                        QuoteData data = QuoteDataConvertHelper.convertToQuoteDataByQuote(quote);
                        setCurrentQuote(data);
                    }
                    break;
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            Logger.i("订阅失败");
        }
    };

    /**
     * The previous close is copied into the category before updateQuotePrice runs, so the category
     * already carries it during that call.
     */
    private void setCurrentQuote(QuoteData quoteData) {
        ggtQuoteDataProvider.category.preClose = quoteData.preClose;
        currentQuote = quoteData;
        ggtQuoteDataProvider.updateQuotePrice(currentQuote);
    }

    public HKUSIndexDataProxy(GGTQuoteDataProvider ggtQuoteDataProvider) {
        this.ggtQuoteDataProvider = ggtQuoteDataProvider;
    }

    /**
     * The caller must pass avg, k1d, k1w or k1M, since any other line type leaves observable null
     * before map is applied. A null list from a loader is turned into the provider's empty list
     * rather than passed on.
     */
    public Observable<QuoteDataList> fetchData(final QueryType queryType, final LineType lType, final FQType fqType) {
        Observable<List<QuoteData>> observable = null;
        if (lType == LineType.avg) {
            observable = fetchAVgData(queryType);
        } else if (lType == LineType.k1d) {
            observable = fetchDklineData(queryType, fqType);
        } else if (lType == LineType.k1w) {
            observable = fetchWKlineData(queryType, fqType);
        } else if (lType == LineType.k1M) {
            observable = fetchMKlineData(queryType, fqType);
        }
        return observable.map(new Func1<List<QuoteData>, QuoteDataList>() {
            @Override
            public QuoteDataList call(List<QuoteData> dataList) {
                if (dataList != null) {
                    return ggtQuoteDataProvider.newQuoteDataList(dataList);
                }
                return ggtQuoteDataProvider.empty();
            }
        });
    }

    /**
     * Monthly bars are always aggregated from daily bars. NORMAL reuses the cached daily series
     * when it is fresh enough, otherwise it downloads, caches and aggregates. FUTURE downloads
     * only recent days, caches them, then aggregates the provider's whole daily series. Any other
     * query type yields null.
     */
    private Observable<List<QuoteData>> fetchMKlineData(final QueryType queryType, final FQType fqType) {
        Observable<List<QuoteData>> observable = null;
        if (queryType == QueryType.NORMAL) {
            observable = ggtQuoteDataProvider.getCacheDataForNormal(LineType.k1d, fqType).flatMap(new Func1<List<QuoteData>, Observable<List<QuoteData>>>() {
                @Override
                public Observable<List<QuoteData>> call(List<QuoteData> dataList) {
                    if (dataList != null && !dataList.isEmpty()) {
                        QuoteData lastQuoteData = dataList.get(dataList.size() - 1);
                        int days = Days.daysBetween(lastQuoteData.tradeDate, ggtQuoteDataProvider.getServerTime()).getDays();
                        // Example: a last cached bar 2000 days before server time fails the check
                        // and forces a download. A bar dated after server time gives a negative
                        // count and is refetched too.
                        if (days >= 0 && days <= 1800) {
                            return Observable.just(ChartUtil.getMonthQuoteDatas(dataList));
                        }
                    }
                    // An empty download emits an empty list and leaves the cache untouched.
                    return fetchDklineData(QueryType.NORMAL, fqType).flatMap(new Func1<List<QuoteData>, Observable<List<QuoteData>>>() {
                        @Override
                        public Observable<List<QuoteData>> call(List<QuoteData> dataList) {
                            Observable<List<QuoteData>> observable;
                            if (dataList != null && !dataList.isEmpty()) {
                                QuoteDataList quoteData = ggtQuoteDataProvider.newQuoteDataList(dataList);
                                ggtQuoteDataProvider.cacheData(quoteData, QueryType.NORMAL, LineType.k1d, fqType);
                                observable = Observable.just(ChartUtil.getMonthQuoteDatas(dataList));
                            } else {
                                observable = Observable.just(new ArrayList<QuoteData>());
                            }
                            return observable;
                        }
                    });
                }
            });
        } else if (queryType == QueryType.FUTURE) {
            observable = fetchDklineData(QueryType.FUTURE, fqType).map(new Func1<List<QuoteData>, List<QuoteData>>() {
                @Override
                public List<QuoteData> call(List<QuoteData> dataList) {
                    if (dataList != null && !dataList.isEmpty()) {
                        ggtQuoteDataProvider.cacheData(ggtQuoteDataProvider.newQuoteDataList(dataList), queryType, LineType.k1d, fqType);
                    }
                    // Reads back the whole cached daily series rather than only the new days, so
                    // the months cover the full history.
                    List<QuoteData> quoteData = ggtQuoteDataProvider.getQuoteData(LineType.k1d, fqType);
                    return ChartUtil.getMonthQuoteDatas(quoteData);
                }
            });
        }
        return observable;
    }

    /**
     * Same flow as fetchMKlineData, but it aggregates into weeks and uses a shorter freshness
     * window for the cached daily series.
     */
    private Observable<List<QuoteData>> fetchWKlineData(final QueryType queryType, final FQType fqType) {
        Observable<List<QuoteData>> observable = null;
        if (queryType == QueryType.NORMAL) {
            observable = ggtQuoteDataProvider.getCacheDataForNormal(LineType.k1d, fqType).flatMap(new Func1<List<QuoteData>, Observable<List<QuoteData>>>() {
                @Override
                public Observable<List<QuoteData>> call(List<QuoteData> dataList) {
                    if (dataList != null && !dataList.isEmpty()) {
                        QuoteData lastQuoteData = dataList.get(dataList.size() - 1);
                        int days = Days.daysBetween(lastQuoteData.tradeDate, ggtQuoteDataProvider.getServerTime()).getDays();
                        // Example: a last cached bar 300 days old is reused, while 421 days old
                        // triggers a fresh download of daily bars.
                        if (days >= 0 && days <= 420) {
                            return Observable.just(ChartUtil.getWeekQuoteDatas(dataList));
                        }
                    }
                    return fetchDklineData(QueryType.NORMAL, fqType).flatMap(new Func1<List<QuoteData>, Observable<List<QuoteData>>>() {
                        @Override
                        public Observable<List<QuoteData>> call(List<QuoteData> dataList) {
                            Observable<List<QuoteData>> observable;
                            if (dataList != null && !dataList.isEmpty()) {
                                QuoteDataList quoteData = ggtQuoteDataProvider.newQuoteDataList(dataList);
                                ggtQuoteDataProvider.cacheData(quoteData, QueryType.NORMAL, LineType.k1d, fqType);
                                observable = Observable.just(ChartUtil.getWeekQuoteDatas(dataList));
                            } else {
                                observable = Observable.just(new ArrayList<QuoteData>());
                            }
                            return observable;
                        }
                    });
                }
            });
        } else if (queryType == QueryType.FUTURE) {
            observable = fetchDklineData(QueryType.FUTURE, fqType).map(new Func1<List<QuoteData>, List<QuoteData>>() {
                @Override
                public List<QuoteData> call(List<QuoteData> dataList) {
                    if (dataList != null && !dataList.isEmpty()) {
                        ggtQuoteDataProvider.cacheData(ggtQuoteDataProvider.newQuoteDataList(dataList), queryType, LineType.k1d, fqType);
                    }
                    List<QuoteData> quoteData = ggtQuoteDataProvider.getQuoteData(LineType.k1d, fqType);
                    return ChartUtil.getWeekQuoteDatas(quoteData);
                }
            });
        }
        return observable;
    }

    /**
     * NORMAL downloads the full daily series and repairs previous closes with no reference list.
     * FUTURE asks only for enough days to cover the gap since the last cached bar. When no request
     * is needed, it emits an empty list without calling the service.
     */
    private Observable<List<QuoteData>> fetchDklineData(final QueryType queryType, final FQType fqType) {
        Observable<List<QuoteData>> observable = null;
        if (queryType == QueryType.NORMAL) {
            observable = HKUSIndexServiceProxy.getDklineBFQNormal(ggtQuoteDataProvider.getServerTime().toString(),
                    ggtQuoteDataProvider.category).map(new Func1<List<QuoteData>, List<QuoteData>>() {
                @Override
                public List<QuoteData> call(List<QuoteData> dataList) {
                    if (dataList != null && !dataList.isEmpty()) {
                        if (ggtQuoteDataProvider.category.type == CategoryInfo.HK_TYPE) {
                            ChartUtil.fixPreClose4HKIndex(dataList, null, QueryType.NORMAL);
                        } else {
                            ChartUtil.fixPreClose4USIndex(dataList, null, QueryType.NORMAL);
                        }
                    }
                    return dataList;
                }
            });
        } else if (queryType == QueryType.FUTURE) {
            QuoteData lastQuoteData = ggtQuoteDataProvider.getLastQuoteData(LineType.k1d, fqType);
            // With no cached daily bar, days stays 0, getFixDays returns 0 and an empty list is
            // emitted. The FUTURE path therefore needs an existing cache to fetch anything.
            int days = 0;
            if (lastQuoteData != null) {
                // Days.daysBetween counts whole elapsed days, so moving the end to 23:00 counts a
                // bar from yesterday as one day. Example: bar at 16:00 yesterday and server time
                // 09:30 today is 17.5 hours, giving 0 days. With the end at 23:00 it is 31 hours,
                // giving 1 day.
                days = Days.daysBetween(lastQuoteData.tradeDate, ggtQuoteDataProvider.getServerTime().withHourOfDay(23)).getDays();
            }
            int fixDays = getFixDays(days);
            fixDays = Math.max(fixDays, 0);
            if (fixDays > 0) {
                observable = HKUSIndexServiceProxy.getDklineBFQFuture(ggtQuoteDataProvider.getServerTime().toString(),
                        ggtQuoteDataProvider.category, fixDays).map(new Func1<List<QuoteData>, List<QuoteData>>() {
                    @Override
                    public List<QuoteData> call(List<QuoteData> dataList) {
                        if (dataList != null && !dataList.isEmpty()) {
                            if (ggtQuoteDataProvider.category.type == CategoryInfo.HK_TYPE) {
                                // Unlike the NORMAL path, the cached daily series is passed as the
                                // reference list for the previous-close repair of the new bars.
                                ChartUtil.fixPreClose4HKIndex(dataList, ggtQuoteDataProvider.getQuoteData(LineType.k1d, fqType), QueryType.NORMAL);
                            } else {
                                ChartUtil.fixPreClose4USIndex(dataList, ggtQuoteDataProvider.getQuoteData(LineType.k1d, fqType), QueryType.NORMAL);
                            }
                        }
                        return dataList;
                    }
                });
            } else {
                observable = Observable.just(new ArrayList<QuoteData>());
            }
        }
        return observable;
    }

    /**
     * Filters the downloaded list in place, dropping points whose close is zero or negative, then
     * stores it in avgQuoteDatas. The list from the service must not be null, because listIterator
     * is called on it directly.
     */
    private Observable<List<QuoteData>> fetchAVgData(final QueryType queryType) {
        return HKUSIndexServiceProxy.getAVG(ggtQuoteDataProvider.category).map(new Func1<List<QuoteData>, List<QuoteData>>() {
            @Override
            public List<QuoteData> call(List<QuoteData> dataList) {
                ListIterator<QuoteData> quoteDataListIterator = dataList.listIterator();
                while (quoteDataListIterator.hasNext()) {
                    QuoteData quoteData = quoteDataListIterator.next();
                    if (quoteData.close <= 0) {
                        quoteDataListIterator.remove();
                    }
                }
                avgQuoteDatas = dataList;
                return dataList;
            }
        });
    }

    /**
     * Maps the day gap to a request size: 1 to 10 gives 10, 11 to 50 gives 50, 51 to 100 gives
     * 100. A gap of zero, a negative gap or one above 100 gives 0. Example: a 37-day gap requests
     * 50 days, while a 150-day gap requests nothing.
     */
    private int getFixDays(int days) {
        if (days > 0) {
            if (days <= 10) {
                return 10;
            } else if (days <= 50) {
                return 50;
            } else if (days <= 100) {
                return 100;
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Always reads the unadjusted (BFQ) cache, whatever fqType is passed, then merges currentQuote
     * in the way suited to each line type. Line types other than the four handled return null.
     */
    public List<QuoteData> getQuoteDataWithLastest(LineType lineType, FQType fqType) {
        List<QuoteData> dataList = ggtQuoteDataProvider.getQuoteData(lineType, FQType.BFQ);
        if (lineType == LineType.avg) {
            dataList = fixAvgDatas(dataList);
        } else if (lineType == LineType.k1d) {
            dataList = ChartUtil.fixDKLineDataWithQuotePriceCompat(dataList, currentQuote);
        } else if (lineType == LineType.k1w) {
            dataList = ChartUtil.fixWeekDataWithQuotePriceCompat(dataList, currentQuote);
        } else if (lineType == LineType.k1M) {
            dataList = ChartUtil.fixMonthDataWithQuotePriceCompat(dataList, currentQuote);
        } else {
            dataList = null;
        }
        return dataList;
    }

    /**
     * Works on the cached list itself, so appending a quote or overwriting a close changes the
     * provider's stored intraday series.
     */
    private List<QuoteData> fixAvgDatas(List<QuoteData> quoteDatas) {
        if (currentQuote != null) {
            if (quoteDatas != null && !quoteDatas.isEmpty()) {
                QuoteData lastAvgData = quoteDatas.get(quoteDatas.size() - 1);
                DateTime tradeDate = lastAvgData.tradeDate;
                // Only a quote from the same calendar day as the last intraday point is merged. A
                // quote from another day leaves the list as it is.
                if (currentQuote.tradeDate.withTimeAtStartOfDay().equals(tradeDate.withTimeAtStartOfDay())) {
                    if (currentQuote.tradeDate.getHourOfDay() < 16) { // 盘中，只更新最后一个分时点的收盘价。现价 = 当前分时点的收盘价
                        // The last point covers its whole minute, so the quote is compared with
                        // that minute's 59th second. Example: last point 10:31 and quote 10:32:05
                        // appends a new point. A quote at 10:31:40 only updates the last point's
                        // close.
                        if (DateTimeComparator.getInstance().compare(currentQuote.tradeDate, tradeDate.withSecondOfMinute(59)) > 0) {
                            quoteDatas.add(currentQuote);
                        } else {
                            fixLastAvgData(lastAvgData, currentQuote);
                        }
                    }
                }
            } else {
                // With no intraday points yet, the quote becomes the only point, whatever its time
                // of day.
                if (quoteDatas == null) {
                    quoteDatas = new ArrayList<>();
                }
                quoteDatas.add(currentQuote);
            }
        }
        return quoteDatas;
    }

    /**
     * Only the close is copied into the last point, and the point's other fields stay as they
     * were.
     */
    private void fixLastAvgData(QuoteData lastAvgData, QuoteData currentQuote) {

        lastAvgData.close = currentQuote.close;
    }

    /**
     * US codes are lowercased into the us array. The three listed Hang Seng index codes get an
     * "hk" prefix, and other HK codes are sent unchanged. mSubArrayTop is replaced before
     * unsubscribe, so the unsubscribe request names the new code. It also removes the listener, so
     * subscribe does not register it twice.
     */
    public void onResume() {
        SubArrayNew.SubAryBean subBean = new SubArrayNew.SubAryBean();
        String code = ggtQuoteDataProvider.getCode();
        if (ggtQuoteDataProvider.category.type == CategoryInfo.US_TYPE) {
            subBean.setUs(Arrays.asList(new String[]{code.toLowerCase()}));
        } else {
            if (TextUtils.equals("HSI", code) || TextUtils.equals("HSCEI", code) || TextUtils.equals("HSCCI", code)) {
                code = "hk" + code;
            }
            subBean.setHk(Arrays.asList(new String[]{code}));
        }
        mSubArrayTop = new SubArrayNew();
        mSubArrayTop.setSubAry(subBean);
        unsubscribe();
        subscribe();
    }

    /**
     * mSubArrayTop is kept, so a later onResume or another onPause works from the last built
     * subscription.
     */
    public void onPause() {
        unsubscribe();
    }

    /**
     * The listener is registered before the request is sent, so pushes answering this subscription
     * are received; no response callback is passed.
     */
    private void subscribe() {
        AQuoteProxy.getInstance().addMessageListener(aQuoteListener);
        Logger.i("subscribePopupQuote#json = " + mSubArrayTop.toJson());
        AQuotePucket packet = QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, mSubArrayTop.toJson());
        AQuoteProxy.getInstance().sendRequest(packet, null);
    }

    private void unsubscribe() {
        if (mSubArrayTop != null) {
            // Unsubscribing reuses the subscription JSON with every "SubAry" key renamed to
            // "UnSubAry", sent under the same SUBSCRIBE_QUOTE command.
            String json = mSubArrayTop.toJson().replace("SubAry", "UnSubAry");
            Logger.i("unSubscribePopupQuote#json = " + json);
            AQuotePucket requestBody = QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, json);
            AQuoteProxy.getInstance().sendRequest(requestBody, null);
            AQuoteProxy.getInstance().removeMessageListener(aQuoteListener);
        }
    }

}
