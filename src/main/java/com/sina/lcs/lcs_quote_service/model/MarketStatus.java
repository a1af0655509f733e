/*
 * Market trading phases, each with an int code and display text; fromValue turns a code back into
 * a constant.
 */
package com.sina.lcs.lcs_quote_service.model;

public enum  MarketStatus {

    NO_OPEN(0,"未开盘"),
    CALL_AUCTION(1,"集合竞价"),
    TRADING(2,"交易中"),
    STOP(3,"休盘中"),
    OPEN(4,"已收盘"),
    CLOSE_MARKET(5,"已收盘");

    private int value;
    private String desc;

    MarketStatus(int value, String desc){
        this.value = value;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Matches on value, not ordinal. An unknown code such as 9 returns null.
     */
    public static MarketStatus fromValue(int value){
        for(MarketStatus status : values()){
            if(status.value == value){
                return status;
            }
        }
        return null;
    }
}
