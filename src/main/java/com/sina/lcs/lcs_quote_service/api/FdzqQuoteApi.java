/*
 * Declares Retrofit calls for stock info, market home, stock detail, selected lists, news and
 * announcements, most of them emitting an FdResult wrapper. The token-bearing calls post
 * URL-encoded form fields and the list and news calls use GET queries. Paths that start with a
 * slash resolve from the host root rather than from the base URL's path.
 */
package com.sina.lcs.lcs_quote_service.api;

import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.fd.StockDetail;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.lcs_quote_service.model.GmgAnnouncementModel;
import com.sina.lcs.lcs_quote_service.model.GmgNewsModel;
import com.sina.lcs.lcs_quote_service.model.JXResult;
import com.sina.lcs.lcs_quote_service.model.MarketHomeResult;
import com.sina.lcs.lcs_quote_service.model.StockInfoResult;

import java.util.HashMap;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface FdzqQuoteApi {

    /**
     * Shares its path with getStockInfos, but it is a GET without a token and emits an untyped
     * HashMap rather than an FdResult.
     */
    @GET("quotes/stock/get_info")
    Observable<HashMap> getSimpleInfoFromFd(@Query("symbol") String symbol);

    /**
     * FormUrlEncoded is what lets the Field parameters be sent as the form body, and each of the
     * three form posts here carries it.
     */
    @FormUrlEncoded
    @POST("quotes/market/home")
    Observable<FdResult<MarketHomeResult>> getMarketHome(@Field("token") String token,
                                                  @Field("exchange") String exchange);

    @FormUrlEncoded
    @POST("quotes/stock/get_info")
    Observable<FdResult<StockInfoResult>> getStockInfos(@Field("token") String token,
                                                 @Field("symbol") String symbol);

    @FormUrlEncoded
    @POST("quotes/stock/detail")
    Observable<FdResult<StockDetail>> getStockDetail(@Field("token") String token,
                                              @Field("symbol") String symbol,
                                              @Field("exchange") String exchange);

    @GET("/quotes/select/lists")
    Observable<FdResult<JXResult<Stock>>> getJSelectList(@Query("type") int type);

    /**
     * Retrofit leaves out a query whose value is null, so passing null for the boxed num or page
     * drops that parameter; the same holds for the announcement call.
     */
    @GET("/news/api/stock_news")
    Observable<FdResult<JXResult<GmgNewsModel>>> getStockNewsList(@Query("market") String market,
                                                           @Query("num") Integer num,
                                                           @Query("page") Integer page,
                                                           @Query("symbol") String symbol);

    @GET("/quotes/stock/announcement")
    Observable<FdResult<JXResult<GmgAnnouncementModel>>> getStockAnnouncementList(@Query("market") String market,
                                                                           @Query("num") Integer num,
                                                                           @Query("page") Integer page,
                                                                           @Query("symbol") String symbol);
}
