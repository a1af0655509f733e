/*
 * Builds chart data for Hong Kong Connect and US stocks by combining HTTP k-line history with live
 * socket pushes. fetchData routes each request by line type and query type: to HTTP k-line
 * fetches, to a multi-day time-series fetch, or to socket subscriptions. The message listener is
 * registered in onResume and removed in onPause. While registered, it caches pushed k-line and
 * minute data per line type in cacheData and keeps the latest statistics and dyna quote.
 * getQuoteDataWithLastest then merges the provider's stored data with that cache and patches the
 * newest point from the live quote. Category info, stored series, the current line type and
 * receiver notification all live in the shared GGTQuoteDataProvider.
 */
package com.sina.lcs.stock_chart.dataProvider;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.sina.lcs.lcs_quote_service.fd.DynaQuotation;
import com.sina.lcs.lcs_quote_service.fd.FdMessageListener;
import com.sina.lcs.lcs_quote_service.fd.FdSocketProxy;
import com.sina.lcs.lcs_quote_service.fd.FdzqPackage;
import com.sina.lcs.lcs_quote_service.fd.FdzqQuotation;
import com.sina.lcs.lcs_quote_service.fd.FdzqUtils;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.listener.MessageListener;
import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.KlineOuterClass;
import com.sina.lcs.lcs_quote_service.proto.quote.Service;
import com.sina.lcs.lcs_quote_service.provider.RxSocketApi;
import com.sina.lcs.lcs_quote_service.provider.SocketApi;
import com.sina.lcs.lcs_quote_service.provider.SocketSubscription;
import com.sina.lcs.lcs_quote_service.retrofit.HttpApiFactory;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QueryType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.QuoteDataList;
import com.sina.lcs.stock_chart.util.ChartUtil;
import com.sina.lcs.stock_chart.util.HKUSDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * dataProxy
 * 港股陆港通
 * 美股
 */
public class HKUSDataProxy {
    /**
     * Shared provider that this proxy both reads from (category, stored series, current line type)
     * and writes to (cached avg data, notifications, live price).
     */
    private GGTQuoteDataProvider ggtQuoteDataProvider;
    /**
     * Socket-pushed points per line type, built up with HKUSDataUtil.mergeData on each push. The
     * avg entry is reset to an empty list when the trade date of the latest dyna quote differs
     * from its first point.
     */
    private HashMap<LineType,List<QuoteData>> cacheData = new HashMap<>();
    /**
     * At most one k-line subscription is held; subscribeKline unsubscribes the previous one before
     * replacing it.
     */
    private SocketSubscription klineSubscription;
    /**
     * At most one minute-data subscription is held; subscribeAvg unsubscribes the previous one
     * before opening a new one.
     */
    private SocketSubscription avgSubscription;
    /**
     * Set in onResume and cleared in onPause; onKlineDatas only notifies receivers while it is
     * true.
     */
    private boolean isResume;
    /**
     * Latest pushed statistics, null until the first statistics message; combined with
     * dynaQuotation to build a synthetic newest bar.
     */
    private Stock.Statistics statistics;
    /**
     * Latest pushed dyna quote, null until the first dyna message; its time also decides whether
     * cached avg data belongs to the current trade date.
     */
    private DynaQuotation dynaQuotation;

    public HKUSDataProxy(GGTQuoteDataProvider ggtQuoteDataProvider){
        this.ggtQuoteDataProvider = ggtQuoteDataProvider;
    }

