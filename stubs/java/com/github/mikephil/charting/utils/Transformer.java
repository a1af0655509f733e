// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

import java.util.List;

/**
 * Maps chart values to screen pixels and back: values are scaled into the content rectangle of the
 * ViewPortHandler, moved by its touch matrix (zoom and drag), then offset to the content's corner.
 * With a per-screen number set, that many x units fill the content width, whatever the x range of
 * the data. The transformer also knows the axes it belongs to, so it can format a value the way
 * the axes label it.
 */
public class Transformer {

    protected final Matrix mMatrixValueToPx = new Matrix();
    protected final Matrix mMatrixOffset = new Matrix();
    protected ViewPortHandler mViewPortHandler;

    private final Matrix mPixelToValue = new Matrix();
    private int mPerScreenNumber;
    private XAxis mXAxis;
    private YAxis mYAxis;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    /** The axes whose formatters formatXValue and formatYValue use. */
    public void setAxes(XAxis xAxis, YAxis yAxis) {
        mXAxis = xAxis;
        mYAxis = yAxis;
    }

    public int getPerScreenNumber() {
        return mPerScreenNumber;
    }

    /** Number of x units shown across the content width; 0 or less uses the axis range. */
    public void setPerScreenNumber(int perScreenNumber) {
        mPerScreenNumber = perScreenNumber;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        float scaleX = deltaX == 0 ? 1f : mViewPortHandler.contentWidth() / deltaX;
        float scaleY = deltaY == 0 ? 1f : mViewPortHandler.contentHeight() / deltaY;
        if (Float.isInfinite(scaleX) || Float.isNaN(scaleX)) {
            scaleX = 0f;
        }
        if (Float.isInfinite(scaleY) || Float.isNaN(scaleY)) {
            scaleY = 0f;
        }
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xChartMin, -yChartMin);
        mMatrixValueToPx.postScale(scaleX, -scaleY);
    }

    public void prepareMatrixOffset(boolean inverted) {
        mMatrixOffset.reset();
        if (!inverted) {
            mMatrixOffset.postTranslate(mViewPortHandler.offsetLeft(),
                    mViewPortHandler.getChartHeight() - mViewPortHandler.offsetBottom());
        } else {
            mMatrixOffset.setTranslate(mViewPortHandler.offsetLeft(), -mViewPortHandler.offsetTop());
            mMatrixOffset.postScale(1f, -1f);
        }
    }

    public void pointValuesToPixel(float[] pts) {
        mMatrixValueToPx.mapPoints(pts);
        mViewPortHandler.getMatrixTouch().mapPoints(pts);
        mMatrixOffset.mapPoints(pts);
    }

    public void pathValueToPixel(Path path) {
        path.transform(mMatrixValueToPx);
        path.transform(mViewPortHandler.getMatrixTouch());
        path.transform(mMatrixOffset);
    }

    public void rectValueToPixel(RectF r) {
        mMatrixValueToPx.mapRect(r);
        mViewPortHandler.getMatrixTouch().mapRect(r);
        mMatrixOffset.mapRect(r);
    }

    /** Turns pixel x,y pairs back into values, in place. */
    public void pixelsToValue(float[] pixels) {
        Matrix tmp = mPixelToValue;
        tmp.reset();
        mMatrixOffset.invert(tmp);
        tmp.mapPoints(pixels);
        mViewPortHandler.getMatrixTouch().invert(tmp);
        tmp.mapPoints(pixels);
        mMatrixValueToPx.invert(tmp);
        tmp.mapPoints(pixels);
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        float[] pts = new float[]{x, y};
        pixelsToValue(pts);
        return MPPointD.getInstance(pts[0], pts[1]);
    }

    public MPPointD getPixelForValues(float x, float y) {
        float[] pts = new float[]{x, y};
        pointValuesToPixel(pts);
        return MPPointD.getInstance(pts[0], pts[1]);
    }

    /** Pixel x and the high's pixel y for the entries from..to of the set, as x,y pairs. */
    public float[] generateTransformedValuesCandle(ICandleDataSet data, float phaseX, float phaseY, int from, int to) {
        int count = Math.max(0, (int) ((to - from) * phaseX) + 1);
        float[] values = new float[count * 2];
        int filled = 0;
        for (int j = 0; j < count; j++) {
            CandleEntry e = data.getEntryForIndex(j + from);
            if (e == null) {
                break;
            }
            values[filled++] = e.getX();
            values[filled++] = e.getHigh() * phaseY;
        }
        if (filled < values.length) {
            float[] shorter = new float[filled];
            System.arraycopy(values, 0, shorter, 0, filled);
            values = shorter;
        }
        pointValuesToPixel(values);
        return values;
    }

    /** The y value as the y axis labels it. */
    public String formatYValue(float value) {
        if (mYAxis == null) {
            return String.valueOf(value);
        }
        return mYAxis.getValueFormatter().getFormattedValue(value, mYAxis);
    }

    /**
     * The entry's x as the x axis names it: through the axis' entry formatter when one is set,
     * else the x label list; empty when the axis has neither.
     */
    public String formatXValue(Entry entry) {
        if (mXAxis == null || entry == null) {
            return "";
        }
        if (mXAxis.getEntryFormatter() != null) {
            return mXAxis.getEntryFormatter().getFormattedValue(entry, mXAxis);
        }
        List<String> values = mXAxis.getxValues();
        int index = Math.round(entry.getX());
        if (values != null && index >= 0 && index < values.size()) {
            return values.get(index);
        }
        return "";
    }
}
