/*
 * Config for the intraday average chart: no numeric parameters, price drawn in dark grey and
 * average price in orange.
 */
package com.sina.lcs.stock_chart.index.config;

import android.graphics.Color;

import com.sina.lcs.stock_chart.index.Index;

public class AVGConfig extends ConfigBase {

    /**
     * 线条颜色
     */
    private static final int[] LINE_COLOR = {Color.parseColor("#1A1A1A"), Color.parseColor("#F5A623")};

    private static final String[] INDEX_NAME = {"价格", "均价"};

    public AVGConfig() {
        super(Index.INDEX_AVG, new int[]{}, LINE_COLOR, INDEX_NAME);
    }

}
