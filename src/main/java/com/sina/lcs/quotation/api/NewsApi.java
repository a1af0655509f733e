/*
 * Declares the POST endpoints served through ApiFactory.getNewsApi, each taking a body of any type
 * and returning an rx.Observable of Result wrapping a model. The paths start with '/', so Retrofit
 * resolves them from the host root and ignores any path in the base URL. Responses pass through
 * that proxy's DateTime-aware Gson converter.
 */
package com.sina.lcs.quotation.api;

import com.sina.lcs.lcs_quote_service.model.Result;
import com.sina.lcs.quotation.model.ProductAnnouncement;
import com.sina.lcs.quotation.model.ProductF10;
import com.sina.lcs.quotation.model.ProductF10StockerStock;
import com.sina.lcs.quotation.model.ProductFunds;
import com.sina.lcs.quotation.model.ProductNews;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface NewsApi {

    @POST("/stock/relatedNews/")
    Observable<Result<ProductNews>> getProductNews(@Body Object requestBody);

    @POST("/stock/announcement/")
    Observable<Result<ProductAnnouncement>> getProductAnnouncements(@Body Object requestBody);
    @POST("/stock/querybriefIntroduction/")
    Observable<Result<ProductF10>>getProductF10(@Body Object requestBody);
    @POST("/stock/queryDividendDistribution/")
    Observable<Result<ProductF10.DividendsDistributionBean>>getProductF10DividendDistributions(@Body Object requestBody);
    @POST("/stock/queryMoreShareholderEquity/")
    Observable<Result<ProductF10StockerStock>> getProductF10StockerStocks(@Body Object requestBody);
    @POST("/curhq/QueryStockNDayFinance/")
    Observable<Result<ProductFunds>> getProductFunds(@Body Object requestBody);



}
