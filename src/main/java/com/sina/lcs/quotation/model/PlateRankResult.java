/*
 * Gson envelope for a list of PlateRankBean rows plus counters; the PlateEi field is filled from
 * the JSON key PlateRankEi.
 */
package com.sina.lcs.quotation.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlateRankResult {

    @SerializedName("PlateRankEi")
    public int PlateEi;
    @SerializedName("StockTotal")
    public int StockTotal;
    @SerializedName("Datas")
    public List<PlateRankBean> Datas;
    @SerializedName("PlateType")
    public int PlateType;
}
