/*
 * Holds big-order bill items together with neutral, sell and buy value totals.
 */
package com.sina.lcs.stock_chart.model;

import java.util.ArrayList;

public class BigOrder {

    public static class BuySellData{

        public float neutralValue;
        public float sellValue;
        public float buyValue;

    }

    public ArrayList<Bill> items;
    public BuySellData buySellData;

}
