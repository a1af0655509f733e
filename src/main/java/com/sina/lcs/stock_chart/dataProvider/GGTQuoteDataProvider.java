/*
 * Chart data provider that routes each request by category market type. HK and US categories go to
 * an index proxy or a stock proxy, chosen by the quotation type derived from the category id,
 * while other categories, HS included, go to a NewHSDataProxy. Instances are shared per category
 * id through a small static cache, and getInstance swaps in the caller's category on every call.
 * Base-class hooks are overridden to limit which line types are written to the database, to allow
 * history loading only for HS day-K charts, and to judge HK/US index daily cache freshness by a
 * 60-day window. The line type and adjustment type set through the setters pick the list
 * getQuoteData returns and the info attached to built lists.
 */
package com.sina.lcs.stock_chart.dataProvider;

import com.sina.lcs.lcs_quote_service.astock.ATradeTimeCache;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.stock_chart.db.KLineDataHelper;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.FiveOrder;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QueryType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.QuoteDataList;
import com.sina.lcs.stock_chart.util.ChartUtil;
import com.sina.lcs.stock_chart.util.FixedSizeCache;
import com.sina.lcs.stock_chart.util.QuoteUtil;

import java.util.List;

import org.joda.time.Days;

import rx.Observable;

public class GGTQuoteDataProvider extends NewQuoteDataProvider {
    /**
     * Static and shared by all callers, keyed by category id with a capacity of 8; clearData
     * empties it.
     */
    private static FixedSizeCache<String, GGTQuoteDataProvider> dataProviderCache = new FixedSizeCache<>(8);
    private HKUSDataProxy hkusDataProxy;
    private HKUSIndexDataProxy hKUSIndexDataProxy;
    private NewHSDataProxy newHSAvgDataProxy;
    /**
     * Set by setCurrentLineType and read by getQuoteData, newQuoteDataList and empty; null until
     * the setter is called.
     */
    protected LineType currentLineType;
    protected FQType fqType;

    /**
     * 创建GGTQuoteDataProvider
     * 如果名称更改，需要对应修改category引用
     * */
    public static GGTQuoteDataProvider getInstance(CategoryInfo category) {
        // Double-checked creation: the check inside the class lock stops two threads from building
        // two providers for the same id.
        if (dataProviderCache.get(category.id) == null) {
            synchronized (GGTQuoteDataProvider.class) {
                if (dataProviderCache.get(category.id) == null) {
                    GGTQuoteDataProvider dataProvider = new GGTQuoteDataProvider(category);
                    dataProviderCache.put(category.id, dataProvider);
                }
            }
        }
        // Read again after the locked block so a provider stored by another thread is returned as
        // well.
        GGTQuoteDataProvider result = dataProviderCache.get(category.id);

        //修改category名称后，上面的dataProviderCache获取到的GGTQuoteDataProvider中的category仍是旧的
        if(category != result.category){
            result.category = category;
        }

        return result;
    }

    public String getTradeDateInterval() {
        return ATradeTimeCache.getInstance().getTradeDateInterval();
    }

    /**
     * Returns a fixed 0 and, below, null five-order data, whatever the category.
     */
    public double getOfferPrice() {
        return 0;
    }

    public FiveOrder getFiveOrder() {
        return null;
    }

    public GGTQuoteDataProvider(CategoryInfo category) {
        super(category);
    }

    {
        // Instance initializers run after super(category) returns and before the constructor body,
        // so every provider gets all three proxies whatever its category type; each proxy is
        // handed this provider.
        hkusDataProxy = new HKUSDataProxy(this);
        hKUSIndexDataProxy = new HKUSIndexDataProxy(this);
    }

    {
        newHSAvgDataProxy = new NewHSDataProxy(this);
    }

    public void setCurrentLineType(LineType currentLineType) {
        this.currentLineType = currentLineType;
    }

    public void setCurrentFqType(FQType fqType) {
        this.fqType = fqType;
    }

    public void onCreate() {
        // Non-HS categories, indexes included, are created and destroyed through hkusDataProxy;
        // the index proxy is not called here.
        if (category.type == CategoryInfo.HS_TYPE) {
            newHSAvgDataProxy.onCreate();
        } else {
            hkusDataProxy.onCreate();
        }
    }

    public void onDestory() {
        if (category.type == CategoryInfo.HS_TYPE) {
            newHSAvgDataProxy.onDestory();
        } else {
            hkusDataProxy.onDestory();
        }
    }

