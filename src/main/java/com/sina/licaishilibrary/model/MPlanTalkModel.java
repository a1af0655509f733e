package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MPlanTalkModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cmn_id;
    private String image;
    private String name;
    private String u_type;
    private String is_anonymous;
    private String content;
    private String c_time;
    private String floor_num;
    private String replay_num;

    public String getCmn_id() {
        return cmn_id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getU_type() {
        return u_type;
    }

    public String getIs_anonymous() {
        return is_anonymous;
    }

    public String getContent() {
        return content;
    }

    public String getC_time() {
        return c_time;
    }

    public String getFloor_num() {
        return floor_num;
    }

    public String getReplay_num() {
        return replay_num;
    }
}
