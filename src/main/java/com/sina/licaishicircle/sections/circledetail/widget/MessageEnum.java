/*
 * Pairs each message kind with the type string it is tagged with, and getMessageEnum turns an
 * incoming type string back into a constant. That lookup matches fixed string literals, so it does
 * not depend on the stored field.
 */
package com.sina.licaishicircle.sections.circledetail.widget;

public enum MessageEnum {

    /**
     * 文本消息
     */
    TXT("RC:TxtMsg"),
    /**
     * 图片消息
     */
    IMG("RC:ImgMsg"),
    /**
     * 富文本消息
     */
    IMGTXT("RC:ImgTextMsg"),
    /**
     * 上下线通知消息
     */
    INFONTF("RC:InfoNtf"),
    /**
     * 调仓计划
     */
    PLAN("LCS:Plan"),
    /**
     * 看法
     */
    VIEW("LCS:View"),
    /**
     * 观点包
     */
    PKG("LCS:Package"),
    /**
     * 问答
     */
    ASK("LCS:Ask"),
    /**
     * 公告
     */
    NOTICE("LCS:Notice"),
    /**
     * 交易类型
     */
    TRADE("LCS:Trade"),
    /**
     * 声音类型
     */
    VOICE("LCS:VcMsg"),

    /**
     * 最新观点
     */
    LATEST_VIEW("LOCATION:View"),
    /**
     * 最新交易
     */
    LATEST_TRADE("LOCATION:Trade"),

    /**
     * 系统类型
     */
    SYSTEM_ASK("ask"),
    /**
     * 系统类型
     */
    SYSTEM_NOTICE("notice"),
    /**
     * 系统类型
     */
    SYSTEM_SISTER("sister"),
    /**
     * 系统默认
     */
    LCS_SYSTEM("LCS:System");

    /**
     * Each constant holds one instance of this field for the whole process, so setType changes the
     * value every caller of getType() sees.
     */
    private String type;

    MessageEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A null msgType throws NullPointerException, because a switch on a String dereferences it.
     * Any string not listed falls back to TXT; for example, "LCS:Unknown" yields TXT.
     */
    public static MessageEnum getMessageEnum(String msgType) {
        MessageEnum messageEnum;
        switch (msgType) {
            case "RC:TxtMsg":
                messageEnum = TXT;
                break;
            case "RC:ImgMsg":
                messageEnum = IMG;
                break;
            case "RC:ImgTextMsg":
                messageEnum = IMGTXT;
                break;
            case "RC:InfoNtf":
                messageEnum = INFONTF;
                break;
            case "LCS:Plan":
                messageEnum = PLAN;
                break;
            case "LCS:View":
                messageEnum = VIEW;
                break;
            case "LCS:Package":
                messageEnum = PKG;
                break;
            case "LCS:Ask":
                messageEnum = ASK;
                break;
            case "LCS:Notice":
                messageEnum = NOTICE;
                break;
            case "LCS:Trade":
                messageEnum = TRADE;
                break;
            // Both "RC:VcMsg" and "LCS:VcMsg" map to VOICE, yet VOICE.getType() gives "LCS:VcMsg".
            // So "RC:VcMsg" does not come back unchanged from a round trip.
            case "RC:VcMsg":
                messageEnum = VOICE;
                break;
            case "LOCATION:View":
                messageEnum = LATEST_VIEW;
                break;
            case "LOCATION:Trade":
                messageEnum = LATEST_TRADE;
                break;
            case "LCS:VcMsg":
                messageEnum = VOICE;
                break;
            case "ask":
                messageEnum = SYSTEM_ASK;
                break;
            case "sister":
                messageEnum = SYSTEM_SISTER;
                break;
            case "notice":
                messageEnum = SYSTEM_NOTICE;
                break;
            case "LCS:System":
                messageEnum = LCS_SYSTEM;
                break;
            default:
                messageEnum = TXT;
                break;

        }

        return messageEnum;
    }
}
