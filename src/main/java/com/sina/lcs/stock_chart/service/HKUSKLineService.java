package com.sina.lcs.stock_chart.service;

import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.Result;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 港股美股指数
 */
public interface HKUSKLineService {

    /**
     * 港股指数分时图数据
     *
     * @param symbol 指数代码
     */
    @GET("fetch/sina/getSinaGGMinLine")
    Observable<Result<List<QuoteData>>> getGGAvg(@Query("symbol") String symbol);

    /**
     * 美股指数分时图数据
     *
     * @param symbol
     *            如：.IXIC
     * @param day
     *            天数
     */
    @GET("fetch/sina/getSinaMGMinLine")
    Observable<Result<List<QuoteData>>> getMGAvg(@Query("symbol") String symbol, @Query("day") int day);

    /**
     * 港股指数日K数据(未复权)
     *
     * @param date   时间戳
     * @param symbol 股票代码
     */
    @GET("fetch/sina/getSinaGGDayFinance")
    Observable<Result<List<QuoteData>>> getGGDKLineBFQ(@Query("date") String date,
                                                @Query("stock") String symbol,
                                                @Query("limit") Integer limit);

    /**
     * 美股指数日K数据(未复权)
     *
     * @param date   时间戳
     * @param symbol 股票代码
     */
    @GET("fetch/sina/getSinaMGDayFinance")
    Observable<Result<List<QuoteData>>> getMGDKLineBFQ(@Query("date") String date,
                                                @Query("symbol") String symbol,
                                                @Query("limit") Integer limit);

}
