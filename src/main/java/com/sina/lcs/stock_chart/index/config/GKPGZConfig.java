package com.sina.lcs.stock_chart.index.config;

import com.sina.lcs.stock_chart.index.Index;

/**
 * Settings of a server-computed indicator: it takes no parameters, and one instance is shared by
 * every line that draws it.
 */
public class GKPGZConfig extends ConfigBase {

    private static final String[] INDEX_NAME = {"Day", "Week", "Line"};

    private static GKPGZConfig instance;

    private GKPGZConfig() {
        super(Index.INDEX_GKPGZ, new int[0], colorThree, INDEX_NAME);
    }

    public static synchronized GKPGZConfig getInstance() {
        if (instance == null) {
            instance = new GKPGZConfig();
        }
        return instance;
    }
}