    public void onResume() {
        if (category.type == CategoryInfo.HS_TYPE) {
            newHSAvgDataProxy.onResume();
        } else {
            // Resume and pause, unlike create and destroy, split HK/US work between the index
            // proxy and the stock proxy.
            QuotationType type = QuoteUtil.getQuotationType(category.id);
            if (type == QuotationType.INDEX) {
                hKUSIndexDataProxy.onResume();
            } else {
                hkusDataProxy.onResume();
            }
        }
    }

    public void onPause() {
        if (category.type == CategoryInfo.HS_TYPE) {
            newHSAvgDataProxy.onPause();
        } else {
            QuotationType type = QuoteUtil.getQuotationType(category.id);
            if (type == QuotationType.INDEX) {
                hKUSIndexDataProxy.onPause();
            } else {
                hkusDataProxy.onPause();
            }
        }
    }

    @Override
    public void updateQuotePrice(QuoteData quoteData) {
        super.updateQuotePrice(quoteData);
    }

    @Override
    protected void cacheDBData(QuoteDataList quoteDataList,
                               QueryType queryType,
                               LineType lineType,
                               FQType fqType) {
        // HS data is written only for day-K charts; HK/US indexes skip avg, avg5d, k1w and k1M,
        // and other non-HS codes skip only avg and avg5d. For example a US index k1d list is
        // cached, but its k1w list is not.
        if (category.type == CategoryInfo.HS_TYPE) {
            if (ChartUtil.isDkChart(lineType)) {
                super.cacheDBData(quoteDataList, queryType, lineType, fqType);
            }
        } else {
            QuotationType type = QuoteUtil.getQuotationType(category.id);
            if (type == QuotationType.INDEX) {
                //港股美股指数不缓存分时、周K和月K数据
                if (lineType != LineType.avg && lineType != LineType.avg5d && lineType != LineType.k1w && lineType != LineType.k1M) {
                    super.cacheDBData(quoteDataList, queryType, lineType, fqType);
                }
            } else if (lineType != LineType.avg && lineType != LineType.avg5d) {
                super.cacheDBData(quoteDataList, queryType, lineType, fqType);
            }
        }
    }

    @Override
    protected boolean canLoadingData(LineType lineType, QueryType queryType, FQType type) {
        // History loading passes to the base check only for HS day-K charts; every other history
        // request is refused here, while non-history requests always reach the base check.
        if (queryType == QueryType.HISTORY) {
            if (category.type == CategoryInfo.HS_TYPE) {
                if (ChartUtil.isDkChart(lineType)) {
                    return super.canLoadingData(lineType, queryType, type);
                }
            }
            return false;
        } else {
            return super.canLoadingData(lineType, queryType, type);
        }
    }

    @Override
    protected boolean hasValidCacheForNormal(LineType lineType, FQType fqType) {
        // For HK/US indexes, weekly and monthly caches count as valid whenever any data is held in
        // memory, since they are never written to the database.
        if (category.type == CategoryInfo.HK_TYPE || category.type == CategoryInfo.US_TYPE) {
            QuotationType type = QuoteUtil.getQuotationType(category.id);
            if (type == QuotationType.INDEX) {
                if (lineType == LineType.k1w || lineType == LineType.k1M) {
                    return getDataSize(lineType, fqType) != 0;
                } else if (lineType == LineType.k1d) {
                    // Falls back to the newest stored daily row when memory holds none.
                    QuoteData quoteData = getLastQuoteData(LineType.k1d, fqType);
                    if (quoteData == null) {
                        quoteData = KLineDataHelper.getInstance().getLastedData(category.id, LineType.k1d, fqType);
                    }

                    // Days from the last trade date to server time: 10 days gives valid, 60 or
                    // more gives invalid, and a missing row (-1) or a trade date after server time
                    // is invalid too.
                    int dayNum = quoteData == null ? -1 : Days.daysBetween(quoteData.tradeDate, getServerTime()).getDays();
                    boolean isValid = dayNum >= 0 && dayNum < 60;

                    return isValid;
                }
            }
        }
        // Minute charts, non-index codes and HS categories use the base rule.
        return super.hasValidCacheForNormal(lineType, fqType);
    }