    /**
     * Builds a live bar from the latest dyna quote and statistics, then picks the series by line
     * type. avg fixes the stored avg data with that bar. avg5d splices today's avg onto earlier
     * days of the stored five-day series. K-line types merge socket cache over stored data and
     * patch the newest bar with the type-specific fixer.
     */
    public List<QuoteData> getQuoteDataWithLastest(LineType lineType, FQType bfq) {
        QuoteData last = HKUSDataUtil.fdToQuoteData(dynaQuotation,statistics);
        // The live bar is null until a dyna quote has arrived, so preClose is only copied when
        // there is something to patch.
        if (last!=null){
            last.preClose = ggtQuoteDataProvider.category.preClose;
        }
        List<QuoteData> data;
        if(lineType == LineType.avg ){
            data = HKUSDataUtil.fixAvgDatas(ggtQuoteDataProvider.getQuoteData(lineType, bfq), last);
        }else if (lineType == LineType.avg5d){
            data = HKUSDataUtil.fixAvgDatas(ggtQuoteDataProvider.getQuoteData(LineType.avg, bfq), last);

            // If today's avg is empty, the stored five-day series is returned unchanged.
            if (data != null && !data.isEmpty()){
                QuoteData oldLast = ggtQuoteDataProvider.getLastQuoteData(lineType,bfq);
                QuoteData first = data.get(0);
                // When the stored five-day series already ends on today's date, it already
                // contains today and is returned as is, so today is not appended twice.
                if (oldLast!=null && DateTimeComparator.getDateOnlyInstance().compare(oldLast.tradeDate,first.tradeDate)==0) {
                    data = ggtQuoteDataProvider.getQuoteData(lineType, bfq);
                }else {
                    int size = ggtQuoteDataProvider.getDataSize(lineType,bfq);
                    // Keeps only the latest four days so that four days plus today make five.
                    // Example with getDaySize() = 330 and size = 1650: 1650 > 1320, day = 1650/330
                    // - 4 = 1, subList(330, 1650) keeps the last four days, and today's avg is
                    // merged after them.
                    if (size > ggtQuoteDataProvider.category.getDaySize() * 4){
                        int day = size/ggtQuoteDataProvider.category.getDaySize() - 4;
                        data = HKUSDataUtil.mergeData(LineType.avg5d, ggtQuoteDataProvider.getQuoteData(lineType, bfq).subList(day * ggtQuoteDataProvider.category.getDaySize(), size), data);
                    }else
                        data = HKUSDataUtil.mergeData(LineType.avg5d, ggtQuoteDataProvider.getQuoteData(lineType, bfq), data);
                }

            }else {
                data = ggtQuoteDataProvider.getQuoteData(lineType, bfq);
            }
        }else {
            // Socket-pushed bars for this line type are merged over the stored bars before the
            // fixer runs, so a pushed bar overrides or extends the history.
            data = ggtQuoteDataProvider.getQuoteData(lineType, bfq);
            if (lineType == LineType.k1d){
                data = HKUSDataUtil.fixDayDatas(HKUSDataUtil.mergeData(lineType, data, cacheData.get(lineType)), last);
            }else if (lineType == LineType.k1w){
                data = HKUSDataUtil.fixWeekData(HKUSDataUtil.mergeData(lineType,data, cacheData.get(lineType)), last);
            }else if (lineType == LineType.k1M){
                data = HKUSDataUtil.fixMonthData(HKUSDataUtil.mergeData(lineType,data, cacheData.get(lineType)), last);
            }else {
                data = HKUSDataUtil.fixMinuteData(HKUSDataUtil.mergeData(lineType,data, cacheData.get(lineType)), last,lineType);
            }
        }
        return data;
    }

    public void onCreate() {

    }
    /**
     * Registers the listener with the shared socket proxy; without this call no pushes reach
     * cacheData.
     */
    public void onResume() {
        isResume = true;
        FdSocketProxy.getInstance().addMessageListener(messageListener);

    }

    /**
     * Stops both socket subscriptions and detaches the listener, so pushes received after pausing
     * are neither cached nor shown.
     */
    public void onPause() {
        isResume = false;
        if (klineSubscription != null)
            klineSubscription.unsubscribe();
        if (avgSubscription != null)
            avgSubscription.unsubscribe();
        FdSocketProxy.getInstance().removeMessageListener(messageListener);
    }

    public void onDestory() {

    }

    private String getMarket() {
        return ggtQuoteDataProvider.category.getMarket();
    }

    /**
     * US codes are upper-cased before HTTP requests; a null or empty code is returned unchanged.
     */
    private String getCode() {
        String code = ggtQuoteDataProvider.category.getCode();
        if (ggtQuoteDataProvider.category.type == CategoryInfo.US_TYPE && !TextUtils.isEmpty(code)){
            code = code.toUpperCase();
        }
        return code;
    }

    /**
     * Maps a line type to the HTTP period name; avg, avg5d and any other type yield null.
     */
    private String getHttpPeriod(LineType lineType){
        switch (lineType) {
            case k5m:
                return "Min5";
            case k15m:
                return "Min15";
            case k30m:
                return "Min30";
            case k60m:
                return "Min60";
            case k1d:
                return "Day";
            case k1w:
                return "Week";
            case k1M:
                return "Month";
            default:
                return null;
        }
    }

