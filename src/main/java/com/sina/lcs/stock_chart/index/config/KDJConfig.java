package com.sina.lcs.stock_chart.index.config;

import com.sina.lcs.stock_chart.index.Index;

public class KDJConfig extends ConfigBase {

    private static final String[] INDEX_NAME = {"K", "D", "J"};

    public KDJConfig() {
        // RSV window, then the K and D smoothing periods.
        super(Index.INDEX_KDJ, new int[]{9, 3, 3}, colorThree, INDEX_NAME);
    }
}
