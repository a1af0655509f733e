/*
 * Holds one forecast row as strings plus two int codes, and builds a display label from name and
 * symbol. The int constructor sets dataType when the object is created, while the no-argument one
 * leaves it at 0 and every string null. Prices and rates stay strings, so any arithmetic on them
 * must parse them first.
 */
package com.sina.licaishi.model;

import android.text.TextUtils;

import java.io.Serializable;

public class TrendForceastModel implements Serializable {
    private String symbol;//股票代码
    private String stockName;//股票名字
    private String image;
    private String drift_rate;//预期涨幅
    private String drift_date;//预期时间
    private String all_rate;//总涨幅
    private String drift_price;//预期价格
    private String cur_price;//最新价
    private String state_code;//预出结果名称
    /**
     * Defaults to 0 when it is never set, so a real 0 cannot be told apart from an unset value.
     */
    private int state_type;//预出结果类型
    /**
     * This is the only field that starts with a capital letter; its setter takes pre_cl_pri and
     * assigns it without a this qualifier.
     */
    private String Pre_cl_pri;// 昨收价
    private int dataType;// model类型

    public TrendForceastModel(int dataType) {
        this.dataType = dataType;
    }

    public TrendForceastModel() {

    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    // 名称后附上去掉前两位市场前缀的代码
    public String getShowName() {
        // Traced: stockName "Foo" with symbol "ab1234" gives "Foo (1234)". A null or empty name or
        // symbol yields "--", and a two-character symbol yields "Foo ()". A one-character symbol
        // makes substring(2) throw StringIndexOutOfBoundsException.
        return !TextUtils.isEmpty(stockName) && !TextUtils.isEmpty(symbol) ? stockName + " (" + symbol.substring(2) + ")" : "--";
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDrift_rate() {
        return drift_rate;
    }

    public void setDrift_rate(String drift_rate) {
        this.drift_rate = drift_rate;
    }

    public String getDrift_date() {
        return drift_date;
    }

    public void setDrift_date(String drift_date) {
        this.drift_date = drift_date;
    }

    public String getAll_rate() {
        return all_rate;
    }

    public void setAll_rate(String all_rate) {
        this.all_rate = all_rate;
    }

    public String getDrift_price() {
        return drift_price;
    }

    public void setDrift_price(String drift_price) {
        this.drift_price = drift_price;
    }

    public String getCur_price() {
        return cur_price;
    }

    public void setCur_price(String cur_price) {
        this.cur_price = cur_price;
    }

    public String getPre_cl_pri() {
        return Pre_cl_pri;
    }

    public void setPre_cl_pri(String pre_cl_pri) {
        Pre_cl_pri = pre_cl_pri;
    }

    public String getState_code() {
        return state_code;
    }

    public void setState_code(String state_code) {
        this.state_code = state_code;
    }

    public int getState_type() {
        return state_type;
    }

    public void setState_type(int state_type) {
        this.state_type = state_type;
    }
}
