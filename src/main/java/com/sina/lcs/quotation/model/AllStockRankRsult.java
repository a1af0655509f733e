/*
 * Gson target for a ranking response: a total count plus StockRankBean rows, null when Datas is
 * absent.
 */
package com.sina.lcs.quotation.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllStockRankRsult
{

    @SerializedName("StockTotal")
    public int        StockTotal;
    @SerializedName("Datas")
    public List<StockRankBean> Datas;
}
