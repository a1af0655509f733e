/*
 * Retrofit declaration of a trade-detail query for a symbol; the path fixes limit=50, and
 * startTime and endTime are sent as minValue and maxValue.
 */
package com.sina.lcs.stock_chart.service;

import com.sina.lcs.stock_chart.model.Result;
import com.sina.lcs.stock_chart.model.TradeDetailResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface StockDetailService {

    @GET("transaction?limit=50")
    Observable<Result<TradeDetailResult>> getTradeDetails(@Query("symbol") String symbol,
                                                          @Query("minValue") String startTime, @Query("maxValue") String endTime);
}