    /**
     * Maps a line type to the socket period value. subscribeKline treats values of 10 and above as
     * day, week and month; 0 means no socket k-line request is made.
     */
    private int getSocketPeriod(LineType lineType){
        switch (lineType) {
            case k5m:
                return 3;
            case k15m:
                return 4;
            case k30m:
                return 5;
            case k60m:
                return 6;
            case k1d:
                return 10;
            case k1w:
                return 11;
            case k1M:
                return 12;
            default:
                return 0;
        }
    }

    /**
     * Maps a pushed period back to a line type for cacheData keys; any unlisted period yields
     * null.
     */
    private LineType fromPeriodType(Service.PeriodType periodType){
        switch (periodType) {
            case Min5:
                return LineType.k5m;
            case Min15:
                return LineType.k15m;
            case Min30:
                return LineType.k30m;
            case Min60:
                return LineType.k60m;
            case Day:
                return LineType.k1d;
            case Month:
                return LineType.k1M;
            case Week:
                return LineType.k1w;
            default:
                return null;
        }
    }

    /**
     * avg always goes through subscribeAvg. avg5d is fetched only for NORMAL and otherwise returns
     * an empty list. Other line types use the HTTP history for NORMAL and the incremental fetch
     * for FUTURE; any other query type returns an empty list.
     */
    public Observable<QuoteDataList> fetchData(QueryType type, LineType lineType, FQType fqType){
        if (lineType == LineType.avg){
            return subscribeAvg(type,lineType,fqType);
        }else if(lineType == LineType.avg5d){
            if (type == QueryType.NORMAL)
                return getAvg5Data(type,lineType,fqType).map(new Func1<List<QuoteData>, QuoteDataList>() {
                    @Override
                    public QuoteDataList call(List<QuoteData> quoteData) {
                        return ggtQuoteDataProvider.newQuoteDataList(quoteData);
                    }
                });
            else
                return Observable.just(ggtQuoteDataProvider.empty());
        }else if (type == QueryType.NORMAL){
            return getNormalData(lineType,fqType);
        }else if (type == QueryType.FUTURE){
            return getFutureData(lineType,fqType);
        }else {
            return Observable.just(ggtQuoteDataProvider.empty());
        }
    }

    /**
     * Fetches the full HTTP history from time 0. For minute line types it then asks the socket for
     * bars from the last HTTP bar onward and merges them after the history.
     */
    private Observable<QuoteDataList> getNormalData(final LineType lineType, final FQType fqType) {
        Observable<List<QuoteData>> source = getKlineDatas(lineType,fqType,0);
        if (ChartUtil.isMinuteLineType(lineType)){
            source = source.flatMap(new Func1<List<QuoteData>, Observable<List<QuoteData>>>() {
               @Override
               public Observable<List<QuoteData>> call(final List<QuoteData> quoteData) {
                   // With empty HTTP data, the socket request starts at time 0 and its first bar
                   // gets preClose 0.
                   long time =0;
                   float preClose = 0f;
                   if (quoteData != null && !quoteData.isEmpty()){
                       // Socket requests take seconds, so the last HTTP bar's time in milliseconds
                       // is divided by 1000.
                       time = quoteData.get(quoteData.size() - 1).tradeDate.getMillis() / 1000;
                       preClose = quoteData.get(quoteData.size() - 1).close;
                   }
                   final float finalPreClose = preClose;
                   return getSocketMinuteKlineDatas(lineType, time).map(new Func1<List<QuoteData>, List<QuoteData>>() {
                       @Override
                       public List<QuoteData> call(List<QuoteData> socketQuoteDataList) {
                           if (socketQuoteDataList != null && !socketQuoteDataList.isEmpty()){
                               // The first socket bar has no previous socket bar, so its preClose
                               // comes from the last HTTP close.
                               socketQuoteDataList.get(0).preClose = finalPreClose;
                           }
                           return HKUSDataUtil.mergeData(lineType, quoteData, socketQuoteDataList);
                       }
                   });
               }
           });
        }
        
        return source.map(new Func1<List<QuoteData>, QuoteDataList>() {
            @Override
            public QuoteDataList call(List<QuoteData> quoteData) {
                return ggtQuoteDataProvider.newQuoteDataList(quoteData);
            }
        });
    }

