// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * A data set on x/y axes, with the look of its highlight crosshair and of the value labels at the
 * crosshair's ends.
 */
public abstract class BarLineScatterCandleBubbleDataSet<T extends Entry> extends DataSet<T>
        implements IBarLineScatterCandleBubbleDataSet<T> {

    protected int mHighLightColor = Color.rgb(255, 187, 115);
    protected float mHighlightLineWidth = Utils.convertDpToPixel(0.5f);
    protected DashPathEffect mHighlightDashPathEffect = null;
    protected boolean mDrawVerticalHighlightIndicator = true;
    protected boolean mDrawHorizontalHighlightIndicator = true;
    protected int mHighlightLabelBgColor = Color.DKGRAY;
    protected int mHighlightLabelColor = Color.WHITE;
    protected boolean mYHighlightFollowMotionEvent = false;
    protected boolean mXHighlightFollowMotionEvent = false;
    protected boolean mCustomHighLight = false;

    public BarLineScatterCandleBubbleDataSet(List<T> values, String label) {
        super(values, label);
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    @Override
    public int getHighLightColor() {
        return mHighLightColor;
    }

    /** Width in dp. */
    public void setHighlightLineWidth(float width) {
        mHighlightLineWidth = Utils.convertDpToPixel(width);
    }

    @Override
    public float getHighlightLineWidth() {
        return mHighlightLineWidth;
    }

    @Override
    public DashPathEffect getDashPathEffectHighlight() {
        // Nothing in this stub sets this, so it stays null. In MPAndroidChart, a candle or line
        // set gets a dash from enableDashedHighlightLine.
        return mHighlightDashPathEffect;
    }

    /**
     * This stub has no setters for either indicator flag, so both stay true. MPAndroidChart offers
     * setDrawVerticalHighlightIndicator and setDrawHorizontalHighlightIndicator.
     */
    @Override
    public boolean isVerticalHighlightIndicatorEnabled() {
        return mDrawVerticalHighlightIndicator;
    }

    @Override
    public boolean isHorizontalHighlightIndicatorEnabled() {
        return mDrawHorizontalHighlightIndicator;
    }

    public void setHighlightLabelBgColor(int color) {
        mHighlightLabelBgColor = color;
    }

    @Override
    public int getHighlightLabelBgColor() {
        return mHighlightLabelBgColor;
    }

    public void setHighlightLabelColor(int color) {
        mHighlightLabelColor = color;
    }

    @Override
    public int getHighlightLabelColor() {
        return mHighlightLabelColor;
    }

    public void setYHighlightFollowMotionEvent(boolean follow) {
        mYHighlightFollowMotionEvent = follow;
    }

    @Override
    public boolean isYHighlightFollowMotionEvent() {
        return mYHighlightFollowMotionEvent;
    }

    @Override
    public boolean isXHighlightFollowMotionEvent() {
        return mXHighlightFollowMotionEvent;
    }

    public void setCustomHighLight(boolean customHighLight) {
        mCustomHighLight = customHighLight;
    }

    @Override
    public boolean isCustomHighLight() {
        return mCustomHighLight;
    }
}
