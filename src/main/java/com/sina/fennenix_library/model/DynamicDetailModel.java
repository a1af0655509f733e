package com.sina.fennenix_library.model;

import java.io.Serializable;
import java.util.List;

public class DynamicDetailModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public int is_praise;
    public String praisenums;
    private String content;
    private String planner;
    private String p_uid;
    public String dataType;
    public String tag;
    private int is_top;
    private String is_top_text;
    private int is_vip;
    private String showTime;
    private String c_time;
    private List imgurl;
    private String video_duration;
    private String id;
    private String topics;
    private String radio_url;
    private String radio_length;
    private int status;

    public int getIs_praise() {
        return is_praise;
    }

    public String getPraisenums() {
        return praisenums;
    }

    public String getContent() {
        return content;
    }

    public String getPlanner() {
        return planner;
    }

    public String getP_uid() {
        return p_uid;
    }

    public int getIs_top() {
        return is_top;
    }

    public String getIs_top_text() {
        return is_top_text;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getC_time() {
        return c_time;
    }

    public List getImgurl() {
        return imgurl;
    }

    public String getVideo_duration() {
        return video_duration;
    }

    public String getId() {
        return id;
    }

    public String getTopics() {
        return topics;
    }

    public String getRadio_url() {
        return radio_url;
    }

    public String getRadio_length() {
        return radio_length;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
