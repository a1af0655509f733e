/*
 * Default DMI settings: parameters 14 and 6, drawing four lines PDI, MDI, ADX and ADXR.
 */
package com.sina.lcs.stock_chart.index.config;

import com.sina.lcs.stock_chart.index.Index;

public class DMIConfig extends ConfigBase {

    private static final String[] INDEX_NAME = {"PDI", "MDI", "ADX", "ADXR"};

    public DMIConfig() {
        // DI window, then ADX window.
        super(Index.INDEX_DMI, new int[]{14, 6}, colorFour, INDEX_NAME);
    }
}
