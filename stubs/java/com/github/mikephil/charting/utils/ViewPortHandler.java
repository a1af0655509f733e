// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Holds the chart's size, the content rectangle the data is drawn in (the chart minus its offsets)
 * and the touch matrix that zooming and dragging change.
 */
public class ViewPortHandler {

    protected final Matrix mMatrixTouch = new Matrix();
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth = 0f;
    protected float mChartHeight = 0f;

    private float mScaleX = 1f;
    private float mScaleY = 1f;
    private float mTransX = 0f;
    private float mTransY = 0f;
    private float mMaxScaleX = 20f;
    private float mMaxScaleY = 20f;
    private final float[] mMatrixBuffer = new float[9];

    public ViewPortHandler() {
    }

    /** Sets the chart size and keeps the current offsets on each side. */
    public void setChartDimens(float width, float height) {
        float left = offsetLeft();
        float top = offsetTop();
        float right = offsetRight();
        float bottom = offsetBottom();
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(left, top, right, bottom);
    }

    public boolean hasChartDimens() {
        return mChartWidth > 0 && mChartHeight > 0;
    }

    /** Places the content rectangle the given number of pixels inside each edge of the chart. */
    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public float offsetLeft() {
        return mContentRect.left;
    }

    public float offsetRight() {
        return mChartWidth - mContentRect.right;
    }

    public float offsetTop() {
        return mContentRect.top;
    }

    public float offsetBottom() {
        return mChartHeight - mContentRect.bottom;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public boolean isInBoundsX(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    public boolean isInBoundsY(float y) {
        return isInBoundsTop(y) && isInBoundsBottom(y);
    }

    /** A pixel of tolerance keeps points that sit on the edge after rounding. */
    public boolean isInBoundsLeft(float x) {
        return mContentRect.left <= x + 1f;
    }

    public boolean isInBoundsRight(float x) {
        return x - 1f <= mContentRect.right;
    }

    public boolean isInBoundsTop(float y) {
        return mContentRect.top <= y;
    }

    public boolean isInBoundsBottom(float y) {
        return y <= mContentRect.bottom;
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    public float getScaleX() {
        return mScaleX;
    }

    /**
     * Takes the given touch matrix, keeps the scale at 1 or more and the translation such that the
     * data never leaves a gap at either edge, and makes it the current one.
     */
    public Matrix refresh(Matrix newMatrix) {
        mMatrixTouch.set(newMatrix);
        mMatrixTouch.getValues(mMatrixBuffer);
        mScaleX = Math.min(Math.max(1f, mMatrixBuffer[Matrix.MSCALE_X]), mMaxScaleX);
        mScaleY = Math.min(Math.max(1f, mMatrixBuffer[Matrix.MSCALE_Y]), mMaxScaleY);
        float width = contentWidth();
        float height = contentHeight();
        float maxTransX = -width * (mScaleX - 1f);
        float maxTransY = height * (mScaleY - 1f);
        mTransX = Math.min(Math.max(mMatrixBuffer[Matrix.MTRANS_X], maxTransX), 0f);
        mTransY = Math.max(Math.min(mMatrixBuffer[Matrix.MTRANS_Y], maxTransY), 0f);
        mMatrixBuffer[Matrix.MSCALE_X] = mScaleX;
        mMatrixBuffer[Matrix.MSCALE_Y] = mScaleY;
        mMatrixBuffer[Matrix.MTRANS_X] = mTransX;
        mMatrixBuffer[Matrix.MTRANS_Y] = mTransY;
        mMatrixTouch.setValues(mMatrixBuffer);
        return mMatrixTouch;
    }

    /** Zooms around the given point in content coordinates and returns the new touch matrix. */
    public Matrix zoom(float scaleX, float scaleY, float x, float y) {
        Matrix save = new Matrix(mMatrixTouch);
        save.postScale(scaleX, scaleY, x, y);
        return refresh(save);
    }
}
