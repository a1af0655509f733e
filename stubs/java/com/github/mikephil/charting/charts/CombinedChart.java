// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.ResonanceData;
import com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart drawing several kinds of data on the same axes; the draw order says which kinds are
 * drawn and which come on top.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> implements CombinedDataProvider {

    /** The kinds of data, in the order they may be drawn. */
    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER, RESONANCE
    }

    // No initialisers: subclasses set the order from init(), which runs before they would apply.
    private DrawOrder[] mDrawOrder;
    private boolean mDrawValueAboveBar;
    private boolean mDrawBarShadow;

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mDrawValueAboveBar = true;
        mDrawBarShadow = false;
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public void setData(CombinedData data) {
        super.setData(data);
    }

    @Override
    public LineData getLineData() {
        return mData == null ? null : mData.getLineData();
    }

    @Override
    public BarData getBarData() {
        return mData == null ? null : mData.getBarData();
    }

    @Override
    public CandleData getCandleData() {
        return mData == null ? null : mData.getCandleData();
    }

    @Override
    public ResonanceData getResonanceData() {
        return mData == null ? null : mData.getResonanceData();
    }

    @Override
    public int getChartHeight() {
        return getHeight();
    }

    @Override
    protected List<ChartData> getHighlightParts() {
        List<ChartData> parts = new ArrayList<>();
        if (mData != null) {
            parts.addAll(mData.getAllData());
        }
        return parts;
    }

    @Override
    protected boolean isCombined() {
        return true;
    }

    public DrawOrder[] getDrawOrder() {
        if (mDrawOrder == null) {
            mDrawOrder = new DrawOrder[]{DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE,
                    DrawOrder.SCATTER, DrawOrder.RESONANCE};
        }
        return mDrawOrder;
    }

    /** Sets the kinds drawn and their order; null or empty keeps the current order. */
    public void setDrawOrder(DrawOrder[] order) {
        if (order == null || order.length <= 0) {
            return;
        }
        mDrawOrder = order;
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    @Override
    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }
}
