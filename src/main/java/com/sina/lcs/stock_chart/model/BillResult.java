/*
 * Holds a list of bills with neutral, buy and sell volume totals.
 */
package com.sina.lcs.stock_chart.model;

import java.util.List;

public class BillResult {
    public List<Bill> list;
    public long neutralVolume;
    public long buyVolume;
    public long sellVolume;
}
