package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * A planner in a list of planners by kind: name, picture, department, summary, fans, his current earning rate and answer time, and whether the user follows him.
 */
public class LcsTypeListModel implements Serializable {

    private String s_uid;
    private String name;
    private String image;
    private String department;
    private String summary;
    private String attention;
    private double currentEarn;
    private int responseLength;
    private String is_fan;

    public String getS_uid() {
        return s_uid;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDepartment() {
        return department;
    }

    public String getSummary() {
        return summary;
    }

    public String getAttention() {
        return attention;
    }

    public double getCurrentEarn() {
        return currentEarn;
    }

    public int getResponseLength() {
        return responseLength;
    }

    public String getIs_fan() {
        return is_fan;
    }

    public void setIs_fan(String is_fan) {
        this.is_fan = is_fan;
    }
}
