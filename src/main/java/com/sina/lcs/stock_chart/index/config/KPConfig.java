package com.sina.lcs.stock_chart.index.config;

import com.sina.lcs.stock_chart.index.Index;

public class KPConfig extends ConfigBase {

    private static final String[] INDEX_NAME = {"KP"};

    public KPConfig() {
        // The signal periods are fixed in KP.
        super(Index.INDEX_KP, new int[]{}, colorOne, INDEX_NAME);
    }
}
