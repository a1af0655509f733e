// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
package com.github.mikephil.charting.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws line data: each set's line over the entries in view (dashed sets on an off-screen bitmap
 * that is then drawn over the chart), its fill and circles, its values and the highlight.
 *
 * For a single-coloured set mLineBuffer holds, for each entry from mXBounds.min on, four floats:
 * the previous entry's point and this entry's point (the first entry is paired with itself), so
 * the last point drawn sits at index (mXBounds.range + 1) * 4 - 2.
 */
public class LineChartRenderer extends LineScatterCandleRadarRenderer {

    protected LineDataProvider mChart;
    protected Paint mCirclePaintInner;
    protected Bitmap mDrawBitmap;
    protected Canvas mBitmapCanvas;
    protected float[] mLineBuffer = new float[4];
    private final Paint mBitmapPaint = new Paint(Paint.DITHER_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mCirclePaintInner.setColor(Color.WHITE);
        mFillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        int width = (int) mViewPortHandler.getChartWidth();
        int height = (int) mViewPortHandler.getChartHeight();
        LineData lineData = mChart.getLineData();
        if (lineData == null || width <= 0 || height <= 0) {
            return;
        }
        if (mDrawBitmap == null || mDrawBitmap.getWidth() != width || mDrawBitmap.getHeight() != height) {
            mDrawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mBitmapCanvas = new Canvas(mDrawBitmap);
        }
        mDrawBitmap.eraseColor(Color.TRANSPARENT);
        for (ILineDataSet set : lineData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
        c.drawBitmap(mDrawBitmap, 0, 0, mBitmapPaint);
        // Circles are drawn here as part of drawData, and drawExtras does nothing. The library
        // draws the circles in drawExtras, which the chart calls as a separate step.
        drawCircles(c);
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        if (dataSet.getLineWidth() <= 0f && !dataSet.isDrawFilledEnabled()) {
            return;
        }
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setPathEffect(dataSet.getDashPathEffect());
        // Every set goes through drawLinear, so it is drawn as straight or stepped segments. The
        // library checks the set's mode and draws cubic and horizontal bezier sets as curves.
        drawLinear(c, dataSet);
        mRenderPaint.setPathEffect(null);
    }

    /** Draws the set as straight (or stepped) segments between the entries in view. */
    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        int entryCount = dataSet.getEntryCount();
        boolean stepped = dataSet.isDrawSteppedEnabled();
        int pointsPerEntryPair = stepped ? 4 : 2;
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        mRenderPaint.setStyle(Paint.Style.STROKE);
        Canvas canvas = dataSet.isDashedLineEnabled() ? mBitmapCanvas : c;
        mXBounds.set(mChart, dataSet);

        if (dataSet.isDrawFilledEnabled() && entryCount > 0) {
            drawLinearFill(c, dataSet, trans, mXBounds);
        }
        if (dataSet.getLineWidth() <= 0f) {
            return;
        }

        int needed = Math.max(entryCount * pointsPerEntryPair, pointsPerEntryPair) * 4;
        if (mLineBuffer.length < needed) {
            mLineBuffer = new float[needed];
        }

        if (dataSet.getColors().size() > 1) {
            // One segment at a time, each in the colour of the entry it starts at.
            for (int j = mXBounds.min; j < mXBounds.min + mXBounds.range; j++) {
                Entry e1 = dataSet.getEntryForIndex(j);
                Entry e2 = dataSet.getEntryForIndex(j + 1);
                if (e1 == null || e2 == null) {
                    continue;
                }
                int n = fillSegment(mLineBuffer, 0, e1, e2, stepped, phaseY);
                trans.pointValuesToPixel(mLineBuffer);
                if (!mViewPortHandler.isInBoundsRight(mLineBuffer[0])) {
                    break;
                }
                if (!mViewPortHandler.isInBoundsLeft(mLineBuffer[n - 2])) {
                    continue;
                }
                mRenderPaint.setColor(dataSet.getColor(j));
                canvas.drawLines(mLineBuffer, 0, n, mRenderPaint);
            }
            return;
        }

        int index = 0;
        for (int x = mXBounds.min; x <= mXBounds.min + mXBounds.range; x++) {
            Entry e1 = dataSet.getEntryForIndex(x == 0 ? 0 : x - 1);
            Entry e2 = dataSet.getEntryForIndex(x);
            if (e1 == null || e2 == null) {
                continue;
            }
            index += fillSegment(mLineBuffer, index, e1, e2, stepped, phaseY);
        }
        if (index > 0) {
            trans.pointValuesToPixel(mLineBuffer);
            mRenderPaint.setColor(dataSet.getColor());
            canvas.drawLines(mLineBuffer, 0, index, mRenderPaint);
        }
    }