    /**
     * 显示未来数据
     * @param lineType
     * @param fqType
     */
    public Observable<QuoteDataList> getFutureData(final LineType lineType, final FQType fqType) {
        // An incremental fetch needs a stored newest bar to start from; without one it returns an
        // empty list and subscribes nothing.
        QuoteData last = ggtQuoteDataProvider.getLastQuoteData(lineType,fqType);

        if (last == null){
            return Observable.just(ggtQuoteDataProvider.empty());
        }
        return getKlineDatas(lineType,fqType,last.tradeDate.getMillis() / 1000)
                .map(new Func1<List<QuoteData>, QuoteDataList>() {
                    @Override
                    public QuoteDataList call(List<QuoteData> quoteData) {
                        QuoteDataList quoteDataList;
                        if (quoteData!=null && !quoteData.isEmpty()){
                            // Fixes preClose of the fetched bars against the stored series before
                            // wrapping them.
                            ChartUtil.fixPreClose(quoteData,ggtQuoteDataProvider.getQuoteData(lineType,fqType),QueryType.FUTURE);
                            quoteDataList = ggtQuoteDataProvider.newQuoteDataList(quoteData);
                        }else {
                            quoteDataList = ggtQuoteDataProvider.empty();
                        }
                        return quoteDataList;
                    }
                }).doOnNext(new Action1<QuoteDataList>() {
                    @Override
                    public void call(QuoteDataList quoteDataList) {
                        // After each result, subscribes to socket pushes from the newest known
                        // bar. That bar is the newest fetched one, or the stored last bar when
                        // nothing new came back.
                        long time =0;
                        if (quoteDataList.data != null && !quoteDataList.data.isEmpty()){
                            time = quoteDataList.data.get(quoteDataList.data.size() - 1).tradeDate.getMillis() / 1000;

                        }else {
                            QuoteData lastQuoteData = ggtQuoteDataProvider.getLastQuoteData(lineType, fqType);
                            if(lastQuoteData != null)
                                time =lastQuoteData.tradeDate.getMillis() / 1000;
                        }
                        subscribeKline(lineType, time,fqType);
                    }
                });
    }

    /**
     * The previous k-line subscription is dropped even when time is 0, in which case nothing new
     * is subscribed.
     */
    private void subscribeKline(LineType lineType,long time,FQType fqType) {
        if (klineSubscription != null)
            klineSubscription.unsubscribe();
        if (time > 0){
            int period = getSocketPeriod(lineType);
            Stock stock = ggtQuoteDataProvider.category.getStock();

            // Day, week and month requests take no start time; minute periods 1 to 9 request from
            // the given time; period 0 subscribes nothing.
            if (period >= 10){  //day week month
                klineSubscription = SocketApi.requestDayKlineDatas(stock, period, true,null);
            }else if (period>0){
                klineSubscription = SocketApi.requestMinuteKlineDatas(stock, period, time, true,null);
            }
        }
    }

    /**
     * Both branches emit an empty avg list at once; real avg points arrive later through
     * onMinDatas. Only a non-NORMAL query opens the minute socket subscription.
     */
    private Observable<QuoteDataList> subscribeAvg(QueryType type, final LineType lineType, final FQType fqType) {
        if (type == QueryType.NORMAL){
            return Observable.just(ggtQuoteDataProvider.newQuoteDataList(new ArrayList<QuoteData>()));
        }else {

            if (avgSubscription != null)
                avgSubscription.unsubscribe();
            avgSubscription = SocketApi.requestMinDatas(ggtQuoteDataProvider.category.getStock(),true,null);
            return Observable.just(ggtQuoteDataProvider.newQuoteDataList(new ArrayList<QuoteData>()));
        }
    }

    /**
     * One-shot socket fetch of minute bars from the given second onward. The newest converted bar
     * is flagged as the live price bar.
     */
    private Observable<List<QuoteData>> getSocketMinuteKlineDatas(LineType lineType,long time) {
        int period = getSocketPeriod(lineType);

        return RxSocketApi.requestMinuteKlineDatas(ggtQuoteDataProvider.category.getStock(),period, time)
                .map(new Func1<List<FdzqQuotation>, List<QuoteData>>() {
                    @Override
                    public List<QuoteData> call(List<FdzqQuotation> fdzqQuotations) {
                        List<QuoteData> quoteData = ChartUtil.fdToQuotationList(fdzqQuotations);

                        if (quoteData != null && !quoteData.isEmpty())
                            quoteData.get(quoteData.size() - 1).quotePrice = true;

                        return quoteData;
                    }
                });
    }

