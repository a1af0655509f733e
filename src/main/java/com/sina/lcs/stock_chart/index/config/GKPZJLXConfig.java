package com.sina.lcs.stock_chart.index.config;

import com.sina.lcs.stock_chart.index.Index;

/**
 * Settings of a server-computed indicator: it takes no parameters, and one instance is shared by
 * every line that draws it.
 */
public class GKPZJLXConfig extends ConfigBase {

    private static final String[] INDEX_NAME = {"资金流量", "HSL"};

    private static GKPZJLXConfig instance;

    private GKPZJLXConfig() {
        super(Index.INDEX_ZJLX, new int[0], colorTwo, INDEX_NAME);
    }

    public static synchronized GKPZJLXConfig getInstance() {
        if (instance == null) {
            instance = new GKPZJLXConfig();
        }
        return instance;
    }
}
