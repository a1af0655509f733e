/*
 * Formats volume for chart axes and data labels. The number is scaled by size into plain, 万 or 亿
 * steps and suffixed with a unit that defaults to 手; the unit can be changed through the
 * constructor or setUnit. Both interface methods go through the same format.
 */
package com.sina.lcs.stock_chart.formatter;

import android.support.annotation.NonNull;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class VolumeValueFormatter implements IAxisValueFormatter, IValueFormatter {

    private static final String UNIT_HUNDRED_MILLION = "亿";
    private static final String UNIT_TEN_THOUSAND = "万";
    private static final String DEFAULT_UNIT = "手";
    private static final int A_HUNDRED_MILLION = 100000000;
    private static final int TEN_THOUSAND = 10000;

    /**
     * Compared with equals in format, so only the exact default string triggers the divide by 100.
     */
    private String unit = DEFAULT_UNIT;

    public VolumeValueFormatter() {

    }

    public VolumeValueFormatter(String unit) {
        this.unit = unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @NonNull
    private String format(float value) {
        String formattedValue;
        // With the default unit, the raw value is first divided by 100. For example, 2,500,000
        // becomes 25,000, which formats as 2.50万手. Any other unit keeps the value as is, so the
        // same input gives 250.00万 followed by that unit.
        if (DEFAULT_UNIT.equals(unit)) {
            value = value / 100;
        }
        if (value < TEN_THOUSAND) {
            // The cast truncates toward zero, so 99.9 shows as 99. Negative values also take this
            // branch.
            formattedValue = (int) value + unit;
        } else if (value < A_HUNDRED_MILLION) {
            formattedValue = formatDigit(value / TEN_THOUSAND) + UNIT_TEN_THOUSAND + unit;
        } else {
            formattedValue = formatDigit(value / A_HUNDRED_MILLION) + UNIT_HUNDRED_MILLION + unit;
        }
        return formattedValue;
    }

    /**
     * Uses two decimals in the default locale, so the decimal separator follows the device
     * settings.
     */
    private String formatDigit(float value) {
        return String.format("%.02f", value);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return format(value);
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return format(value);
    }
}
