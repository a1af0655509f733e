// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the highlight crosshair and the value labels at its ends: the y value on a label at the
 * left or right edge (away from the crosshair), the x name on a label under the content.
 */
public abstract class LineScatterCandleRadarRenderer extends BarLineScatterCandleBubbleRenderer {

    private final Path mHighlightLinePath = new Path();
    protected final Paint mHighlightLabelPaint;
    protected final Paint mHighlightLabelBgPaint;
    private final float mLabelPadding;
    /** Height of the label boxes at the crosshair's ends. */
    protected float mHighLightIndexRectHight;

    public LineScatterCandleRadarRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mHighlightLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightLabelPaint.setTextSize(Utils.convertDpToPixel(10f));
        mHighlightLabelBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightLabelBgPaint.setStyle(Paint.Style.FILL);
        mLabelPadding = Utils.convertDpToPixel(3f);
        mHighLightIndexRectHight = Utils.getLineHeight(mHighlightLabelPaint) + mLabelPadding;
    }

    /** Vertical line at x and horizontal line at y across the content; NaN leaves a line out. */
    protected void drawHighlightLines(Canvas c, float x, float y, IBarLineScatterCandleBubbleDataSet set) {
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setColor(set.getHighLightColor());
        mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
        mHighlightPaint.setPathEffect(set.getDashPathEffectHighlight());
        if (set.isVerticalHighlightIndicatorEnabled() && !Float.isNaN(x)) {
            mHighlightLinePath.reset();
            mHighlightLinePath.moveTo(x, mViewPortHandler.contentTop());
            mHighlightLinePath.lineTo(x, mViewPortHandler.contentBottom());
            c.drawPath(mHighlightLinePath, mHighlightPaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled() && !Float.isNaN(y)) {
            mHighlightLinePath.reset();
            mHighlightLinePath.moveTo(mViewPortHandler.contentLeft(), y);
            mHighlightLinePath.lineTo(mViewPortHandler.contentRight(), y);
            c.drawPath(mHighlightLinePath, mHighlightPaint);
        }
    }

    /** Width of a side label box for the text. */
    protected float getIndexBgWidth(String text) {
        return Utils.calcTextWidth(mHighlightLabelPaint, text) + mLabelPadding * 2f;
    }

    /** Width of the bottom label box for the text. */
    protected float getBottomTextWidth(String text) {
        return Utils.calcTextWidth(mHighlightLabelPaint, text) + mLabelPadding * 2f;
    }

    /** Draws the text on a box whose top-left corner is (x, y), in the set's label colours. */
    protected void drawTextWidthBg(Canvas c, String text, float x, float y, IBarLineScatterCandleBubbleDataSet set) {
        drawLabelBox(c, text, x, y, getIndexBgWidth(text), set);
    }

    /** Draws the text on a box hanging from (x, y), below the content. */
    protected void drawBottomTextWidthBg(Canvas c, String text, float x, float y, IBarLineScatterCandleBubbleDataSet set) {
        drawLabelBox(c, text, x, y, getBottomTextWidth(text), set);
    }

    private void drawLabelBox(Canvas c, String text, float x, float y, float width, IBarLineScatterCandleBubbleDataSet set) {
        if (TextUtils.isEmpty(text) || Float.isNaN(y) || Float.isNaN(x)) {
            return;
        }
        mHighlightLabelBgPaint.setColor(set.getHighlightLabelBgColor());
        c.drawRect(new RectF(x, y, x + width, y + mHighLightIndexRectHight), mHighlightLabelBgPaint);
        mHighlightLabelPaint.setColor(set.getHighlightLabelColor());
        mHighlightLabelPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = mHighlightLabelPaint.getFontMetrics();
        float baseline = y + (mHighLightIndexRectHight - (fm.descent - fm.ascent)) / 2f - fm.ascent;
        c.drawText(text, x + mLabelPadding, baseline, mHighlightLabelPaint);
    }

    /**
     * The crosshair for a highlighted entry at (x, entryY), or at the touch where the set follows
     * it, with the y value labelled at the side away from the crosshair and the entry's x name
     * labelled below the content.
     */
    protected void drawLabelledCrosshair(Canvas c, Highlight high, Entry e, float entryY,
                                         IBarLineScatterCandleBubbleDataSet set,
                                         BarLineScatterCandleBubbleDataProvider chart) {
        Transformer trans = chart.getTransformer(set.getAxisDependency());
        MPPointD pix = trans.getPixelForValues(e.getX(), entryY * mAnimator.getPhaseY());
        float x = (float) pix.x;
        float y = (float) pix.y;
        if (set.isXHighlightFollowMotionEvent() && !Float.isNaN(high.getScreenX())) {
            x = high.isMotionInXScreen(chart.getContentRect()) ? high.getScreenX() - high.getLeft() : Float.NaN;
        }
        if (set.isYHighlightFollowMotionEvent() && !Float.isNaN(high.getScreenY())) {
            y = high.getScreenY() - high.getTop();
            if (y < mViewPortHandler.contentTop() || y > mViewPortHandler.contentBottom()) {
                y = Float.NaN;
            }
        }
        high.setDraw(x, Float.isNaN(y) ? (float) pix.y : y);
        drawHighlightLines(c, x, y, set);
        if (Float.isNaN(x)) {
            return;
        }
        if (!Float.isNaN(y)) {
            float[] value = new float[]{x, y};
            Transformer left = chart.getTransformer(YAxis.AxisDependency.LEFT);
            left.pixelsToValue(value);
            String text = left.formatYValue(value[1]);
            boolean crossOnLeft = x < (mViewPortHandler.contentLeft() + mViewPortHandler.contentRight()) / 2f;
            float labelX = crossOnLeft ? mViewPortHandler.contentRight() - getIndexBgWidth(text) : mViewPortHandler.offsetLeft();
            drawTextWidthBg(c, text, labelX, y - mHighLightIndexRectHight / 2f, set);
        }
        String bottomText = chart.getTransformer(YAxis.AxisDependency.LEFT).formatXValue(e);
        if (!TextUtils.isEmpty(bottomText)) {
            float width = getBottomTextWidth(bottomText);
            float bottomX = Math.min(Math.max(x - width / 2f, 0f), mViewPortHandler.getChartWidth() - width);
            drawBottomTextWidthBg(c, bottomText, bottomX, mViewPortHandler.contentBottom(), set);
        }
    }
}
