/*
 * Describes a live video and the one after it: liveid, is_display, title and start_time for the
 * current one, next_title and next_time for the next, and two MUserModel planners,
 * online_play_planner and next_play_planner. Every field except the two planners is a string;
 * nothing here parses the times or reads is_display, and either planner may be null.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class VMLCSLiveVideoInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String liveid;
    private String is_display;
    private MUserModel online_play_planner;
    private MUserModel next_play_planner;
    private String title;
    private String start_time;
    private String next_title;
    private String next_time;

    public String getLiveid() {
        return liveid;
    }

    public String getIs_display() {
        return is_display;
    }

    public MUserModel getOnline_play_planner() {
        return online_play_planner;
    }

    public MUserModel getNext_play_planner() {
        return next_play_planner;
    }

    public String getTitle() {
        return title;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getNext_title() {
        return next_title;
    }

    public String getNext_time() {
        return next_time;
    }
}
