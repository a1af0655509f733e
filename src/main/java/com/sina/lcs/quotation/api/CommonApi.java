/*
 * Declares, through Retrofit annotations, the HTTP endpoints that the proxies built in ApiFactory
 * call. Relative paths resolve against each proxy's base URL, @Query values go into the query
 * string, @HeaderMap adds per-call headers, and @Body objects are serialized by the proxy's Gson
 * converter. Return types mix RxJava1 rx.Observable with RxJava2 Observable, Flowable and Single,
 * and Retrofit accepts a method only if the proxy has a matching call adapter. rx.Observable
 * methods need getCommonApiLcs or getCommonApiCustomApi(); the RxJava2 types need getCommonApi or
 * getCommonApiCustomApi(String). Requests are sent when the returned stream is subscribed.
 */
package com.sina.lcs.quotation.api;

import com.sina.lcs.lcs_quote_service.astock.model.AResult;
import com.sina.lcs.lcs_quote_service.astock.model.BSPointViewModel;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.lcs_quote_service.params.Parameter;
import com.sina.lcs.quotation.model.AllStockRankRsult;
import com.sina.lcs.quotation.model.Ask_SwitchModel;
import com.sina.lcs.quotation.model.BSAuth;
import com.sina.lcs.quotation.model.CandleResponseBean;
import com.sina.lcs.quotation.model.ChooseStockResponse;
import com.sina.lcs.quotation.model.DiagnosisResult;
import com.sina.lcs.quotation.model.Finance;
import com.sina.lcs.quotation.model.H5WxCodeModule;
import com.sina.lcs.quotation.model.HgtListHeaderItem;
import com.sina.lcs.quotation.model.HotStocksForesightBean;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MGroupStocksModel;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.model.MarketIndexItem;
import com.sina.lcs.quotation.model.PlateFinanceResult;
import com.sina.lcs.quotation.model.PlateRankResult;
import com.sina.lcs.quotation.model.ProductPoint;
import com.sina.lcs.quotation.model.RFCount;
import com.sina.lcs.quotation.model.SimilarKLineRequestBean;
import com.sina.lcs.quotation.model.StockAddModel;
import com.sina.lcs.quotation.model.StockCloudInPlateRankModel;
import com.sina.lcs.quotation.model.StockCloudPlateRankModel;
import com.sina.lcs.quotation.model.StockInPlateRankResult;
import com.sina.lcs.quotation.model.StockNewBean;
import com.sina.lcs.quotation.model.StockTradeInfo;
import com.sina.lcs.quotation.model.StockTradeInfoRequest;
import com.sina.lcs.quotation.model.UserAuthModule;
import com.sina.lcs.quotation.model.UserStockInGroupModel;
import com.sina.lcs.stock_chart.model.AStockBsInfo;

