package com.sina.lcs.stock_chart.index.config;

import com.sina.lcs.stock_chart.index.Index;

public class MAConfig extends ConfigBase {

    private static final String[] INDEX_NAME = {"MA5", "MA10", "MA20"};

    public MAConfig() {
        // One average of close for each period.
        super(Index.INDEX_MA, new int[]{5, 10, 20}, colorThree, INDEX_NAME);
    }
}
