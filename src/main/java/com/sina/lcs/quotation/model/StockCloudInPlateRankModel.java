/*
 * Represents one security inside a plate for a ranking view, filled by Gson from the Rate, Tuov,
 * Proportion, SecurityCode and SecurityName keys. It overrides getRate, getTuov, getProportion and
 * getLabel from BaseStockCloudPlateRankModel, so code holding the base type reads the same four
 * values whether an item is a security or a plate (StockCloudPlateRankModel).
 */
package com.sina.lcs.quotation.model;

import com.google.gson.annotations.SerializedName;

public class StockCloudInPlateRankModel extends BaseStockCloudPlateRankModel {
    @SerializedName("Rate")
    private double rate;
    @SerializedName("Tuov")
    private double tuov;
    @SerializedName("Proportion")
    private double proportion;
    @SerializedName("SecurityCode")
    private String securityCode;
    @SerializedName("SecurityName")
    private String securityName;

    /**
     * Rate, Tuov and Proportion have setters here, while their getters are the overrides further
     * down.
     */
    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setTuov(double tuov) {
        this.tuov = tuov;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public String getSecurityName() {
        return securityName;
    }

    public void setSecurityName(String securityName) {
        this.securityName = securityName;
    }

    @Override
    public double getRate() {
        return rate;
    }

    @Override
    public double getTuov() {
        return tuov;
    }

    @Override
    public double getProportion() {
        return proportion;
    }

    /**
     * The label exposed through the base type is the security name, not the code; it is null when
     * SecurityName was absent from the JSON.
     */
    @Override
    public String getLabel() {
        return securityName;
    }

}
