/*
 * Read-only Serializable model that Gson fills from snake_case JSON keys through SerializedName,
 * for example pln_id into planId and image into avatar.
 */
package com.sina.fennenix_discover.model;

import com.google.gson.annotations.SerializedName;

public class DiscoverPlanInfoModel extends DiscoverBaseModel {

    @SerializedName("pln_id")
    private String planId;
    /**
     * The rate arrives as a string, and no numeric parsing happens here.
     */
    @SerializedName("history_year_ror")
    private String profitOfYear;
    @SerializedName("pln_name")
    private String planName;
    @SerializedName("image")
    private String avatar;

    public String getPlanId() {
        return planId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getProfitOfYear() {
        return profitOfYear;
    }

    public String getPlanName() {
        return planName;
    }
}
