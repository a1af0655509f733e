// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * The bar series of a chart and the width of one bar in x units.
 */
public class BarData extends BarLineScatterCandleBubbleData<IBarDataSet> {

    private float mBarWidth = 0.85f;

    public BarData() {
        super();
    }

    public BarData(IBarDataSet... dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    /** Bars reach half a bar beyond their x on each side. */
    @Override
    public float getXMin() {
        return mXMin <= mXMax ? mXMin - mBarWidth / 2f : mXMin;
    }

    @Override
    public float getXMax() {
        return mXMin <= mXMax ? mXMax + mBarWidth / 2f : mXMax;
    }
}
