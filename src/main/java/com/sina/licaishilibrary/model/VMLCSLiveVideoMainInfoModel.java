/*
 * Holds the main information of one live video: two titles, an online flag, an online count, a
 * start time and planner_info. Each value is read through a getter that returns it as stored.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class VMLCSLiveVideoMainInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String live_title;
    private String title;
    /**
     * An int rather than a boolean, so any value may arrive here.
     */
    private int is_online;
    private String online_num;
    private String start_time;
    private MUserModel planner_info;

    public String getLive_title() {
        return live_title;
    }

    public String getTitle() {
        return title;
    }

    public int getIs_online() {
        return is_online;
    }

    public String getOnline_num() {
        return online_num;
    }

    public String getStart_time() {
        return start_time;
    }

    public MUserModel getPlanner_info() {
        return planner_info;
    }
}
