// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart on an x axis and two y axes. It computes the axes from the data, maps values through one
 * transformer per y axis, and draws grid, data, highlights, axes, legend and marker in that order.
 *
 * Custom scale: with it on and a per-screen number set on a transformer, that many x units fill the
 * content width and gestures do not move the view port; the gesture listener moves the data
 * window instead. With it off, drags and pinches move and zoom the view port.
 *
 * Auto highlight: with it on, a tap highlights the entry under it. With it off, highlights come
 * only from showHighlight/hideHighlight, which the gesture listeners call.
 */
@SuppressWarnings("rawtypes")
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>
        extends Chart<T> implements BarLineScatterCandleBubbleDataProvider {

    // Fields set in init() have no initialisers: init() runs from the super constructor, before
    // initialisers of this class would run and overwrite them.
    protected int mMaxVisibleCount;
    protected boolean mPinchZoomEnabled;
    protected boolean mDoubleTapToZoomEnabled;
    protected boolean mDragEnabled;
    protected boolean mScaleXEnabled;
    protected boolean mScaleYEnabled;
    protected boolean mCustomScaleEnable;
    protected boolean mAutoPerformHighlight;
    protected boolean mDrawGridBackground;
    protected boolean mCustomViewPortEnabled;
    protected Paint mGridBackgroundPaint;
    protected float mMinOffset;

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected XAxis mXAxis;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected XAxisRenderer mXAxisRenderer;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;

    private float[] mCustomOffsets;
    private int[] mLocationOnScreen;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mMaxVisibleCount = 100;
        mPinchZoomEnabled = false;
        mDoubleTapToZoomEnabled = true;
        mDragEnabled = true;
        mScaleXEnabled = true;
        mScaleYEnabled = true;
        mCustomScaleEnable = false;
        mAutoPerformHighlight = true;
        mDrawGridBackground = false;
        mCustomViewPortEnabled = false;
        mMinOffset = Utils.convertDpToPixel(15f);
        mLocationOnScreen = new int[2];

        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mXAxis = new XAxis();
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mLeftAxisTransformer.setAxes(mXAxis, mAxisLeft);
        mRightAxisTransformer.setAxes(mXAxis, mAxisRight);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mChartTouchListener = new BarLineChartTouchListener(this);

        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            drawNoData(canvas);
            return;
        }
        if (!mOffsetsCalculated) {
            calculateOffsets();
        }
        prepareOffsetMatrix();
        prepareValuePxMatrix();

        drawGridBackground(canvas);

        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum, mAxisLeft.isInverted());
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum, mAxisRight.isInverted());
        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, false);

        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);

        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);

        if (mRenderer instanceof CombinedChartRenderer) {
            ((CombinedChartRenderer) mRenderer).setChartDimens((int) mViewPortHandler.contentHeight(),
                    (int) mViewPortHandler.contentWidth(), mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        }

        int clipRestoreCount = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        canvas.restoreToCount(clipRestoreCount);

        mRenderer.drawExtras(canvas);

        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);

        mRenderer.drawValues(canvas);

        // Highlights are drawn here after the values and labels, outside the content clip;
        // MPAndroidChart draws them inside that clip, right after the data and before the extras.
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }

        mLegendRenderer.renderLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
        onDrawExtra(canvas);
    }

    /** Called last in every draw, for subclasses that draw on top of everything. */
    protected void onDrawExtra(Canvas c) {
    }

    protected void drawGridBackground(Canvas c) {
        if (mDrawGridBackground) {
            c.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
    }

    /** The x units across the content width for the transformer. */
    private float visibleXRange(Transformer transformer) {
        if (mCustomScaleEnable && transformer.getPerScreenNumber() > 0) {
            return transformer.getPerScreenNumber();
        }
        return mXAxis.mAxisRange;
    }

    protected void prepareValuePxMatrix() {
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, visibleXRange(mRightAxisTransformer),
                mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, visibleXRange(mLeftAxisTransformer),
                mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
    }

    protected void prepareOffsetMatrix() {
        mRightAxisTransformer.prepareMatrixOffset(mAxisRight.isInverted());
        mLeftAxisTransformer.prepareMatrixOffset(mAxisLeft.isInverted());
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        if (mRenderer != null) {
            mRenderer.initBuffers();
        }
        calcMinMax();
        mLegendRenderer.computeLegend(mData);
        calculateOffsets();
    }

    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    protected void calculateOffsets() {
        if (mCustomViewPortEnabled && mCustomOffsets != null) {
            mViewPortHandler.restrainViewPort(mCustomOffsets[0], mCustomOffsets[1], mCustomOffsets[2], mCustomOffsets[3]);
        } else {
            float left = getExtraLeftOffset();
            float top = getExtraTopOffset();
            float right = getExtraRightOffset();
            float bottom = getExtraBottomOffset();
            Paint measure = new Paint();
            if (mAxisLeft.needsOffset()) {
                left += mAxisLeft.getRequiredWidthSpace(measure);
            }
            if (mAxisRight.needsOffset()) {
                right += mAxisRight.getRequiredWidthSpace(measure);
            }
            if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
                measure.setTextSize(mXAxis.getTextSize());
                float labelHeight = Utils.calcTextHeight(measure, "Q") + mXAxis.getYOffset() * 2f;
                XAxis.XAxisPosition position = mXAxis.getPosition();
                if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) {
                    bottom += labelHeight;
                }
                if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) {
                    top += labelHeight;
                }
            }
            // The legend's height always goes onto the bottom offset here; MPAndroidChart reserves
            // the legend's room on the side its position and orientation name, which can be the
            // top, left or right.
            bottom += mLegendRenderer.getNeededHeight();
            mViewPortHandler.restrainViewPort(Math.max(mMinOffset, left), Math.max(mMinOffset, top),
                    Math.max(mMinOffset, right), Math.max(mMinOffset, bottom));
        }
        mOffsetsCalculated = mViewPortHandler.hasChartDimens();
        prepareOffsetMatrix();
        prepareValuePxMatrix();
    }

    /** Fixes the offsets of the content from the chart's edges, in pixels. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomViewPortEnabled = true;
        mCustomOffsets = new float[]{left, top, right, bottom};
        // The new offsets take effect at once in this stub; MPAndroidChart posts this restrain and
        // matrix update to the view's message queue, so it runs later.
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        prepareOffsetMatrix();
        prepareValuePxMatrix();
    }

    /**
     * The highlight for a touch at the given view coordinates: the entry nearest in x among the
     * highlightable data sets, or null.
     */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        List<ChartData> parts = getHighlightParts();
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int partIndex = 0; partIndex < parts.size(); partIndex++) {
            ChartData part = parts.get(partIndex);
            for (int setIndex = 0; setIndex < part.getDataSetCount(); setIndex++) {
                IBarLineScatterCandleBubbleDataSet set = (IBarLineScatterCandleBubbleDataSet) part.getDataSetByIndex(setIndex);
                if (set == null || !set.isHighlightEnabled() || !set.isVisible() || set.getEntryCount() == 0) {
                    continue;
                }
                Transformer transformer = getTransformer(set.getAxisDependency());
                MPPointD values = transformer.getValuesByTouchPoint(x, y);
                Entry e = set.getEntryForXValue((float) values.x, Float.NaN, DataSet.Rounding.CLOSEST);
                if (e == null) {
                    continue;
                }
                MPPointD pixels = transformer.getPixelForValues(e.getX(), e.getY());
                // Only the horizontal pixel gap counts here, so an entry far above or below the
                // touch still wins if its x is nearest. MPAndroidChart's highlighter measures the
                // full distance to the touch and drops entries beyond the chart's maximum
                // highlight distance.
                float distance = Math.abs((float) pixels.x - x);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), setIndex);
                    best.setDataIndex(set.getEntryIndex(e));
                    best.setDataObjectIndex(parts.size() > 1 || isCombined() ? partIndex : -1);
                }
            }
        }
        return best;
    }

    /** The data objects highlights refer to: the data itself, or the parts of combined data. */
    protected List<ChartData> getHighlightParts() {
        List<ChartData> parts = new ArrayList<>();
        parts.add(mData);
        return parts;
    }

    protected boolean isCombined() {
        return false;
    }

    /**
     * Highlights the entry under the touch, keeping the touch point so the crosshair can follow it.
     * The point is taken from the raw screen position, so charts that share a gesture listener
     * each place the highlight at the same screen x.
     */
    public void showHighlight(MotionEvent me) {
        if (me == null || mData == null) {
            return;
        }
        getLocationOnScreen(mLocationOnScreen);
        float x = me.getRawX() - mLocationOnScreen[0];
        float y = me.getRawY() - mLocationOnScreen[1];
        Highlight highlight = getHighlightByTouchPoint(x, y);
        if (highlight == null) {
            return;
        }
        highlight.setTouch(me.getRawX(), me.getRawY(), mLocationOnScreen[0], mLocationOnScreen[1]);
        highlightValue(highlight);
    }

    public void hideHighlight() {
        highlightValues(null);
    }

    /** Pixel distance between two neighbouring x values. */
    public float getDistanceBetweenData() {
        MPPointD first = mLeftAxisTransformer.getPixelForValues(0f, 0f);
        MPPointD second = mLeftAxisTransformer.getPixelForValues(1f, 0f);
        return (float) Math.abs(second.x - first.x);
    }

    @Override
    public float getLowestVisibleX() {
        MPPointD values = getTransformer(YAxis.AxisDependency.LEFT)
                .getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
        return (float) Math.max(mXAxis.mAxisMinimum, values.x);
    }

    @Override
    public float getHighestVisibleX() {
        MPPointD values = getTransformer(YAxis.AxisDependency.LEFT)
                .getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentBottom());
        return (float) Math.min(mXAxis.mAxisMaximum, values.x);
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    @Override
    public boolean isInverted(YAxis.AxisDependency axis) {
        return getAxis(axis).isInverted();
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public XAxisRenderer getRendererXAxis() {
        return mXAxisRenderer;
    }

    @Override
    public int getMaxVisibleCount() {
        return mMaxVisibleCount;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setCustomScaleEnable(boolean enabled) {
        mCustomScaleEnable = enabled;
    }

    public boolean isCustomScaleEnable() {
        return mCustomScaleEnable;
    }

    public void setAutoPerformHighlight(boolean enabled) {
        mAutoPerformHighlight = enabled;
    }

    public boolean isAutoPerformHighlight() {
        return mAutoPerformHighlight;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    /** Zooms the view port by the factors around the given view point. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mViewPortHandler.zoom(scaleX, scaleY, x - mViewPortHandler.offsetLeft(),
                y - (mViewPortHandler.getChartHeight() - mViewPortHandler.offsetBottom()));
        invalidate();
    }
}
