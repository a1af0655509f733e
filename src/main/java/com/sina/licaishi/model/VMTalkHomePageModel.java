/*
 * Collects several sections into one serializable object: two TalkTopModel lists, one
 * TalkTopicModel list, two VMTalkModel comment blocks and a list of MTradeTimeBaseModel entries.
 * Each is set and returned as the same reference with no copying, and any section left unset stays
 * null, so readers must check each one separately.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MTradeTimeBaseModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.model.TalkTopicModel;
import com.sina.licaishilibrary.model.VMTalkModel;

import java.io.Serializable;
import java.util.List;

public class VMTalkHomePageModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * area_code_3 and area_code_4 share the TalkTopModel element type, so mixing up their setters
     * still compiles without error.
     */
    private List<TalkTopModel> area_code_3;
    private List<TalkTopModel> area_code_4;
    private List<TalkTopicModel> area_code_7;
    private VMTalkModel hot_comments;
    /**
     * Has the same VMTalkModel type as hot_comments, so the two are told apart only by field name.
     */
    private VMTalkModel lasted_comments;
    private List<MTradeTimeBaseModel> trade_time;

    public List<TalkTopModel> getArea_code_3() {
        return area_code_3;
    }

    public void setArea_code_3(List<TalkTopModel> area_code_3) {
        this.area_code_3 = area_code_3;
    }

    public List<TalkTopModel> getArea_code_4() {
        return area_code_4;
    }

    public void setArea_code_4(List<TalkTopModel> area_code_4) {
        this.area_code_4 = area_code_4;
    }

    public List<TalkTopicModel> getArea_code_7() {
        return area_code_7;
    }

    public void setArea_code_7(List<TalkTopicModel> area_code_7) {
        this.area_code_7 = area_code_7;
    }

    public VMTalkModel getHot_comments() {
        return hot_comments;
    }

    public void setHot_comments(VMTalkModel hot_comments) {
        this.hot_comments = hot_comments;
    }

    public VMTalkModel getLasted_comments() {
        return lasted_comments;
    }

    public void setLasted_comments(VMTalkModel lasted_comments) {
        this.lasted_comments = lasted_comments;
    }

    public List<MTradeTimeBaseModel> getTrade_time() {
        return trade_time;
    }

    public void setTrade_time(List<MTradeTimeBaseModel> trade_time) {
        this.trade_time = trade_time;
    }
}
