/*
 * Read-only Serializable planner profile filled by Gson; SerializedName maps keys such as p_uid,
 * position_name and company_name onto camel-case fields.
 */
package com.sina.fennenix_discover.model;

import com.google.gson.annotations.SerializedName;

public class DiscoverPlannerInfoModel extends DiscoverBaseModel {
    @SerializedName("p_uid")//理财师uid
    private String plannerId;
    @SerializedName("position_name")//职业
    private String position;
    @SerializedName("company_name")//公司
    private String company;
    /**
     * This field has no annotation, so it binds to the JSON key "name" exactly as written.
     */
    private String name;
    @SerializedName("image")//头像
    private String avatar;

    public String getPlannerId() {
        return plannerId;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getCompany() {
        return company;
    }

    public String getAvatar() {
        return avatar;
    }
}
