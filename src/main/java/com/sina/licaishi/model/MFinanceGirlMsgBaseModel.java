package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * One message of the financial assistant: its time, picture and the pushed content as JSON (content_client).
 */
public class MFinanceGirlMsgBaseModel implements Serializable {
    private String p_time;
    private String image;
    private String content_client;

    public String getP_time() {
        return p_time;
    }

    public String getImage() {
        return image;
    }

    public String getContent_client() {
        return content_client;
    }
}
