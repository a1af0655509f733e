/*
 * Plate-level counterpart of StockCloudInPlateRankModel, filled by Gson from the Plate-prefixed
 * keys plus Proportion. The base-type getters map getRate to plateRate, getTuov to plateTuov and
 * getLabel to plateName. PlateEi is held as a long here, while PlateRankBean and
 * StockInPlateRankResult hold it as an int.
 */
package com.sina.lcs.quotation.model;

import com.google.gson.annotations.SerializedName;

public class StockCloudPlateRankModel extends BaseStockCloudPlateRankModel {
    @SerializedName("PlateRate")
    private double plateRate;
    @SerializedName("PlateTuov")
    private double plateTuov;
    @SerializedName("PlateCode")
    private String plateCode;
    @SerializedName("PlateName")
    private String plateName;
    @SerializedName("Proportion")
    private double proportion;
    @SerializedName("PlateEi")
    private long plateEi;

    public long getPlateEi() {
        return plateEi;
    }

    public void setPlateEi(long plateEi) {
        this.plateEi = plateEi;
    }

    public void setPlateRate(double plateRate) {
        this.plateRate = plateRate;
    }

    public void setPlateTuov(double plateTuov) {
        this.plateTuov = plateTuov;
    }

    /**
     * Exposes plateRate under the shared name, so callers working with the base type need not know
     * which subclass they hold.
     */
    @Override
    public double getRate() {
        return plateRate;
    }

    @Override
    public double getTuov() {
        return plateTuov;
    }

    @Override
    public double getProportion() {
        return proportion;
    }

    @Override
    public String getLabel() {
        return plateName;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public String getPlateCode() {
        return plateCode;
    }

    public void setPlateCode(String plateCode) {
        this.plateCode = plateCode;
    }

    /**
     * plateName has only a setter; it is read back through getLabel.
     */
    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }
}
