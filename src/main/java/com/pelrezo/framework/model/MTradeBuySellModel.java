/*
 * One price level of a stock's order book, held as text: its label, price, amount and the previous
 * close. The two label arrays list the same ten levels in different orders.
 */
package com.pelrezo.framework.model;

import java.io.Serializable;

/**
 * 个股交易信息的 bean 各类
 */
public class MTradeBuySellModel implements Serializable {
    /**
     * 中文名称
     */
    public static String[] TRADE_NAMES = {
            "买一", "买二", "买三", "买四", "买五", "卖一", "卖二", "卖三", "卖四",
            "卖五"};

    /**
     * Sell five down to sell one, then buy one to buy five, unlike the buy-first order above.
     */
    public static String[] TRADE_NAMES_NEW = {
            "卖五", "卖四", "卖三", "卖二", "卖一", "买一", "买二", "买三", "买四",
            "买五"};

    public String trade_name;
    public String trade_price;
    public String trade_amount;

    /**
     * 昨收
     */
    public String yesterday_closing_price;

    public MTradeBuySellModel() {

    }

    public MTradeBuySellModel(String trade_name, String trade_price, String trade_amount) {
        this.trade_name = trade_name;
        this.trade_price = trade_price;
        this.trade_amount = trade_amount;
    }
}
