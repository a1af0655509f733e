package com.sina.lcs.quotation.model;

/**
 * Body of queryStockTradeInfo: the market and the symbol.
 */
public class StockTradeInfoRequest {

    public String market;
    public String symbol;

    public StockTradeInfoRequest(String market, String symbol) {
        this.market = market;
        this.symbol = symbol;
    }
}
