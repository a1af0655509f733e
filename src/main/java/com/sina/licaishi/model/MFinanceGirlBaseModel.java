package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * One notice of the financial assistant's page: title, text, picture, send time, whether it is pinned (is_top "2") and what it opens (p).
 */
public class MFinanceGirlBaseModel implements Serializable {
    private String title;
    private String content;
    private String image;
    private String send_time;
    private String is_top;
    private PushTypeModel p;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getIs_top() {
        return is_top;
    }

    public PushTypeModel getP() {
        return p;
    }
}
