package com.sina.lcs.stock_chart.index.config;

import com.sina.lcs.stock_chart.index.Index;

/**
 * Settings of a server-computed indicator: it takes no parameters, and one instance is shared by
 * every line that draws it.
 */
public class GKPCBXConfig extends ConfigBase {

    private static final String[] INDEX_NAME = {"中枢线", "天", "人", "地"};

    private static GKPCBXConfig instance;

    private GKPCBXConfig() {
        super(Index.INDEX_CBX, new int[0], colorFour, INDEX_NAME);
    }

    public static synchronized GKPCBXConfig getInstance() {
        if (instance == null) {
            instance = new GKPCBXConfig();
        }
        return instance;
    }
}
