/*
 * Declares the Retrofit POST endpoints for A-share chart and snapshot data. The K-line style
 * queries (history, multi-day, price-adjusted and same-day) emit an AQuoteDataList, while trade
 * detail and fund flow wrap their payload in AResult. Every method takes an untyped body, so the
 * caller builds the request shape.
 */
package com.sina.lcs.lcs_quote_service.api;

import com.sina.lcs.lcs_quote_service.astock.model.AQuoteDataList;
import com.sina.lcs.lcs_quote_service.astock.model.AResult;
import com.sina.lcs.lcs_quote_service.astock.model.ATradeDetail;
import com.sina.lcs.lcs_quote_service.astock.model.ATradeFunds;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Each path begins with a slash, so Retrofit resolves it against the host root and ignores any
 * path on the base URL.
 */
public interface AChartDataApi {

    /**
     * 分时，日k、周k、月k
     */
    @POST("/hishq/queryHisKline")
    Observable<AQuoteDataList> getHistoryLineQuotes(@Body Object body);

    /**
     * 多分钟 和 多日数据
     */
    @POST("/hishq/queryHisNDayFiveMinKline")
    Observable<AQuoteDataList> queryHisNDayKline(@Body Object body);

    /**
     * 复权k线
     */
    @POST("/stockrehabilitation/queryHisKline")
    Observable<AQuoteDataList> getHistoryLinesRehabilitation(@Body Object body);

    /**
     * 成交明细
     */
    @POST("/curhq/QuerySnapData")
    Observable<AResult<ATradeDetail>> getTradeDetail(@Body Object body);


    /**
     * 资金流向 A股
     */
    @POST("/curhq/QueryStockSnapData/")
    Observable<AResult<ATradeFunds>> queryTradeFundsDetail(@Body Object body);

    /**
     * /curhq/QueryStockTodayKline 获取当日的分时数据
     */
    @POST("/curhq/QueryStockTodayKline")
    Observable<AQuoteDataList> getTodayLineQuotes(@Body Object body);


}
