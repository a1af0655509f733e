package com.sina.lcs.stock_chart.service;

import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.Result;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 沪深K线数据
 */
public interface HSKLineService {

    /**
     * 日K数据(未复权)
     *
     * @param date   时间戳
     * @param symbol 如：sh600797,sz000547
     */
    @GET("day/no/finance?finance=DAY_NO_FINANCE")
    Observable<Result<List<QuoteData>>> getBFQDayKline(@Query("date") String date, @Query("limit") int limit, @Query("stock") String symbol);

    /**
     * 日K委托单数据
     *
     * @param date   时间戳
     * @param symbol 如：sh600797,sz000547
     */
    @GET("day/bs/finance?finance=DAY_BS_FINANCE")
    Observable<Result<List<HashMap<String, String>>>> getIndevidualBs(@Query("date") String date, @Query("limit") int limit, @Query("stock") String symbol);

    /**
     * 日K数据(后复权)
     *
     * @param date   时间戳
     * @param symbol 如：sh600797,sz000547
     */
    @GET("day/post/finance?finance=DAY_POST_FINANCE")
    Observable<Result<List<QuoteData>>> getHFQDayKline(@Query("date") String date, @Query("limit") int limit, @Query("stock") String symbol);

    /**
     * 周K数据(未复权)
     *
     * @param date   时间戳
     * @param symbol 如：sh600797,sz000547
     */
    @GET("week/no/finance?finance=WEEK_NO_FINANCE")
    Observable<Result<List<QuoteData>>>
    getBFQWeekKline(@Query("date") String date, @Query("limit") int limit, @Query("stock") String symbol);

    /**
     * 周K数据(后复权)
     *
     * @param date   时间戳
     * @param symbol 如：sh600797,sz000547
     */
    @GET("week/post/finance?finance=WEEK_POST_FINANCE")
    Observable<Result<List<QuoteData>>> getHFQWeekKline(@Query("date") String date, @Query("limit") int limit, @Query("stock") String symbol);

    /**
     * 月K数据(未复权)
     *
     * @param date   时间戳
     * @param symbol 如：sh600797,sz000547
     */
    @GET("month/no/finance?finance=MONTH_NO_FINANCE")
    Observable<Result<List<QuoteData>>>
    getBFQMouthKline(@Query("date") String date, @Query("limit") int limit, @Query("stock") String symbol);

    /**
     * 月K数据(后复权)
     *
     * @param date   时间戳
     * @param symbol 如：sh600797,sz000547
     */
    @GET("month/post/finance?finance=MONTH_POST_FINANCE")
    Observable<Result<List<QuoteData>>> getHFQMouthKline(@Query("date") String date, @Query("limit") int limit, @Query("stock") String symbol);

}
