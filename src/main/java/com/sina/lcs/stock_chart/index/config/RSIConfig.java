/*
 * Default RSI settings: periods 6 and 12, drawn as the RSI6 and RSI12 lines.
 */
package com.sina.lcs.stock_chart.index.config;

import com.sina.lcs.stock_chart.index.Index;

public class RSIConfig extends ConfigBase {

    private static final String[] INDEX_NAME = {"RSI6", "RSI12"};

    public RSIConfig() {
        // The two RSI periods.
        super(Index.INDEX_RSI, new int[]{6, 12}, colorTwo, INDEX_NAME);
    }
}
