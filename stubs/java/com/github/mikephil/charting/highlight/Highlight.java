// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
package com.github.mikephil.charting.highlight;

import android.graphics.RectF;

/**
 * A highlighted entry: its x and y value, the data set (within its data object) and the entry's
 * index in that set. When it comes from a touch it also keeps the touch
 * point on screen and the chart's own position on screen, so a chart can place the crosshair at
 * the touch even when another chart was touched.
 */
public class Highlight {

    private final float mX;
    private final float mY;
    private int mDataObjectIndex = -1;
    private int mDataIndex = -1;
    private final int mDataSetIndex;
    private float mDrawX;
    private float mDrawY;

    private float mScreenX = Float.NaN;
    private float mScreenY = Float.NaN;
    private float mLeft;
    private float mTop;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    /** Index of the highlighted entry within its data set. */
    public int getDataIndex() {
        return mDataIndex;
    }

    public void setDataIndex(int dataIndex) {
        mDataIndex = dataIndex;
    }

    /** Position of the data object within combined data, -1 for plain data. */
    public int getDataObjectIndex() {
        return mDataObjectIndex;
    }

    public void setDataObjectIndex(int index) {
        mDataObjectIndex = index;
    }

    /** Where the renderer drew the highlight, for the marker. */
    public void setDraw(float x, float y) {
        mDrawX = x;
        mDrawY = y;
    }

    public float getDrawX() {
        return mDrawX;
    }

    public float getDrawY() {
        return mDrawY;
    }

    /** The touch point and the chart's top-left corner, in screen coordinates. */
    public void setTouch(float screenX, float screenY, float left, float top) {
        mScreenX = screenX;
        mScreenY = screenY;
        mLeft = left;
        mTop = top;
    }

    public float getScreenX() {
        return mScreenX;
    }

    public float getScreenY() {
        return mScreenY;
    }

    public float getLeft() {
        return mLeft;
    }

    public float getTop() {
        return mTop;
    }

    /** Whether the touch lies over the content horizontally. */
    public boolean isMotionInXScreen(RectF contentRect) {
        if (Float.isNaN(mScreenX)) {
            return false;
        }
        float x = mScreenX - mLeft;
        return x >= contentRect.left && x <= contentRect.right;
    }

    public boolean equalTo(Highlight h) {
        return h != null && mDataSetIndex == h.mDataSetIndex && mX == h.mX
                && mDataObjectIndex == h.mDataObjectIndex;
    }

    @Override
    public String toString() {
        return "Highlight, x: " + mX + ", y: " + mY + ", dataSetIndex: " + mDataSetIndex;
    }
}
