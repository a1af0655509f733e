/*
 * Turns one board-list JSON object into a board entry: the board's code, name and company count,
 * its average price, change figures, volume and amount, and the leading stock's code, name, price,
 * change and change amount. parserItem fills the fields of this same instance and also records the
 * MarketType it was parsed for. isHKPlate decides whether the two change keys are read crosswise.
 * The remaining methods are plain accessors over the parsed fields.
 */
package com.sina.fennenix_library.stock.model;

import com.sina.fennenix_library.stock.util.MarketType;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 板块实体类
 */
public class PlateItem implements Serializable {
    private static final long serialVersionUID = -6118198305953367013L;

    private String code= null;//板块代码
    private String name= null;//板块名称
    private int count= 0;//公司数量
    private double avg_price= 0;//均价
    private double change_avg_price= 0;//均涨幅
    private double change= 0;//涨幅
    private long volume= 0;//成交量
    private double amount= 0;//成交额
    private String symbol= null;//领涨股代码
    private double symbol_change= 0;//领涨股涨幅
    private double symbol_price= 0;//领涨股价格
    private double symbol_diff= 0;//领涨股涨跌额
    private String symbol_name= null;//领涨股名称

    /**
     * Kept from the last parserItem call so callers can tell which board list the entry came from;
     * it stays null until parserItem or setMarketType sets it.
     */
    private MarketType marketType=null;

    /**
     * Writes into this object and returns it, so calling it again on the same instance overwrites
     * every earlier value. Numeric keys that are absent fall back to 0, and string keys read
     * through optString fall back to an empty string.
     */
    public PlateItem parserItem(JSONObject item, MarketType marketType){
        // A null object returns before any field is touched, so earlier values stay in place.
        if(item==null) return null;
        code=item.optString("code");
        name=item.optString("name");
        count=item.optInt("count",0);
        avg_price=item.optDouble("avg_price",0);

        // 港股板块的 change 与 change_avg_price 字段含义互换
        if(isHKPlate(marketType)) {
            change_avg_price = item.optDouble("change",0);
            change = item.optDouble("change_avg_price",0);
        }else{
            change_avg_price = item.optDouble("change_avg_price",0);
            change = item.optDouble("change",0);
        }
        volume=item.optLong("volume",0);
        amount=item.optDouble("amount",0);
        symbol=item.optString("symbol");
        symbol_change=item.optDouble("symbol_change",0);
        symbol_price=item.optDouble("symbol_price",0);
        symbol_diff=item.optDouble("symbol_diff",0);
        symbol_name=item.optString("symbol_name");
        // All fields, marketType included, are already assigned by this point, even in the case
        // where the next line returns null.
        this.marketType=marketType;
        if(name==null) return null;
        return this;
    }

    /**
     * 判断是不是港股类型的版块
     */
    public boolean isHKPlate(MarketType marketType){
        // Only hk_plate_rise and hk_plate_drop count; any other value, null included, gives false.
        return marketType == MarketType.hk_plate_rise || marketType == MarketType.hk_plate_drop;
    }

    /**板块代码*/
    public String getCode() {
        return code;
    }

    /**板块代码*/
    public void setCode(String code) {
        this.code = code;
    }

    /**板块名称*/
    public String getName() {
        return name;
    }

    /**板块名称*/
    public void setName(String name) {
        this.name = name;
    }

    /**公司数量*/
    public int getCount() {
        return count;
    }

    /**公司数量*/
    public void setCount(int count) {
        this.count = count;
    }

    /**均价*/
    public double getAvg_price() {
        return avg_price;
    }

    /**均价*/
    public void setAvg_price(double avg_price) {
        this.avg_price = avg_price;
    }

    /**均涨幅*/
    public double getChange_avg_price() {
        return change_avg_price;
    }

    /**均涨幅*/
    public void setChange_avg_price(double change_avg_price) {
        this.change_avg_price = change_avg_price;
    }

    /**涨幅*/
    public double getChange() {
        return change;
    }

    /**涨幅*/
    public void setChange(double change) {
        this.change = change;
    }

    /**成交量*/
    public long getVolume() {
        return volume;
    }

    /**成交量*/
    public void setVolume(long volume) {
        this.volume = volume;
    }

    /**成交额*/
    public double getAmount() {
        return amount;
    }

    /**成交额*/
    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**领涨股代码*/
    public String getSymbol() {
        return symbol;
    }

    /**领涨股代码*/
    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**领涨股涨幅*/
    public double getSymbol_change() {
        return symbol_change;
    }

    /**领涨股涨幅*/
    public void setSymbol_change(double symbol_change) {
        this.symbol_change = symbol_change;
    }

    /**领涨股价格*/
    public double getSymbol_price() {
        return symbol_price;
    }

    /**领涨股价格*/
    public void setSymbol_price(double symbol_price) {
        this.symbol_price = symbol_price;
    }

    /**领涨股涨跌额*/
    public double getSymbol_diff() {
        return symbol_diff;
    }

    /**领涨股涨跌额*/
    public void setSymbol_diff(double symbol_diff) {
        this.symbol_diff = symbol_diff;
    }

    /**领涨股名称*/
    public String getSymbol_name() {
        return symbol_name;
    }

    /**领涨股名称*/
    public void setSymbol_name(String symbol_name) {
        this.symbol_name = symbol_name;
    }

    /**版块类型*/
    public MarketType getMarketType() {
        return marketType;
    }

    /**版块类型*/
    public void setMarketType(MarketType marketType) {
        this.marketType = marketType;
    }
}
