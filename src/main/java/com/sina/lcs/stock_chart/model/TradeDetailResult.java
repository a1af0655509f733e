package com.sina.lcs.stock_chart.model;

import java.util.List;

/**
 * The payload of the stock detail service's transaction query: the trades of one page.
 */
public class TradeDetailResult {
    public List<TradeDetail> list;
}
