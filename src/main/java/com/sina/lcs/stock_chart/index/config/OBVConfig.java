/*
 * Default OBV settings: no parameters, and a single line named OBV.
 */
package com.sina.lcs.stock_chart.index.config;

import com.sina.lcs.stock_chart.index.Index;

public class OBVConfig extends ConfigBase {

    private static final String[] INDEX_NAME = {"OBV"};

    public OBVConfig() {
        // OBV takes no parameters.
        super(Index.INDEX_OBV, new int[]{}, colorOne, INDEX_NAME);
    }
}
