/*
 * Gson envelope for the securities of one plate: plate-level figures plus the Datas list of
 * StockRankBean rows. Volume, turnover, total value and circulation arrive as Strings.
 */
package com.sina.lcs.quotation.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockInPlateRankResult {

    @SerializedName("PlateEi")
    public int PlateEi;
    @SerializedName("StockTotal")
    public int StockTotal;
    @SerializedName("PlateRate")
    public float PlateRate;
    /**
     * The JSON key PlateName is stored in the field pretName.
     */
    @SerializedName("PlateName")
    public String pretName;
    @SerializedName("PlateVolume")
    public String PlateVolume;
    @SerializedName("PlateTurnover")
    public String PlateTurnover;
    @SerializedName("PlateTotalValue")
    public String PlateTotalValue;
    @SerializedName("PlateCirculation")
    public String PlateCirculation;
    @SerializedName("Datas")
    public List<StockRankBean> Datas;
}
