/*
 * Default WR settings: periods 10 and 6, drawn as the lines WR10 and WR6 in that order.
 */
package com.sina.lcs.stock_chart.index.config;

import com.sina.lcs.stock_chart.index.Index;

public class WRConfig extends ConfigBase {

    private static final String[] INDEX_NAME = {"WR10", "WR6"};

    public WRConfig() {
        // One WR line for each period.
        super(Index.INDEX_WR, new int[]{10, 6}, colorTwo, INDEX_NAME);
    }
}
