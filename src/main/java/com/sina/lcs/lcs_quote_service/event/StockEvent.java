package com.sina.lcs.lcs_quote_service.event;

import com.sina.lcs.lcs_quote_service.fd.Stock;

/**
 * Posted when a pushed quote updated a stock. type: 1 dyna, 2 pre-market, 3 after-hours, 4 static,
 * 5 statistics, 6 detail, 7 trading status.
 */
public class StockEvent {
    public Stock stock;
    public int type;

    public StockEvent(Stock stock, int type) {
        this.stock = stock;
        this.type = type;
    }
}
