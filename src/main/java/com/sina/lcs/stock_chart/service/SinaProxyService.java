/*
 * Declares Retrofit GET endpoints on the proxy host that return day K-line, back-adjusted history
 * and order-book data as lists. Each endpoint covers either the whole range or a window set by
 * duration and offset. Path variants place the market code inside the URL, while the bscompany
 * variants send it as the symbol query. Fixed query parts written in the path, such as offset=0 or
 * a duration, are sent together with the annotated parameters.
 */
package com.sina.lcs.stock_chart.service;

import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 新浪代理行情服务
 */
public interface SinaProxyService {

    /**
     * 一次性获得日、月、周K线数据
     */
    @GET("build/finance.galvevio.com.cn/realstock/company/{marketCode}/hisdata/klc_kl.js")
    Observable<List<QuoteData>> getAllDayKlineDatas(@Path("marketCode") String marketCode);

    /**
     * 一次性获得历史日线数据(后复权)
     */
    @GET("proxy/finance.galvevio.com.cn/realstock/newcompany/{marketCode}/phfq.js")
    Observable<List<HashMap>> getAllHFQDatas(@Path("marketCode") String marketCode);

    /**
     * 获得历史K线数据
     *
     * @param num        天数
     */
    @GET("build/finance.galvevio.com.cn/realstock/company/{marketCode}/hisdata/klc_kl.js?offset=0")
    Observable<List<QuoteData>> fixDayKlineDatas(@Path("marketCode") String marketCode, @Query("duration") int num);

    /**
     * 获得历史日线数据(后复权)
     *
     * @param num        天数
     */
    @GET("accumulate/finance.galvevio.com.cn/realstock/newcompany/{marketCode}/phfq.js?offset=0")
    Observable<List<HashMap>> fixHFQDatas(@Path("marketCode") String marketCode, @Query("duration") int num);

    /**
     * 获得实时的委托单数据datas
     */
    @GET("decode/hq.sinajs.cn/{marketCode}")
    Observable<List<HashMap>> getRealTimeBs(@Path("marketCode") String marketCode);

    /**
     * 一次性获得日K线委托单数据
     */
    @GET("accumulate/bscompany")
    Observable<List<QuoteData>> getAllDayKlineBsDatas(@Query("symbol") String marketCode);

    /**
     * 获得日K线委托单数据
     *
     * @param num        天数
     */
    @GET("accumulate/bscompany?offset=0")
    Observable<List<QuoteData>> fixDayKlineBsDatas(@Query("symbol") String marketCode, @Query("duration") int num);

    /**
     * This method and the next page through data by offset with a duration fixed in the path: 400
     * here and 1200 below.
     */
    @GET("accumulate/bscompany?duration=400")
    Observable<List<QuoteData>> getDayKlineDatas(@Query("symbol") String symbol, @Query("offset") int offset);

    /**
     * 按偏移获得duration为1200的委托单数据
     */
    @GET("accumulate/bscompany?duration=1200")
    Observable<List<QuoteData>> getMonthKlineDatas(@Query("symbol") String symbol, @Query("offset") int offset);
}
