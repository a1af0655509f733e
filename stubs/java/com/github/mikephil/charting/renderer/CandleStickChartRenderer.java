// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws candle data: for each candle in view its wicks from high and low to the body, and the body
 * between open and close in the increasing, decreasing or neutral colour and style; without candle
 * bars a high-low line with open and close ticks instead.
 */
public class CandleStickChartRenderer extends LineScatterCandleRadarRenderer {

    protected CandleDataProvider mChart;
    protected HighAndLowValueRender mHighAndLowValueRender;

    private final float[] mShadowBuffers = new float[8];
    private final float[] mBodyBuffers = new float[4];
    private final float[] mRangeBuffers = new float[4];
    private final float[] mOpenBuffers = new float[4];
    private final float[] mCloseBuffers = new float[4];

    public CandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHighAndLowValueRender = new HighAndLowValueRender();
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        CandleData candleData = mChart.getCandleData();
        if (candleData == null) {
            return;
        }
        for (ICandleDataSet set : candleData.getDataSets()) {
            if (set.isVisible()) {
                drawDataSet(c, set);
            }
        }
    }

    private static int pick(int color, int fallback) {
        return color == ColorTemplate.COLOR_NONE ? fallback : color;
    }

    protected void drawDataSet(Canvas c, ICandleDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        float barSpace = dataSet.getBarSpace();
        boolean showCandleBar = dataSet.getShowCandleBar();
        mXBounds.set(mChart, dataSet);
        mRenderPaint.setStrokeWidth(dataSet.getShadowWidth());
        boolean highDrawn = false;
        boolean lowDrawn = false;

        for (int j = mXBounds.min; j <= mXBounds.range + mXBounds.min; j++) {
            CandleEntry e = dataSet.getEntryForIndex(j);
            if (e == null) {
                continue;
            }
            float xPos = e.getX();
            float open = e.getOpen();
            float close = e.getClose();
            float high = e.getHigh();
            float low = e.getLow();
            int candleColor = open > close ? pick(dataSet.getDecreasingColor(), dataSet.getColor(j))
                    : open < close ? pick(dataSet.getIncreasingColor(), dataSet.getColor(j))
                    : pick(dataSet.getNeutralColor(), dataSet.getColor(j));

            if (showCandleBar) {
                float bodyTop = Math.max(open, close);
                float bodyBottom = Math.min(open, close);
                mShadowBuffers[0] = xPos;
                mShadowBuffers[1] = high * phaseY;
                mShadowBuffers[2] = xPos;
                mShadowBuffers[3] = bodyTop * phaseY;
                mShadowBuffers[4] = xPos;
                mShadowBuffers[5] = low * phaseY;
                mShadowBuffers[6] = xPos;
                mShadowBuffers[7] = bodyBottom * phaseY;
                trans.pointValuesToPixel(mShadowBuffers);

                mRenderPaint.setColor(dataSet.getShadowColorSameAsCandle() ? candleColor
                        : pick(dataSet.getShadowColor(), dataSet.getColor(j)));
                mRenderPaint.setStyle(Paint.Style.STROKE);
                c.drawLines(mShadowBuffers, mRenderPaint);

                mBodyBuffers[0] = xPos - 0.5f + barSpace;
                mBodyBuffers[1] = close * phaseY;
                mBodyBuffers[2] = xPos + 0.5f - barSpace;
                mBodyBuffers[3] = open * phaseY;
                trans.pointValuesToPixel(mBodyBuffers);
                mRenderPaint.setColor(candleColor);
                if (open == close) {
                    c.drawLine(mBodyBuffers[0], mBodyBuffers[1], mBodyBuffers[2], mBodyBuffers[3], mRenderPaint);
                } else {
                    mRenderPaint.setStyle(open > close ? dataSet.getDecreasingPaintStyle() : dataSet.getIncreasingPaintStyle());
                    c.drawRect(mBodyBuffers[0], Math.min(mBodyBuffers[1], mBodyBuffers[3]), mBodyBuffers[2],
                            Math.max(mBodyBuffers[1], mBodyBuffers[3]), mRenderPaint);
                }

                if (dataSet.isDrawHighAndLowValue()) {
                    if (!highDrawn && high == dataSet.getYMax()) {
                        mHighAndLowValueRender.drawHighValue(c, high, mBodyBuffers[0], mShadowBuffers[1]);
                        highDrawn = true;
                    } else if (!lowDrawn && low == dataSet.getYMin()) {
                        mHighAndLowValueRender.drawLowValue(c, low, mBodyBuffers[0], mShadowBuffers[5]);
                        lowDrawn = true;
                    }
                }
            } else {
                mRangeBuffers[0] = xPos;
                mRangeBuffers[1] = high * phaseY;
                mRangeBuffers[2] = xPos;
                mRangeBuffers[3] = low * phaseY;
                mOpenBuffers[0] = xPos - 0.5f + barSpace;
                mOpenBuffers[1] = open * phaseY;
                mOpenBuffers[2] = xPos;
                mOpenBuffers[3] = open * phaseY;
                mCloseBuffers[0] = xPos + 0.5f - barSpace;
                mCloseBuffers[1] = close * phaseY;
                mCloseBuffers[2] = xPos;
                mCloseBuffers[3] = close * phaseY;
                trans.pointValuesToPixel(mRangeBuffers);
                trans.pointValuesToPixel(mOpenBuffers);
                trans.pointValuesToPixel(mCloseBuffers);
                mRenderPaint.setColor(candleColor);
                mRenderPaint.setStyle(Paint.Style.STROKE);
                c.drawLine(mRangeBuffers[0], mRangeBuffers[1], mRangeBuffers[2], mRangeBuffers[3], mRenderPaint);
                c.drawLine(mOpenBuffers[0], mOpenBuffers[1], mOpenBuffers[2], mOpenBuffers[3], mRenderPaint);
                c.drawLine(mCloseBuffers[0], mCloseBuffers[1], mCloseBuffers[2], mCloseBuffers[3], mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        CandleData candleData = mChart.getCandleData();
        if (candleData == null || !isDrawingValuesAllowed(mChart)) {
            return;
        }
        List<ICandleDataSet> dataSets = candleData.getDataSets();
        float yOffset = Utils.convertDpToPixel(5f);
        for (int i = 0; i < dataSets.size(); i++) {
            ICandleDataSet set = dataSets.get(i);
            if (!shouldDrawValues(set)) {
                continue;
            }
            applyValueTextStyle(set);
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mXBounds.set(mChart, set);
            float[] positions = trans.generateTransformedValuesCandle(set, mAnimator.getPhaseX(), mAnimator.getPhaseY(),
                    mXBounds.min, mXBounds.max);
            for (int j = 0; j < positions.length; j += 2) {
                float x = positions[j];
                float y = positions[j + 1];
                if (!mViewPortHandler.isInBoundsRight(x)) {
                    break;
                }
                if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y)) {
                    continue;
                }
                CandleEntry entry = set.getEntryForIndex(j / 2 + mXBounds.min);
                drawValue(c, set.getValueFormatter(), entry.getHigh(), entry, i, x, y - yOffset, set.getValueTextColor(j / 2));
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CandleData candleData = mChart.getCandleData();
        if (candleData == null) {
            return;
        }
        for (Highlight high : indices) {
            ICandleDataSet set = candleData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            CandleEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) {
                continue;
            }
            // The crosshair's y comes from the candle's close here, whereas MPAndroidChart's
            // candle renderer places it midway between the entry's low and high (each scaled by
            // the y animation phase).
            drawLabelledCrosshair(c, high, e, e.getClose(), set, mChart);
        }
    }

    /**
     * Labels the highest high and the lowest low in view: a short line from the wick's end
     * towards the chart's middle with the value at its end, as the left axis formats values.
     */
    public class HighAndLowValueRender {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        HighAndLowValueRender() {
            mPaint.setTextSize(Utils.convertDpToPixel(10f));
            mPaint.setStrokeWidth(1f);
        }

        public void drawHighValue(Canvas c, float value, float x, float y) {
            draw(c, value, x, y, false);
        }

        public void drawLowValue(Canvas c, float value, float x, float y) {
            draw(c, value, x, y, true);
        }

        private void draw(Canvas c, float value, float x, float y, boolean low) {
            // Both labels sit level with their wick end, kept within the content.
            String text = mChart.getTransformer(YAxis.AxisDependency.LEFT).formatYValue(value);
            float line = Utils.convertDpToPixel(12f);
            boolean toRight = x < (mViewPortHandler.contentLeft() + mViewPortHandler.contentRight()) / 2f;
            float endX = toRight ? x + line : x - line;
            mPaint.setColor(mValuePaint.getColor());
            c.drawLine(x, y, endX, y, mPaint);
            mPaint.setTextAlign(toRight ? Paint.Align.LEFT : Paint.Align.RIGHT);
            float textHeight = Utils.calcTextHeight(mPaint, "8");
            float baseline = y + textHeight / 2f;
            baseline = Math.max(mViewPortHandler.contentTop() + textHeight, Math.min(baseline, mViewPortHandler.contentBottom()));
            c.drawText(text, toRight ? endX + 2f : endX - 2f, baseline, mPaint);
        }
    }
}
