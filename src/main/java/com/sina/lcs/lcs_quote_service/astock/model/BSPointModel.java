package com.sina.lcs.lcs_quote_service.astock.model;

/**
 * A buy (type 1) or sell (type -1) point of the stock's signal, at optiontime (ms).
 */
public class BSPointModel {
    public int type;
    public String price;
    private long optiontime;

    public long getOptiontime() {
        return optiontime;
    }
}
