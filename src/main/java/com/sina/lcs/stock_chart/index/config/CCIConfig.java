/*
 * Default CCI settings: one parameter of 14, drawing a single line named CCI.
 */
package com.sina.lcs.stock_chart.index.config;

import com.sina.lcs.stock_chart.index.Index;

public class CCIConfig extends ConfigBase {

    private static final String[] INDEX_NAME = {"CCI"};

    public CCIConfig() {
        // Typical price window.
        super(Index.INDEX_CCI, new int[]{14}, colorOne, INDEX_NAME);
    }
}
