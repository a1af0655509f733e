/*
 * Retrofit declaration that fetches K-line quotes for a symbol, sending scale and datalen as query
 * parameters alongside the fixed ma=no.
 */
package com.sina.lcs.stock_chart.service;

import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.Result;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface XltgStockService {
	@GET("fetch/sina/fiance?ma=no")
	Observable<Result<List<QuoteData>>> getMkLineQuotes(@Query("symbol") String symbol, @Query("scale") int scale,
			@Query("datalen") int datalen);
}
