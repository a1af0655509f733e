package com.sina.licaishilibrary.model;

import java.io.Serializable;

/** A plan's talk as its screens read it; MTalkModel (the talk the APIs answer) is one, with these fields. */
public class MPlanTalkModel implements Serializable {
    private static final long serialVersionUID = 1L;

    String cmn_id;
    String image;
    String name;
    String u_type;
    String is_anonymous;
    String content;
    String c_time;
    String floor_num;
    int replay_num;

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

    public int getReplay_num() {
        return replay_num;
    }
}
