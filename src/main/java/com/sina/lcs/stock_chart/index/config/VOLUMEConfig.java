/*
 * Config for the volume chart: no numeric parameters and a single line named VOL in magenta.
 */
package com.sina.lcs.stock_chart.index.config;

import android.graphics.Color;

import com.sina.lcs.stock_chart.index.Index;

public class VOLUMEConfig extends ConfigBase {

    /**
     * 线条颜色
     */
    private static final int[] LINE_COLORS = {Color.parseColor("#CF429E")};
    private static final String[] INDEX_NAME = {"VOL"};


    public VOLUMEConfig() {
        super(Index.INDEX_VOLUME, new int[0], LINE_COLORS, INDEX_NAME);
    }
}
