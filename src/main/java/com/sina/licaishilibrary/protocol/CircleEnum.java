/*
 * Maps routing strings such as "LCS:Plan" to enum constants, and each constant keeps its string in
 * a mutable type field. getType returns that string. setType replaces it on the single shared
 * constant for the rest of the process. getMessageEnum goes the other way by matching a string
 * against its own fixed case labels. Because it compares with literals rather than with type, a
 * value changed through setType is not found by getMessageEnum.
 */
package com.sina.licaishilibrary.protocol;

public enum CircleEnum {
    PLAN("LCS:Plan"),
    VIEW("LCS:View"),
    ASK("LCS:Ask"),
    NOTICE("LCS:Notice"),
    PLANNER("LCS:Planner"),
    STOCK("LCS:Stock"),
    MSG("LCS:Msg"),
    PKG_DETAIL("LCS:Pkg_detail"),
    PLAN_DETAIL("LCS:Plan_detail"),
    ASK_DETAIL("LCS:ask_detail"),
    ORG_DISCOVER("ORG:main_discover"),
    VIEW_DETAIL("LCS:view_detail"),
    BALANCE_PREPAID("LCS:balance"),
    BALANCE_STORE("LCS:balance_store"),
    GIFT_ORDER("LCS:order"),
    STOCK_SEARCH("LCS:StockSearch"),
    STOCK_SEARCH_NEW("LCS:StockSearch_new"),
    STOCK_ASK("LCS:stock_ask"),
    GIFT_SEARCH("LCS:search"),
    PRODUCT_NEWS("LCS:ProductNews"),
    SELECT_STOCKS("LCS:SelectStock"),
    IMAGE_STOCKS("LCS:ImageStock"),
    STOCK_DETAIL("LCS:stockdetail"),//个股页跳转
    ANNOUNCEMENT("LCS:Announcement"),
    SILK("LCS:Silk"),
    COURSE("LCS:Course");//专栏课程


    /**
     * Set once by the constructor from the literal beside each constant, and not final, so setType
     * can overwrite it.
     */
    private String type;

    CircleEnum(String message) {
        this.type = message;

    }

    public String getType() {
        return type;
    }

    /**
     * Enum constants are singletons, so this change is seen by every holder of the constant, not
     * just by the caller.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 根据类型字符串取对应枚举，未知类型返回 PLAN
     */
    public static CircleEnum getMessageEnum(String content){
        CircleEnum messageEnum;
        // A Java string switch calls content.hashCode, so a null content throws
        // NullPointerException instead of reaching the default. Matching is exact and
        // case-sensitive: "LCS:stock_ask" gives STOCK_ASK, while "LCS:Stock_Ask" falls through.
        switch (content){
            case "LCS:Plan":
                messageEnum = CircleEnum.PLAN;
                break;
            case "LCS:View":
                messageEnum = CircleEnum.VIEW;
                break;
            case "LCS:Ask":
                messageEnum = CircleEnum.ASK;
                break;
            case "LCS:Notice":
                messageEnum = CircleEnum.NOTICE;
                break;
            case "LCS:Planner":
                messageEnum = CircleEnum.PLANNER;
                break;
            case "LCS:Stock":
                messageEnum = CircleEnum.STOCK;
                break;
            case "LCS:Msg":
                messageEnum = CircleEnum.MSG;
                break;
            case "LCS:Pkg":
                messageEnum = CircleEnum.PKG_DETAIL;
                break;
            case "LCS:ask_detail":
                messageEnum = CircleEnum.ASK_DETAIL;
                break;
            case "LCS:view_detail":
                messageEnum = CircleEnum.VIEW_DETAIL;
                break;
            case "LCS:Plan_detail":
                messageEnum = CircleEnum.PLAN_DETAIL;
                break;
            case "ORG:main_discover":
                messageEnum = CircleEnum.ORG_DISCOVER;
                break;
            case "LCS:balance":
                messageEnum = CircleEnum.BALANCE_PREPAID;
                break;
            case "LCS:order":
                messageEnum = CircleEnum.GIFT_ORDER;
                break;
            case "LCS:balance_store":
                messageEnum = CircleEnum.BALANCE_STORE;
                break;
            case "LCS:search":
                messageEnum = CircleEnum.GIFT_SEARCH;
                break;
            case "LCS:stock_ask":
                messageEnum = CircleEnum.STOCK_ASK;
                break;
            case "LCS:SelectStock":
                messageEnum = CircleEnum.SELECT_STOCKS;
                break;
            case "LCS:ImageStock":
                messageEnum = CircleEnum.IMAGE_STOCKS;
                break;
            case "LCS:stockdetail":
                messageEnum = CircleEnum.STOCK_DETAIL;
                break;
            // The default also covers constants that have no case here; for example "LCS:Course",
            // the type of COURSE, returns PLAN rather than COURSE.
            default:
                messageEnum = CircleEnum.PLAN;
                break;
        }
        return messageEnum;
    }
}
