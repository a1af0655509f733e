package com.sina.lcs.stock_chart.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.math.BigDecimal;

/**
 * Y-axis labels with a fixed number of decimals (the instrument's price digits), rounded half up:
 * with 2 digits 10.005 shows as "10.01", with 0 digits 49.5 as "50".
 */
public class DefaultYAxisValueFormatter implements IAxisValueFormatter {

    private int digits;

    public DefaultYAxisValueFormatter(int digits) {
        this.digits = digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return "";
        }
        return new BigDecimal(Float.toString(value)).setScale(digits, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
