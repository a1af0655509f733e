// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Computes an axis' label values for the range in view and draws its line, grid and labels.
 */
public abstract class AxisRenderer extends Renderer {

    protected AxisBase mAxis;
    protected Transformer mTrans;
    protected Paint mGridPaint;
    protected Paint mAxisLabelPaint;
    protected Paint mAxisLinePaint;

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        super(viewPortHandler);
        mTrans = trans;
        mAxis = axis;
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint = new Paint();
        mGridPaint.setColor(Color.GRAY);
        mGridPaint.setStrokeWidth(1f);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setAlpha(90);
        mAxisLinePaint = new Paint();
        mAxisLinePaint.setColor(Color.BLACK);
        mAxisLinePaint.setStrokeWidth(1f);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
    }

    public Transformer getTransformer() {
        return mTrans;
    }

    /**
     * Computes the labels for the part of [min, max] that is in view (all of it unless the view port
     * is zoomed or a per-screen number narrows it).
     */
    public void computeAxis(float min, float max, boolean inverted) {
        if (mViewPortHandler != null && mViewPortHandler.contentWidth() > 10 && mTrans != null) {
            float[] visible = visibleRange(min, max, inverted);
            if (visible != null) {
                min = visible[0];
                max = visible[1];
            }
        }
        computeAxisValues(min, max);
    }

    /** The range in view along this axis, or null to keep the given one. */
    protected float[] visibleRange(float min, float max, boolean inverted) {
        return null;
    }

    protected float[] pixelRangeToValues(float x1, float y1, float x2, float y2, boolean useX) {
        MPPointD p1 = mTrans.getValuesByTouchPoint(x1, y1);
        MPPointD p2 = mTrans.getValuesByTouchPoint(x2, y2);
        float a = (float) (useX ? p1.x : p1.y);
        float b = (float) (useX ? p2.x : p2.y);
        if (Float.isNaN(a) || Float.isNaN(b) || Float.isInfinite(a) || Float.isInfinite(b)) {
            return null;
        }
        return new float[]{Math.min(a, b), Math.max(a, b)};
    }

    /**
     * Fills the axis' label values: with forced labels exactly the label count spread evenly from
     * min to max, otherwise the round steps (1, 2 or 5 times a power of ten) that fit the count.
     */
    protected void computeAxisValues(float min, float max) {
        int labelCount = mAxis.getLabelCount();
        double range = Math.abs(max - min);
        if (labelCount <= 0 || range <= 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            mAxis.mEntries = new float[]{};
            mAxis.mEntryCount = 0;
            return;
        }
        float interval;
        if (mAxis.isForceLabelsEnabled()) {
            interval = labelCount > 1 ? (float) (range / (labelCount - 1)) : 0f;
            mAxis.mEntryCount = labelCount;
            mAxis.mEntries = new float[labelCount];
            for (int i = 0; i < labelCount; i++) {
                mAxis.mEntries[i] = min + interval * i;
            }
        } else {
            interval = Utils.niceStep(range / labelCount);
            double first = Math.ceil(min / interval) * interval;
            double last = Math.floor(max / interval) * interval;
            int count = 0;
            if (interval != 0 && last >= first) {
                count = (int) Math.round((last - first) / interval) + 1;
            }
            count = Math.min(count, 500);
            mAxis.mEntryCount = count;
            mAxis.mEntries = new float[count];
            for (int i = 0; i < count; i++) {
                double value = first + i * (double) interval;
                mAxis.mEntries[i] = value == 0.0 ? 0f : (float) value;
            }
        }
        mAxis.mDecimals = Utils.getDecimals(interval);
    }

    public abstract void renderGridLines(Canvas c);

    public abstract void renderAxisLine(Canvas c);
}
