package com.sina.lcs.quotation.model;

import com.google.gson.annotations.SerializedName;

/**
 * Money-flow and price figures for one security or plate, filled from JSON by Gson; every number
 * is boxed, so a key missing from the payload leaves its field null.
 */
public class Finance {

    /**
     * Gson reads either Ei or PlateEi and writes Ei; Rate works the same way with PlateRate, so
     * one class serves both key sets.
     */
    @SerializedName(alternate = {"PlateEi"}, value = "Ei")
    private Integer Ei;

    @SerializedName(alternate = {"PlateRate"}, value = "Rate")
    private Double Rate;

    @SerializedName("LsPri")
    private Double lsPri;

    /**
     * No annotation, so these keys are matched by the field name itself, capitals included.
     */
    private String SecurityName;
    private String SecurityCode;

    public String getSecurityName() {
        return SecurityName;
    }

    public void setSecurityName(String securityName) {
        SecurityName = securityName;
    }

    public String getSecurityCode() {
        return SecurityCode;
    }

    public void setSecurityCode(String securityCode) {
        SecurityCode = securityCode;
    }

    /**
     * Returns a new instance with every field null.
     */
    public static Finance init() {
        return new Finance();
    }

    public Double getLsPri() {
        return lsPri;
    }

    public void setLsPri(Double lsPri) {
        this.lsPri = lsPri;
    }


    @SerializedName("NetMaxOrd")
    private Double netMaxOrd;

    @SerializedName("NetMainIn")
    private Double netMainIn;

    @SerializedName("MainIn")
    private Double mainIn;

    @SerializedName("MainOut")
    private Double mainOut;

    private String plateName;

    /**
     * Getters may return null, so callers unboxing into a double must check first; the setters
     * take a primitive, so no field can be reset to null through them.
     */
    public Double getRate() {
        return Rate;
    }

    public void setRate(double rate) {
        Rate = rate;
    }

    public Double getNetMaxOrd() {
        return netMaxOrd;
    }

    public void setNetMaxOrd(double netMaxOrd) {
        this.netMaxOrd = netMaxOrd;
    }

    public Double getNetMainIn() {
        return netMainIn;
    }

    public void setNetMainIn(double netMainIn) {
        this.netMainIn = netMainIn;
    }

    public Double getMainIn() {
        return mainIn;
    }

    public void setMainIn(double mainIn) {
        this.mainIn = mainIn;
    }

    public Double getMainOut() {
        return mainOut;
    }

    public void setMainOut(double mainOut) {
        this.mainOut = mainOut;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }
}
