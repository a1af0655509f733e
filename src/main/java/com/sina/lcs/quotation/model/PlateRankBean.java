/*
 * Carries one row of a plate ranking as parsed by Gson: the plate's rate, PlateEi, name and code,
 * plus the leading security's code, name, rate, TopEi and TopLsPri values. Annotated fields take
 * their JSON keys from @SerializedName. The four unannotated String fields are matched under their
 * own capitalised names through Gson's default naming.
 */
package com.sina.lcs.quotation.model;

import com.google.gson.annotations.SerializedName;

public class PlateRankBean {

    @SerializedName("PlateRate")
    private float plateRate;
    /**
     * The "--" placeholder comes from the field initializer, so it survives when the JSON lacks
     * this key, but an explicit null in the JSON replaces it.
     */
    private String PlateName = "--";
    @SerializedName("PlateEi")
    private int plateEi;
    private String TopSecurityCode;
    @SerializedName("TopRate")
    private float topRate;
    private String TopSecurityName = "--";
    @SerializedName("TopEi")
    private int topEi;
    @SerializedName("TopLsPri")
    private float topLsPri;
    private String PlateCode;

    public float getPlateRate() {
        return plateRate;
    }

    public void setPlateRate(float plateRate) {
        this.plateRate = plateRate;
    }

    public int getPlateEi() {
        return plateEi;
    }

    public void setPlateEi(int plateEi) {
        this.plateEi = plateEi;
    }

    public int getTopEi() {
        return topEi;
    }

    public void setTopEi(int topEi) {
        this.topEi = topEi;
    }

    public float getTopRate() {
        return topRate;
    }

    public void setTopRate(float topRate) {
        this.topRate = topRate;
    }

    public float getTopLsPri() {
        return topLsPri;
    }

    public void setTopLsPri(float topLsPri) {
        this.topLsPri = topLsPri;
    }

    public String getPlateName() {
        return PlateName;
    }

    public void setPlateName(String plateName) {
        PlateName = plateName;
    }

    public String getPlateCode() {
        return PlateCode;
    }

    public void setPlateCode(String plateCode) {
        PlateCode = plateCode;
    }

    public String getTopSecurityName() {
        return TopSecurityName;
    }

    public void setTopSecurityName(String topSecurityName) {
        TopSecurityName = topSecurityName;
    }

    public String getTopSecurityCode() {
        return TopSecurityCode;
    }

    public void setTopSecurityCode(String topSecurityCode) {
        TopSecurityCode = topSecurityCode;
    }

    /**
     * getTopName and setTopName are aliases: they read and write the same TopSecurityName field as
     * getTopSecurityName and setTopSecurityName.
     */
    public String getTopName() {
        return TopSecurityName;
    }

    public void setTopName(String topName) {
        TopSecurityName = topName;
    }
}