    @Override
    protected Observable<QuoteDataList> fetchData(QueryType queryType, LineType lineType, FQType fqType) {
       Observable<QuoteDataList> result = null;
        // The HK and US branches are identical; both pick the proxy by quotation type.
        if (category.type == CategoryInfo.HK_TYPE) {
            QuotationType type = QuoteUtil.getQuotationType(category.id);
            if (type == QuotationType.INDEX) {
                result =  hKUSIndexDataProxy.fetchData(queryType, lineType, fqType);
            } else {
                result =  hkusDataProxy.fetchData(queryType, lineType, fqType);
            }
        } else if (category.type == CategoryInfo.US_TYPE) {
            QuotationType type = QuoteUtil.getQuotationType(category.id);
            if (type == QuotationType.INDEX) {
                result =  hKUSIndexDataProxy.fetchData(queryType, lineType, fqType);
            } else {
                result =  hkusDataProxy.fetchData(queryType, lineType, fqType);
            }
        } else {
            // Any other line type leaves result null for these categories.
            switch (lineType) {
                case avg:
                case avg5d:
                case k1d:
                case k1w:
                case k1M:
                case k1m:
                case k5m:
                case k15m:
                case k30m:
                case k60m:
                    result =  newHSAvgDataProxy.fetchData(queryType, lineType, fqType);
                    break;
            }
        }
        return result;
    }

    @Override
    public List<QuoteData> getQuoteDataWithLastest(LineType lineType, FQType fqType) {

        List<QuoteData> result;
        if (category.type == CategoryInfo.HK_TYPE) {
            QuotationType type = QuoteUtil.getQuotationType(category.id);
            if (type == QuotationType.INDEX) {
                result = hKUSIndexDataProxy.getQuoteDataWithLastest(lineType, fqType);
            } else {
                result = hkusDataProxy.getQuoteDataWithLastest(lineType, fqType);
            }
        } else if (category.type == CategoryInfo.US_TYPE) {
            QuotationType type = QuoteUtil.getQuotationType(category.id);
            if (type == QuotationType.INDEX) {
                result = hKUSIndexDataProxy.getQuoteDataWithLastest(lineType, fqType);
            } else {
                result = hkusDataProxy.getQuoteDataWithLastest(lineType, fqType);
            }
        } else {
            // Every category that is not HK or US, for any line type, reads from the HS proxy.
            result = newHSAvgDataProxy.getQuoteDataWithLastest(lineType, fqType);
        }

        return result;
    }

    @Override
    protected void notifyError(LineType lineType, QueryType queryType, FQType fqType) {
        super.notifyError(lineType, queryType, fqType);
    }

    @Override
    protected void notifyReceiverData(List<QuoteData> receiverData, LineType lineType, QueryType queryType, FQType fqType) {
        super.notifyReceiverData(receiverData, lineType, queryType, fqType);
    }

    @Override
    protected String getLoadDataKey(QueryType queryType, LineType lineType, FQType fqType) {
        // One key per query, line and adjustment combination; with plain enum names HISTORY, k1d
        // and BFQ give HISTORY_k1d_BFQ.
        return queryType + "_" + lineType + "_" + fqType;
    }

    protected final QuoteData getLastHasFQQuoteData() {
        // Always reads the daily unadjusted (BFQ) list, whatever currentLineType and fqType are
        // set to.
        List<QuoteData> quoteDatas = getQuoteData(LineType.k1d, FQType.BFQ);
        return ChartUtil.getLastHasHFQQuoteData(quoteDatas);
    }

    protected QuoteDataList newQuoteDataList(List<QuoteData> datas) {
        QuoteDataList quoteDataList = new QuoteDataList();
        // Info follows currentLineType, so setCurrentLineType should be called before lists are
        // built or info is derived from null.
        quoteDataList.info = getCategoryInfo(currentLineType);
        quoteDataList.data = datas;
        return quoteDataList;
    }

    /**
     * 根据当前数据源获取dataList
     */
    public final List<QuoteData> getQuoteData() {
        // Until both setters have run, getDataKey receives nulls for the missing fields.
        return dataMap.get(getDataKey(currentLineType, fqType));
    }

    protected QuoteDataList empty() {
        QuoteDataList quoteDataList = new QuoteDataList();
        quoteDataList.info = getCategoryInfo(currentLineType);
        // Same shape as newQuoteDataList but with null data, for responses that carry no quotes.
        quoteDataList.data = null;
        return quoteDataList;
    }

    public static void clearData() {
        // Providers created before this call are dropped from the cache, so the next getInstance
        // builds a new one; the index factory and the K-line database helper are cleared as well.
        dataProviderCache.clear();
        IndexFactory.clear();
        KLineDataHelper.getInstance().clear();
    }
}
