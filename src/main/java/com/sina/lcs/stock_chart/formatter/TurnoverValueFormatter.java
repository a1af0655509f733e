/*
 * Formats a chart value as money text with two decimals and a unit picked by size: 元 below 10,000,
 * 万 below 100,000,000, and 亿 from there up. Both interface methods delegate to format.
 */
package com.sina.lcs.stock_chart.formatter;

import android.support.annotation.NonNull;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.math.BigDecimal;

public class TurnoverValueFormatter implements ValueFormatter,YAxisValueFormatter{

    private static final String UNIT_HUNDRED_MILLION = "亿";
    private static final String UNIT_TEN_THOUSAND = "万";
    private static final String DEFAULT_UNIT = "元";
    private static final int A_HUNDRED_MILLION = 100000000;
    private static final int TEN_THOUSAND = 10000;

    @Override
    public String getFormattedValue(float value, Entry entry, ViewPortHandler viewPortHandler) {

        return format(value);
    }



    @NonNull
    private String format(float value) {
        String formattedValue;
        // Values below zero also land here; for example, -50000 gives -50000.00元.
        if (value <TEN_THOUSAND) {
            // Going through String.valueOf rounds the decimal display half up, not the exact
            // binary value.
            formattedValue = new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toString()+DEFAULT_UNIT;
        } else if (value <A_HUNDRED_MILLION) {
            // value * 1.0 promotes to double before dividing. For example, 123456 becomes 12.3456,
            // which rounds half up to 12.35万.
            formattedValue = new BigDecimal(String.valueOf(value * 1.0 / TEN_THOUSAND)).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + UNIT_TEN_THOUSAND;
        } else {
            // From 100,000,000 up, the value stays in 亿 however large it gets, since no larger
            // unit follows.
            formattedValue = new BigDecimal(String.valueOf(value * 1.0 / A_HUNDRED_MILLION)).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + UNIT_HUNDRED_MILLION;
        }
        return formattedValue;
    }
    private String formatDigit(float value) {
        return String.format("%.01f", value);
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return format(value);
    }

}
