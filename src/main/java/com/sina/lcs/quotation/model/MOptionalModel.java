/*
 * Serializable record for one security entry, holding identity, timing text, counters, prices and
 * rates, mostly as Strings, behind plain getters and setters. Identity is the symbol alone: equals
 * and hashCode look at nothing else, so two entries that differ in id, market or prices but share
 * a symbol count as one in sets and maps. toString prints a readable subset of the fields.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class MOptionalModel implements Serializable {
    /**
     * Fixed so Java serialization keeps reading stored or sent instances after compatible edits;
     * changing it makes older serialized copies fail to load.
     */
    private static final long serialVersionUID = 1L;
    private int id;

    private String uid;
    /**
     * Only market and exchange are public; every other field goes through accessors.
     */
    public String market;
    public String exchange;
    private String type;
    private String symbol;
    private String sort;
    private String read_relation_time;
    private String c_time;
    private String u_time;
    private int ask_count;
    private int view_count;
    private String last_sub_time;
    private boolean checkout;
    private int stockType;
    private String title;
    private String drift_rate;
    private String cur_price;
    /**
     * These defaults apply to any instance built with new: state_code starts as "00" and
     * state_type as 1, rather than null and 0.
     */
    private String state_code = "00";
    private int state_type = 1;

    private String drift_date;    //日期
    private String all_rate;  //总涨跌幅

    private String Pre_cl_pri;    //昨收

    private long r_count;

    public String getPre_cl_pri() {
        return Pre_cl_pri;
    }

    public void setPre_cl_pri(String pre_cl_pri) {
        Pre_cl_pri = pre_cl_pri;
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

    public int getStockType() {
        return stockType;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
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

    /**
     * Declared after its accessors; where a field sits in the class body has no effect on them.
     */
    private String drift_price;


    public long getR_count() {
        return r_count;
    }

    public void setR_count(long r_count) {
        this.r_count = r_count;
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

    public boolean isCheckout() {
        return checkout;
    }

    public void setCheckout(boolean checkout) {
        this.checkout = checkout;
    }

    public String getDrift_rate() {
        return drift_rate;
    }

    public void setDrift_rate(String drift_rate) {
        this.drift_rate = drift_rate;
    }

    public String getCur_price() {
        return cur_price;
    }

    public void setCur_price(String cur_price) {
        this.cur_price = cur_price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getRead_relation_time() {
        return read_relation_time;
    }

    public void setRead_relation_time(String read_relation_time) {
        this.read_relation_time = read_relation_time;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public int getAsk_count() {
        return ask_count;
    }

    public void setAsk_count(int ask_count) {
        this.ask_count = ask_count;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public String getLast_sub_time() {
        return last_sub_time;
    }

    public void setLast_sub_time(String last_sub_time) {
        this.last_sub_time = last_sub_time;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((symbol == null) ? 0 : symbol.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        MOptionalModel other = (MOptionalModel) obj;
        if (symbol == null) {
            if (other.symbol != null)
                return false;
        } else if (!symbol.equals(other.symbol))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "MOptionalModel{"
                + "type='" + type + '\''
                + ", symbol='" + symbol + '\''
                + ", sort='" + sort + '\''
                + ", read_relation_time='" + read_relation_time + '\''
                + ", c_time='" + c_time + '\''
                + ", u_time='" + u_time + '\''
                + ", ask_count=" + ask_count + ", view_count=" + view_count
                + ", last_sub_time='" + last_sub_time + '\'' + ", title='" + title + '\''
                + ", checkout=" + checkout + ", drift_rate='" + drift_rate + '\'' + ", cur_price='" + cur_price
                + '\'' + ", state_code='" + state_code + '\'' + ", state_type=" + state_type + '}';
    }
}
