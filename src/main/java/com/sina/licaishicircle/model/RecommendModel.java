/*
 * Serializable recommended-circle entry. Gson maps JSON keys onto differently named private fields
 * through SerializedName, and callers read them through getters.
 */
package com.sina.licaishicircle.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecommendModel implements Serializable{

    
    /**
     * A boxed Integer, so an absent user_num stays null rather than 0, and unboxing needs a null
     * check first.
     */
    @SerializedName("user_num")
    private Integer friendCount;//人数

    public String getCopy_title() {
        return copy_title;
    }

    public void setCopy_title(String copy_title) {
        this.copy_title = copy_title;
    }
    /**
     * copy_title has no SerializedName, so it maps by its own name; it is the only private field
     * with a setter.
     */
    private String copy_title;//文案

    @SerializedName("source")
    private String source;//来源
    @SerializedName("other_info")
    private String other_info;
    @SerializedName("circle_id")
    private String circleId;//话题ID
    @SerializedName("type")
    private String type;//圈子类型
    @SerializedName("image")
    private String avatar;//头像
    @SerializedName("title")
    private String circleName;//圈子名称
    /**
     * Also a boxed Integer, so getHot can return null.
     */
    @SerializedName("hot")
    private Integer hot;//热度
    @SerializedName("summary")
    private String summary;//内容
    /**
     * liveType and live are public and unannotated, so their JSON keys match the field names.
     */
    public int liveType;//直播图标的 状态
    public HotLiveModel live;//直播图标的 状态

    public String getSource() {
        return source;
    }

    public String getOther_info() {
        return other_info;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getType() {
        return type;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCircleName() {
        return circleName;
    }

    public Integer getHot() {
        return hot;
    }

    public String getSummary() {
        return summary;
    }

    public Integer getFriendCount() {
        return friendCount;
    }


}
