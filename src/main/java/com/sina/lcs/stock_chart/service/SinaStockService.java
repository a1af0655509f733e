/*
 * Retrofit declaration of one GET call that fetches amount records for a symbol and emits them
 * inside a result wrapper.
 */
package com.sina.lcs.stock_chart.service;

import com.sina.lcs.stock_chart.model.Amount;
import com.sina.lcs.stock_chart.model.SinaResult;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface SinaStockService {
    @GET("stock/api/openapi.php/StockService.getAmountBySymbol")
    Observable<SinaResult<List<Amount>>> getAmountBySymbol(@Query("symbol") String symbol);

}
