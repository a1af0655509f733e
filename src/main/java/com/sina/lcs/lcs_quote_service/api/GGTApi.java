/*
 * Declares one Retrofit GET that fetches paged articles as an FdResult of NewsInfo.
 */
package com.sina.lcs.lcs_quote_service.api;

import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.lcs_quote_service.model.NewsInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface GGTApi {
    /**
     * Each array element becomes its own repeated categoryIds or tags parameter, and any null
     * argument is left out of the URL.
     */
    @GET("gmg-app/v1/articles/pages")
    Observable<FdResult<NewsInfo>> fetchGgtNews(@Query("categoryIds") int[] categoryIds,
                                        @Query("categoryAlias") String categoryAlias,
                                        @Query("pageNo") Integer pageNo,
                                        @Query("pageSize") Integer pageSize,
                                        @Query("startPublishTime") Long startPublishTime,
                                        @Query("endPublishTime") Long endPublishTime,
                                        @Query("tags") String[] tags);

}