    /** Writes the segment(s) from e1 to e2 at offset; returns the number of floats written. */
    private static int fillSegment(float[] buffer, int offset, Entry e1, Entry e2, boolean stepped, float phaseY) {
        int i = offset;
        buffer[i++] = e1.getX();
        buffer[i++] = e1.getY() * phaseY;
        if (stepped) {
            buffer[i++] = e2.getX();
            buffer[i++] = e1.getY() * phaseY;
            buffer[i++] = e2.getX();
            buffer[i++] = e1.getY() * phaseY;
        }
        buffer[i++] = e2.getX();
        buffer[i++] = e2.getY() * phaseY;
        return i - offset;
    }

    /** Fills the area between the line and the bottom of its axis. */
    protected void drawLinearFill(Canvas c, ILineDataSet dataSet, Transformer trans, XBounds bounds) {
        // The fill reaches down to the axis minimum. The library takes this position from the
        // set's fill formatter and can also fill with a drawable.
        float bottom = mChart.getAxis(dataSet.getAxisDependency()).getAxisMinimum();
        float phaseY = mAnimator.getPhaseY();
        Path path = new Path();
        Entry first = dataSet.getEntryForIndex(bounds.min);
        if (first == null) {
            return;
        }
        path.moveTo(first.getX(), bottom);
        Entry last = first;
        for (int x = bounds.min; x <= bounds.min + bounds.range; x++) {
            Entry e = dataSet.getEntryForIndex(x);
            if (e == null) {
                continue;
            }
            path.lineTo(e.getX(), e.getY() * phaseY);
            last = e;
        }
        path.lineTo(last.getX(), bottom);
        path.close();
        trans.pathValueToPixel(path);
        mFillPaint.setColor(dataSet.getFillColor());
        mFillPaint.setAlpha(dataSet.getFillAlpha());
        c.drawPath(path, mFillPaint);
    }

    /** Draws the circles of the sets that have them. */
    protected void drawCircles(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) {
            return;
        }
        float phaseY = mAnimator.getPhaseY();
        float[] point = new float[2];
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (ILineDataSet set : lineData.getDataSets()) {
            if (!set.isVisible() || !set.isDrawCirclesEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mXBounds.set(mChart, set);
            float radius = set.getCircleRadius();
            float holeRadius = Math.min(set.getCircleHoleRadius(), radius * 0.8f);
            for (int j = mXBounds.min; j <= mXBounds.min + mXBounds.range; j++) {
                Entry e = set.getEntryForIndex(j);
                if (e == null) {
                    break;
                }
                point[0] = e.getX();
                point[1] = e.getY() * phaseY;
                trans.pointValuesToPixel(point);
                if (!mViewPortHandler.isInBoundsRight(point[0])) {
                    break;
                }
                if (!mViewPortHandler.isInBoundsLeft(point[0]) || !mViewPortHandler.isInBoundsY(point[1])) {
                    continue;
                }
                mRenderPaint.setColor(set.getCircleColor(j));
                c.drawCircle(point[0], point[1], radius, mRenderPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mCirclePaintInner.setColor(set.getCircleHoleColor());
                    c.drawCircle(point[0], point[1], holeRadius, mCirclePaintInner);
                }
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null || !isDrawingValuesAllowed(mChart)) {
            return;
        }
        List<ILineDataSet> dataSets = lineData.getDataSets();
        float[] point = new float[2];
        for (int i = 0; i < dataSets.size(); i++) {
            ILineDataSet set = dataSets.get(i);
            if (!shouldDrawValues(set) || set.getEntryCount() == 0) {
                continue;
            }
            applyValueTextStyle(set);
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            // Values sit the circle radius plus 3 dp above the point. The library offsets them by
            // 1.75 times the circle radius, halved when circles are off.
            float offset = (set.isDrawCirclesEnabled() ? set.getCircleRadius() : 0f) + Utils.convertDpToPixel(3f);
            mXBounds.set(mChart, set);
            for (int j = mXBounds.min; j <= mXBounds.min + mXBounds.range; j++) {
                Entry e = set.getEntryForIndex(j);
                if (e == null) {
                    break;
                }
                point[0] = e.getX();
                point[1] = e.getY() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(point);
                if (!mViewPortHandler.isInBoundsRight(point[0])) {
                    break;
                }
                if (!mViewPortHandler.isInBoundsLeft(point[0]) || !mViewPortHandler.isInBoundsY(point[1])) {
                    continue;
                }
                drawValue(c, set.getValueFormatter(), e.getY(), e, i, point[0], point[1] - offset, set.getValueTextColor(j));
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) {
            return;
        }
        for (Highlight high : indices) {
            ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) {
                continue;
            }
            drawLabelledCrosshair(c, high, e, e.getY(), set, mChart);
        }
    }
}