    /**
     * Requests bars for the stock's market and code from startTime up to now, both in seconds.
     * Each bar's preClose is chained from the previous bar's close; the first bar keeps its
     * default preClose.
     */
    private Observable<List<QuoteData>> getKlineDatas(LineType lineType, FQType fqType,long startTime) {
        return HttpApiFactory.getFdzqApi().getKlineDatas(getMarket(), getCode(), getHttpPeriod(lineType), startTime, System.currentTimeMillis() / 1000, "-1500")
                .map(new Func1<Service.ResponseKline, List<QuoteData>>() {
                    @Override
                    public List<QuoteData> call(Service.ResponseKline responseKline) {
                        List<QuoteData> quoteData = new ArrayList<>();

                        QuoteData preData = null;

                        if (responseKline.getKlineDataCount() > 0) {
                            for (KlineOuterClass.Kline kline : responseKline.getKlineDataList()) {
                                QuoteData data = new QuoteData();
                                data.high = (float) kline.getHigh();
                                data.open = (float) kline.getOpen();
                                data.low = (float) kline.getLow();
                                data.close = (float) kline.getClose();
                                data.volume = kline.getVolume();
                                // Server times are in seconds; the 1000L multiplier yields the
                                // millisecond value DateTime expects.
                                data.tradeDate = new DateTime(kline.getTime() * 1000L);

                                if (preData != null)
                                    data.preClose = preData.close;
                                quoteData.add(data);
                                preData = data;
                            }
                        }
                        return quoteData;
                    }
                });
    }

    private Observable<List<QuoteData>> getAvg5Data(QueryType type, final LineType lineType, final FQType fqType) {

        // Fetches multi-day time-series points from time 0 up to the provider's server time in
        // seconds. An empty response gives an empty list, not null.
        return HttpApiFactory.getFdzqApi().getMulDayTimeDatas(getMarket(),getCode(),0,ggtQuoteDataProvider.getServerTime().getMillis() / 1000)
                .map(new Func1<Service.ResponseMin, List<QuoteData>>() {
                    @Override
                    public List<QuoteData> call(Service.ResponseMin responseMin) {
                        List<QuoteData> data = new ArrayList<>();
                        if (responseMin.getMinDataCount() > 0){
                            List<FdzqQuotation> quotations = FdzqUtils.handleMinResponse(responseMin);

                            data = ChartUtil.fdToQuotationList(quotations);
                        }
                        return data;
                    }
                });
    }

