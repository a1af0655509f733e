/*
 * Holds one security's quote as a plain bean, with a getter and setter for each field and no logic
 * of its own; prices and rates stay text, so any arithmetic needs parsing by the caller.
 */
package com.pelrezo.framework.model;

import java.io.Serializable;
import java.util.List;

/**
 * The quote of one security: code and name, current price, change and change rate, yesterday's
 * close, its trading state (code and type) and the buy/sell levels of its order book.
 */
public class MStockHqModel implements Serializable {

    private String code;

    private String name;

    private String cur_price;

    private String drift_price;

    private String drift_rate;

    private String yesterdayClosingPrice;

    private String state_code;

    /**
     * An Integer, so it is null until set; unboxing it to int would then throw.
     */
    private Integer state_type;

    /**
     * Serializing the model also serializes this list and its elements; the getter hands out the
     * stored list itself, so changes through it change this model.
     */
    private List<MTradeBuySellModel> tradeBuySellList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCur_price() {
        return cur_price;
    }

    public void setCur_price(String cur_price) {
        this.cur_price = cur_price;
    }

    public String getDrift_price() {
        return drift_price;
    }

    public void setDrift_price(String drift_price) {
        this.drift_price = drift_price;
    }

    public String getDrift_rate() {
        return drift_rate;
    }

    public void setDrift_rate(String drift_rate) {
        this.drift_rate = drift_rate;
    }

    public String getYesterdayClosingPrice() {
        return yesterdayClosingPrice;
    }

    public void setYesterdayClosingPrice(String yesterdayClosingPrice) {
        this.yesterdayClosingPrice = yesterdayClosingPrice;
    }

    public String getState_code() {
        return state_code;
    }

    public void setState_code(String state_code) {
        this.state_code = state_code;
    }

    public Integer getState_type() {
        return state_type;
    }

    public void setState_type(Integer state_type) {
        this.state_type = state_type;
    }

    public List<MTradeBuySellModel> getTradeBuySellList() {
        return tradeBuySellList;
    }

    /**
     * Stores the given list without copying it; null is kept as is.
     */
    public void setTradeBuySellList(List<MTradeBuySellModel> tradeBuySellList) {
        this.tradeBuySellList = tradeBuySellList;
    }
}
