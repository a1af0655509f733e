/*
 * Declares Retrofit POST endpoints for K-line, multi-day minute and same-day data, each emitting a
 * CxResult of FdzqQuotation lists, plus trade detail and fund flow wrapped in Result. K-line
 * requests take a typed HSParam, the two day queries take a free-form map, and the last two take
 * any body.
 */
package com.sina.lcs.lcs_quote_service.api;

import com.sina.lcs.lcs_quote_service.fd.FdzqQuotation;
import com.sina.lcs.lcs_quote_service.model.CxResult;
import com.sina.lcs.lcs_quote_service.model.HSParam;
import com.sina.lcs.lcs_quote_service.model.Result;
import com.sina.lcs.lcs_quote_service.model.TradeDetail;
import com.sina.lcs.lcs_quote_service.model.TradeFunds;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The first three paths have no leading slash and resolve under the base URL's path, while the
 * last two start at the host root.
 */
public interface CaiXun99Api {
    /**
     * K线，分时
     */
    @POST("hishq/queryHisKline")
    Observable<CxResult<List<FdzqQuotation>>> getKlineDatas(@Body HSParam hsParam);

    /**
     * 多天分钟
     */
    @POST("hishq/queryHisNDayKline")
    Observable<CxResult<List<FdzqQuotation>>> getMulDayTimeDatas(@Body Map<String,Object> map);

    /**
     * 当日K线
     */
    @POST("curhq/QueryStockTodayKline")
    Observable<CxResult<List<FdzqQuotation>>> getTodayKlineDatas(@Body Map<String,Object> map);

    /**
     * 成交明细
     */
    @POST("/curhq/QuerySnapData")
    Observable<Result<TradeDetail>> getTradeDetail(@Body Object body);

    /**
     * 资金流向
     */
    @POST("/curhq/QueryStockSnapData/")
    Observable<Result<TradeFunds>> queryTradeFundsDetail(@Body Object body);
}
