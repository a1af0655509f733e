package com.sina.lcs.quotation.model;

import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.HKIndex;
import com.sina.lcs.lcs_quote_service.model.USIndex;

import org.joda.time.DateTime;

/**
 * Index quote row with identity fields, a Joda DateTime and price figures, which it converts into
 * a Stock, USIndex or HKIndex by copying fields across.
 */
public class FhsIndexData {
    public String market;
    public String code;
    public String exchange;
    public String name;

    public DateTime date;
    public MarketIndexItem marketIndexItem;
    public double price;
    public double upDrop;
    public double upDropPercent;
    public double preClose;
    public double open;
    public double high;
    public double low;
    public double volume;


    /**
     * Plain concatenation: market "X" and code "7" give "X7", and a null part is rendered as the
     * text null.
     */
    public String getMarketCode() {
        return market + code;
    }

    /**
     * Copies only name, market, code as symbol, and exchange; prices and date are not carried
     * over.
     */
    public Stock toStock() {
        Stock stock = new Stock();
        stock.name = this.name;
        stock.market = this.market;
        stock.symbol = this.code;
        stock.exchange=this.exchange;
        return stock;
    }

    /**
     * Copies code, name, date and seven price and volume values; preClose, market, exchange and
     * marketIndexItem are not copied, and toHkIndex copies the same set.
     */
    public USIndex toUsIndex() {
        USIndex index = new USIndex();
        index.code = this.code;
        index.name = this.name;
        index.price = price;
        index.upDrop = upDrop;
        index.upDropPercent = upDropPercent;
        index.open = open;
        index.high = high;
        index.low = low;
        index.volume = volume;
        index.date = this.date;
        return index;
    }

    public HKIndex toHkIndex() {
        HKIndex index = new HKIndex();
        index.code = this.code;
        index.name = this.name;
        index.price = price;
        index.upDrop = upDrop;
        index.upDropPercent = upDropPercent;
        index.open = open;
        index.high = high;
        index.low = low;
        index.volume = volume;
        index.date = this.date;
        return index;
    }

}
