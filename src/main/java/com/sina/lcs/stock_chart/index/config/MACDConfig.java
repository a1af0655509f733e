package com.sina.lcs.stock_chart.index.config;

import com.sina.lcs.stock_chart.index.Index;

public class MACDConfig extends ConfigBase {

    private static final String[] INDEX_NAME = {"DIF", "DEA", "MACD"};

    public MACDConfig() {
        // Parameters in the order MACD reads them: short EMA, DEA period, long EMA.
        super(Index.INDEX_MACD, new int[]{12, 9, 26}, colorThree, INDEX_NAME);
    }
}
