/*
 * Declares two GET calls on the quotes API whose responses come in the SinaResult wrapper: a
 * tick-by-tick bill list filtered by symbol and volume, with num fixed at 100000, and a trade
 * statistics summary.
 */
package com.sina.lcs.stock_chart.service;

import com.sina.lcs.stock_chart.model.Bill;
import com.sina.lcs.stock_chart.model.SinaResult;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 获取逐笔成交信息的服务
 */
public interface SinaService {

    @GET("quotes_service/api/openapi.php/CN_Bill.GetBillList?num=100000")
    Observable<SinaResult<List<Bill>>> getBillList(@Query("symbol") String marketCode, @Query("volume") long volume);

    /**
     * 成交统计数据
     */
    @GET("quotes_service/api/openapi.php/CN_Transactions.getCalcTrans?num=40&format=json")
    Observable<SinaResult<HashMap>> getTradeDetail(@Query("symbol") String marketCode);
}
