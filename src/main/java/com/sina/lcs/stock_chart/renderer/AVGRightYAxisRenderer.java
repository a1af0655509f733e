/*
 * Renders the right Y axis of the average chart. Besides the library's axis line, it draws a
 * rectangle around the content area. In price mode, entry 0 is coloured as down and every higher
 * entry as up. In volume mode, the lowest label is skipped and the rest use the neutral
 * bottom-axis label colour.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.stock_chart.theme.ThemeConfig;

public class AVGRightYAxisRenderer extends YAxisRenderer {

    /**
     * Fixed at construction. The three-argument constructor leaves it false, so that path renders
     * price labels.
     */
    boolean isVolumn;
    Paint paint;

    public AVGRightYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        this(viewPortHandler, yAxis, trans, false);
    }

    public AVGRightYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans, boolean isVolumn) {
        super(viewPortHandler, yAxis, trans);
        this.isVolumn = isVolumn;
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ThemeConfig.themeConfig.avg.bottom_axis_line_color);
        // 0.5 dp converted to pixels and clamped to at least 1 px. For example, a density of 1.5
        // gives 0.75 px, which is raised to 1.
        float lineWidth = Utils.convertDpToPixel(0.5f);
        paint.setStrokeWidth(lineWidth < 1 ? 1 : lineWidth);
    }

    @Override
    public void renderAxisLine(Canvas canvas) {
        super.renderAxisLine(canvas);
        // The four edges of the frame are top, left, right and bottom. The top edge is drawn at y
        // = 0 rather than at contentTop.
        canvas.drawLine(mViewPortHandler.contentLeft(), 0, mViewPortHandler.contentRight(), 0, paint);
        canvas.drawLine(mViewPortHandler.contentLeft(), 0, mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(), paint);
        canvas.drawLine(mViewPortHandler.contentRight(), 0, mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), paint);
        canvas.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(), mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), paint);
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        final int from = mYAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
        final int to = mYAxis.isDrawTopYLabelEntryEnabled()
                ? mYAxis.mEntryCount
                : (mYAxis.mEntryCount - 1);

        // draw
        for (int i = from; i < to; i++) {
            // In volume mode the entry at index 0 is never labelled.
            if (isVolumn && i == 0) {
                continue;
            }
            int color;
            // Price mode: only the lowest entry takes the down colour, and every entry above it
            // takes the up colour.
            if (i == 0) {
                color = ThemeConfig.themeConfig.common.down_color;
            } else {
                color = ThemeConfig.themeConfig.common.up_color;
            }
            // Volume mode overrides whichever colour was picked above.
            if (isVolumn) {
                color = ThemeConfig.themeConfig.avg.bottom_axis_label_color;
            }
            mAxisLabelPaint.setColor(color);
            String text = mYAxis.getFormattedLabel(i);
            // positions interleaves x and y, so entry i's y value is at i*2+1.
            float y = positions[i * 2 + 1] + offset;
            // The same near-edge shift as the left axis: 2.5 times (offset − yOffset), downward
            // near the top and upward near the bottom.
            if (mYAxis.isAvoidFirstLastClippingEnabled()) {
                if (y - (offset - mYAxis.getYOffset()) * 2.5f < mViewPortHandler.contentTop()) {
                    y += (offset - mYAxis.getYOffset()) * 2.5f;
                } else if (y > mViewPortHandler.contentBottom()) {
                    y -= (offset - mYAxis.getYOffset()) * 2.5f;
                }
            }
            c.drawText(text,
                    fixedPosition,
                    y,
                    mAxisLabelPaint);
        }
    }

}