import io.reactivex.Single;
import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface CommonApi {

    //getMarketIndex
    @GET("getMarketIndex?fr=lcs_client_caidao_android")
    Observable<FdResult<MarketIndexItem>> getMarketIndex(@HeaderMap Map<String, String> headers, @Query("market") String market);

    @GET("buySellPointList")
    Observable<FdResult<BSPointViewModel>> buySellPoint(@HeaderMap Map<String, String> headers, @Query("symbol") String symbol);

    /**
     * The Java parameter symbol is sent under the query name "stock". num is an int, so it is
     * always sent, zero included. fr_dt and to_dt are passed through as strings with no format
     * enforced here.
     */
    @GET("getStockBSInfo")
    Observable<FdResult<AStockBsInfo>> getStockBSInfo(@HeaderMap Map<String, String> headers, @Query("stock") String symbol, @Query("fr_dt") String fr_dt, @Query("to_dt") String to_dt, @Query("num") int num);


    ///////////////////////////////////////////      以下为自选股相关接口    ////////////////////////////////////////////////////////////
    // 获取用户的分组列表
    @GET("getStockGroupList")
    Observable<FdResult<java.util.List<MGroupModel>>> getStockGroupList(@HeaderMap Map<String, String> headers);

    // 新增分组
    @GET("addStockGroup")
    Observable<FdResult<java.util.List<MGroupModel>>> addStockGroup(@HeaderMap Map<String, String> headers, @Query("group_name") String group_name);

    // 删除分组
    @GET("deleteStockGroup")
    Observable<FdResult<java.util.List<MGroupModel>>> deleteStockGroup(@HeaderMap Map<String, String> headers, @Query("group_id") String group_id);

    // 同步自选股分组列表
    @GET("syncStockGroupList")
    Observable<FdResult<java.util.List<MGroupModel>>> syncStockGroupList(@HeaderMap Map<String, String> headers, @Query("group_ids") String group_ids);

    /**
     * The Object type argument gives Gson no model class, so any payload bound to it arrives as
     * Gson's generic maps, lists, strings and doubles; the same holds for the other
     * FdResult<Object> calls.
     */
    @GET("syncStockList")
    Observable<FdResult<Object>> syncStockList(@HeaderMap Map<String, String> headers, @Query("group_id") String group_id, @Query("symbols") String symbols);

    // 修改分组名
    @GET("modifyStockGroupName")
    Observable<FdResult<List<MGroupModel>>> modifyStockGroupName(@HeaderMap Map<String, String> headers, @Query("group_id") String group_id, @Query("group_name") String group_name);

    // 移动分组
    @GET("moveStock")
    Observable<FdResult<Object>> moveStock(@HeaderMap Map<String, String> headers, @Query("from_group_id") String from_group_id, @Query("to_group_id") String to_group_id, @Query("symbols") String symbols);

    // 删除自选股
    @GET("deleteStock")
    Observable<FdResult<Object>> deleteStock(@HeaderMap Map<String, String> headers, @Query("group_id") String group_id, @Query("symbols") String symbols);

    // 获取某个分组下的自选股
    @GET("getStockList")
    Observable<FdResult<MGroupStocksModel>> getStockList(@HeaderMap Map<String, String> headers, @Query("group_id") String group_id, @Query("version") String version);

    // 新增自选股
    @GET("addStock")
    Observable<FdResult<StockAddModel>> addStock(@HeaderMap Map<String, String> headers, @Query("group_id") String group_id, @Query("symbols") String symbols);

    // 置顶自选股
    @GET("setTopStock")
    Observable<FdResult<MGroupStocksModel>> setTopStock(@HeaderMap Map<String, String> headers, @Query("group_id") String group_id, @Query("symbol") String symbol);

    // 自选股换分组
    @GET("changeStockGroup")
    Observable<FdResult<Object>> changeStockGroup(@HeaderMap Map<String, String> headers, @Query("group_ids") String group_ids, @Query("symbol") String symbol);

    // 未登录 清除自选股
    @GET("deleteUnloginStockList")
    Observable<FdResult<Object>> deleteUnloginStockList(@HeaderMap Map<String, String> headers);

    // 是否显示问股的按钮
    @GET("askSwitch")
    Observable<Ask_SwitchModel> getAsk_Switch(@HeaderMap Map<String, String> headers);

    // 获取用户授权信息
    @GET("userAuth")
    Observable<UserAuthModule> refreshUserAuth(@HeaderMap Map<String, String> headers);

    /**
     * 获取H5授权码
     */
    @GET("userAuth")
    Observable<H5WxCodeModule> queryH5WxCode(@HeaderMap Map<String, String> headers, @Query("type") int type, @Query("bid") String bid);

    /**
     * Returns io.reactivex.Observable, so it needs a proxy built with an RxJava2 adapter; Gson
     * turns the SimilarKLineRequestBean into the JSON request body.
     */
    @POST("siasys/sksys/lcsqrysk")
    io.reactivex.Observable<CandleResponseBean> querySimilayKLines(@Body SimilarKLineRequestBean body);


    /**
     * Returns rx.Observable, so only the RxJava1 proxies can call it; the request object is sent
     * as a JSON body.
     */
    @POST("quotebase/queryBaseInfo")
    Observable<StockTradeInfo> queryStockTradeInfo(@Body StockTradeInfoRequest requestBody);

    /**
     * The query names PageIndex and Num are case-sensitive as written, and both ints are always
     * sent.
     */
    @GET("stockNew")
    Observable<StockNewBean> requestStockNews(@HeaderMap Map<String, String> headers, @Query("symbol") String symbol,
                                       @Query("PageIndex") int pageIndex, @Query("Num") int pageNum);

    /**
     * The argument is sent under the query name Ei exactly as given.
     */
    @GET("getUserStockInGroups")
    Observable<UserStockInGroupModel> getUserStockInGroups(@HeaderMap Map<String, String> headers,
                                                    @Query("Ei") String Ei);

    /**
     * The argument becomes the debug query parameter, and a null argument leaves the parameter
     * out.
     */
    @GET("getReGuQianZhan")
    Flowable<HotStocksForesightBean> getHotStocksForesight(@Query("debug") String rokid);


    /**
     * The body is typed Object, so Gson serializes whatever runtime object the caller passes; for
     * example, a Map becomes a JSON object of its entries.
     */
    @POST("curhq/QueryStockCloudPlateRank")
    Flowable<AResult<StockCloudPlateRankModel>> queryStockCloudPlateRank(@Body Object requestBody);

    /**
     * Single emits exactly one response or an error, unlike the Flowable rank queries around it.
     */
    @POST("curhq/QueryStockFinanceRankList")
    Single<AResult<Finance>> queryCustomStockFinanceRank(@Body Object requestBody);

    /**
     * Takes a typed request rather than Object, so Gson writes the declared fields of
     * Parameter.StockFinanceRankRequestBody.
     */
    @POST("curhq/QueryStockFinanceRank")
    Single<AResult<Finance>> queryStockFinanceRank(@Body Parameter.StockFinanceRankRequestBody requestBody);

    @POST("curhq/QueryStockCloudInPlateRank")
    Flowable<AResult<StockCloudInPlateRankModel>> queryStockCloudInPlateRank(@Body Object requestBody);

    /**
     * Unlike its curhq neighbours it returns io.reactivex.Observable rather than Flowable, so
     * subscribers get no backpressure handling.
     */
    @POST("curhq/QueryPlateFinanceRank")
    io.reactivex.Observable<AResult<PlateFinanceResult>> queryPlateFinanceRank(@Body Object requestBody);

    @POST("curhq/QueryInPlateRank")
    Flowable<AResult<StockInPlateRankResult>> queryStockInPlateRank(@Body Object requestBody);

    @POST("curhq/QueryStockRank")
    Flowable<AResult<AllStockRankRsult>> queryStockRank(@Body Object requestBody);

    @POST("curhq/QueryPlateRank")
    Flowable<AResult<PlateRankResult>> queryPlateRank(@Body Object requestBody);

    @GET
    io.reactivex.Observable<ChooseStockResponse> queryChooseStockData(@Url String url);

    /**
     * Like the other curhq POST queries, the body is any object, serialized by its runtime type.
     */
    @POST("curhq/QueryRFCount")
    Flowable<AResult<RFCount>> queryRFCount(@Body Object requestBody);

    /**
     * The header map is applied to this request only, as with the headers parameter of the other
     * GET calls.
     */
    @GET("diagnosisSymbol")
    Observable<DiagnosisResult> requestDiagnosisToken(@HeaderMap Map<String, String> header, @Query("symbol") String symbol);

    /**
     * The only input is the header map; no query parameters are added.
     */
    @GET("optionalList")
    Observable<FdResult<List<MOptionalModel>>> optionalList(@HeaderMap Map<String, String> headers);

    @GET("niuGuAuth")
    Observable<FdResult<BSAuth>> niuGuAuth(@HeaderMap Map<String, String> headers);

    /**
     * ei is sent as "Ei"; page and num are ints, so both are always included.
     */
    @GET("searchViewByEi")
    Observable<ProductPoint> getProductPoints(@HeaderMap Map<String, String> headers, @Query("Ei") String ei, @Query("page") int page, @Query("num") int num);

    /**
     * The fr parameter is part of the relative path string, so every call sends it with this fixed
     * value alongside the headers from the map.
     */
    @GET("getMarketBalance?fr=lcs_client_caidao_android")
    Observable<FdResult<HgtListHeaderItem>> getMarketBalance(@HeaderMap Map<String, String> headers);
}
