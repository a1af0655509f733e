package com.sina.lcs.stock_chart.view.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;
import com.sina.lcs.stock_chart.renderer.PieTopLabelRenderer;

/**
 * Pie chart whose value labels are drawn by PieTopLabelRenderer.
 */
public class PieTopLabelChart extends PieChart {

    public PieTopLabelChart(Context context) {
        super(context);
    }

    public PieTopLabelChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieTopLabelChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new PieTopLabelRenderer(this, mAnimator, mViewPortHandler);
    }

    /** Drops the slices, so the chart shows its no-data state instead of old figures. */
    public void showEmpty() {
        clear();
    }
}