    /**
     * Receives socket pushes for this stock and updates statistics, dyna quote, cacheData and the
     * provider.
     */
    private MessageListener messageListener = new FdMessageListener() {
        @Override
        public boolean shouldProcess(FdzqPackage fdzqPackage) {
            BaseProto.BaseMsg msg = null;
            if (fdzqPackage!=null){
                msg = fdzqPackage.getBaseMsg();
            }
            // Accepts only packages whose stock market code matches the category's, compared
            // case-insensitively. The message must also be a k-line, minute, statistics or dyna
            // response.
            return fdzqPackage != null && msg!=null && fdzqPackage.getStock()!=null
                    && fdzqPackage.getStock().getMarketCode().toLowerCase().equals(ggtQuoteDataProvider.category.getStock().getMarketCode().toLowerCase())
                    && (msg.getHead().getMsgID() == MsgIDProto.EnumMsgID.Msg_Quotation_RspKline
                        || msg.getHead().getMsgID() == MsgIDProto.EnumMsgID.Msg_Quotation_RspMin
                        || msg.getHead().getMsgID() == MsgIDProto.EnumMsgID.Msg_Quotation_RspStatistics
                        || msg.getHead().getMsgID() == MsgIDProto.EnumMsgID.Msg_Quotation_RspDyna)
                    ;
        }

        @Override
        protected void onStatistics(Stock stock, Stock.Statistics statistics) {
            super.onStatistics(stock, statistics);
            // Updating the category preClose here is what getQuoteDataWithLastest later copies
            // onto the live bar.
            HKUSDataProxy.this.statistics = statistics;
            ggtQuoteDataProvider.category.preClose = (float) statistics.preClosePrice;
        }

        @Override
        protected void onKlineDatas(Stock stock, Service.PeriodType periodType, List<FdzqQuotation> list) {
            super.onKlineDatas(stock, periodType, list);
            // Empty pushes are ignored, which also guarantees the get below has an element.
            if (list == null || list.isEmpty())
                return;
            LineType lineType = fromPeriodType(periodType);
            List<QuoteData> current = ChartUtil.fdToQuotationList(list);

            // The newest pushed bar is flagged live and the previous cached newest bar is
            // unflagged, so after merging only one bar carries the flag.
            current.get(current.size() - 1).quotePrice = true;

            List<QuoteData> old = cacheData.get(lineType);
            if (old!=null && !old.isEmpty()){
                old.get(old.size() - 1).quotePrice = false;
            }

            // preClose of pushed bars is fixed against the cached bars before they are merged in.
            ChartUtil.fixPreClose(current, old,QueryType.FUTURE);

            cacheData.put(lineType, HKUSDataUtil.mergeData(lineType, old,current));
            // Receivers get only the newly pushed bars, not the merged cache, and only while
            // resumed and when the push is for the line type on screen.
            if (isResume && !current.isEmpty()){
                Log.i("onKlineDatas", "notify "+ggtQuoteDataProvider.currentLineType);
                            if (lineType == ggtQuoteDataProvider.currentLineType)
                            ggtQuoteDataProvider.notifyReceiverData(current,lineType,QueryType.FUTURE,FQType.BFQ);
            }
        }

        @Override
        protected void onMinDatas(Stock stock, List<FdzqQuotation> list) {
            super.onMinDatas(stock, list);
            Log.i("onMinDatas", new Gson().toJson(list));
            // Clears stale avg data from an earlier trade date before the new points are merged
            // into it.
            checkAvgSameTradeDate();
            List<QuoteData> current = ChartUtil.fdToQuotationList(list);

            if (current!=null && !current.isEmpty()){
                current.get(current.size() - 1).quotePrice = true;
            }
            // The merged avg cache is also stored in the provider as NORMAL data, so later avg
            // reads include the pushed points.
            cacheData.put(LineType.avg,HKUSDataUtil.mergeData(LineType.avg,cacheData.get(LineType.avg),current));
            ggtQuoteDataProvider.cacheData(ggtQuoteDataProvider.newQuoteDataList(cacheData.get(LineType.avg)), QueryType.NORMAL,LineType.avg, FQType.BFQ);

            // Both avg and avg5d views are notified, since avg5d appends today's avg points.
            if (ggtQuoteDataProvider.currentLineType == LineType.avg || ggtQuoteDataProvider.currentLineType == LineType.avg5d)
                ggtQuoteDataProvider.notifyReceiverData(current,ggtQuoteDataProvider.currentLineType,QueryType.FUTURE, FQType.BFQ);
        }

        @Override
        protected void onDyna(Stock stock, DynaQuotation dynaQuotation) {
            super.onDyna(stock, dynaQuotation);
            // The quote is stored before checkAvgSameTradeDate runs, so the check compares against
            // this quote's time.
            HKUSDataProxy.this.dynaQuotation = dynaQuotation;
            Log.i("HKUSDataProxy", new Gson().toJson(dynaQuotation));

            checkAvgSameTradeDate();

            // Pushes the live bar built from this quote and the latest statistics to the provider.
            ggtQuoteDataProvider.updateQuotePrice(HKUSDataUtil.fdToQuoteData(dynaQuotation, HKUSDataProxy.this.statistics));
        }

        // Compares the date of the first avg point, in both the provider and the local cache, with
        // the dyna quote's date. A different date clears that avg data. When the provider's avg is
        // cleared while avg5d is shown, the five-day series is reloaded. Nothing happens before a
        // dyna quote has arrived.
        private void checkAvgSameTradeDate(){
            List<QuoteData> oldAvg = ggtQuoteDataProvider.getQuoteData(LineType.avg, FQType.BFQ);

            if (dynaQuotation != null && oldAvg!=null && !oldAvg.isEmpty()){
                DateTime dynaTime = new DateTime(dynaQuotation.time * 1000L);

                if (DateTimeComparator.getDateOnlyInstance().compare(oldAvg.get(0).tradeDate, dynaTime) != 0){
                    ggtQuoteDataProvider.clearCacheData(LineType.avg, FQType.BFQ);
                    Log.i("HKUSDataProxy", " not same trade date, clear ggtQuoteDataProvider avg datas");
                    if (ggtQuoteDataProvider.currentLineType == LineType.avg5d)
                        ggtQuoteDataProvider.loadData(LineType.avg5d,QueryType.NORMAL,FQType.BFQ);
                }
            }

            List<QuoteData> oldCacheAvg = cacheData.get(LineType.avg);
            if (dynaQuotation != null && oldCacheAvg !=null && !oldCacheAvg.isEmpty()){
                if (DateTimeComparator.getDateOnlyInstance().compare(oldCacheAvg.get(0).tradeDate,new DateTime(dynaQuotation.time *1000L)) !=0){
                    Log.i("HKUSDataProxy", " not same trade date, clear cache map avg datas");
                    cacheData.put(LineType.avg, new ArrayList<QuoteData>());
                }
            }
        }
    };
}
