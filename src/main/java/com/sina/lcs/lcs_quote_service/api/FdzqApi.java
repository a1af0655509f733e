/*
 * Declares two Retrofit GET calls against one HTTP gateway. Each picks its service with the
 * servicetype query fixed in its path and emits Service.ResponseKline or Service.ResponseMin.
 */
package com.sina.lcs.lcs_quote_service.api;

import com.sina.lcs.lcs_quote_service.proto.quote.Service;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface FdzqApi {

    /**
     * Retrofit appends the annotated arguments after the fixed servicetype query, and the long
     * start and end times go out as their decimal text.
     */
    @GET("v1/http?servicetype=KLINE")
    Observable<Service.ResponseKline> getKlineDatas(@Query("market") String market,
                                             @Query("inst") String inst,
                                             @Query("period") String period,
                                             @Query("starttime") long starttime,
                                             @Query("endtime") long endtime,
                                             @Query("limit") String limit);

    /**
     * The limit is fixed in the path here, so unlike getKlineDatas the caller cannot pass one.
     */
    @GET("v1/http?servicetype=MIN&limit=-5")
    Observable<Service.ResponseMin> getMulDayTimeDatas(@Query("market") String market,
                                                @Query("inst") String inst,
                                                @Query("starttime") long starttime,
                                                @Query("endtime") long endtime);

}
