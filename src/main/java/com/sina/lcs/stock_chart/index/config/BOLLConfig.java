/*
 * Default BOLL settings: parameters 20 and 2, drawing three lines named MID, UPPER and LOWER.
 */
package com.sina.lcs.stock_chart.index.config;

import com.sina.lcs.stock_chart.index.Index;

public class BOLLConfig extends ConfigBase {

    private static final String[] INDEX_NAME = {"MID", "UPPER", "LOWER"};

    public BOLLConfig() {
        // Window N and band multiplier K.
        super(Index.INDEX_BOLL, new int[]{20, 2}, colorThree, INDEX_NAME);
    }
}
