package com.sina.lcs.stock_chart.index.config;

import com.sina.lcs.stock_chart.index.Index;

public class BIASConfig extends ConfigBase {

    private static final String[] INDEX_NAME = {"BIAS6"};

    public BIASConfig() {
        // The average the deviation is taken from.
        super(Index.INDEX_BIAS, new int[]{6}, colorOne, INDEX_NAME);
    }
}
