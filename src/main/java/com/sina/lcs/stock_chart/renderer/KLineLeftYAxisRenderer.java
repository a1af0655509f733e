/*
 * Draws the left price axis: the library's grid, plus two dashed horizontal lines and labels
 * coloured by where they fall around the middle. renderGridLines adds the dashed lines after the
 * base grid. drawYLabels replaces the library's label loop so that each label gets a colour before
 * it is drawn.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.FloatUtil;

public class KLineLeftYAxisRenderer extends YAxisRenderer {
    Paint paint = new Paint();

    public KLineLeftYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        // The dashed lines use 8 px dashes with 10 px gaps, a 2 px stroke and the theme's
        // average-chart grid colour.
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(new DashPathEffect(new float[]{8, 10}, 0));
        paint.setColor(ThemeConfig.themeConfig.avg.grid_color);
        paint.setStrokeWidth(2f);
    }

    @Override
    public void renderGridLines(Canvas c) {
        super.renderGridLines(c);
        float height = mViewPortHandler.contentHeight();
        float top = mViewPortHandler.offsetTop();
        float bottom = mViewPortHandler.offsetBottom();
        // top + contentHeight is the content bottom, so the lines are drawn at a quarter and three
        // quarters of it, measured from the canvas top; with top 20 and height 380, they land at
        // 100 and 300.
        float line1 = 1f * (top + mViewPortHandler.contentHeight()) * 1f / 4f;
        float line2 = (top + mViewPortHandler.contentHeight()) * 3f / 4f;
        c.drawPath(buildPath(line1), paint);
        c.drawPath(buildPath(line2), paint);
    }

    /**
     * A horizontal line across the content area at pixel y.
     */
    private Path buildPath(float y) {
        Path path = new Path();
        path.moveTo(mViewPortHandler.offsetLeft(), y);
        path.lineTo(mViewPortHandler.contentRight(), y);
        return path;
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        // Starts at 1 when the bottom label is hidden and stops one entry early when the top label
        // is hidden, as the base renderer does.
        final int from = mYAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
        int to = mYAxis.isDrawTopYLabelEntryEnabled() ? mYAxis.mEntryCount : (mYAxis.mEntryCount - 1);

        // labels below the middle get the down color, above it the up color
        double mid;
        // With an even count, such as to = 4, mid is 1.5, so no label is neutral: 0 and 1 are
        // down, 2 and 3 are up. With an odd count, such as to = 5, integer division gives 2, so
        // label 2 is neutral.
        if (to % 2 == 0) {
            mid = (double) to / 2d - 0.5f;
        } else {
            mid = to / 2;
        }

        // draw
        int index;
        for (int i = from; i < to; i++) {

            if (FloatUtil.isEqual(i, (float) mid)) {
                index = ThemeConfig.themeConfig.avg.left_axis_label_color;
            } else if (i < mid) {
                index = ThemeConfig.themeConfig.common.down_color;
            } else {
                index = ThemeConfig.themeConfig.common.up_color;
            }

            mAxisLabelPaint.setColor(index);

            String text = mYAxis.getFormattedLabel(i);

            // positions holds x, y pairs, so the y of entry i is at i × 2 + 1.
            float y = positions[i * 2 + 1] + offset;

            if (mYAxis.isAvoidFirstLastClippingEnabled()) {

                // Labels near the top are pushed down by 2.5 times the extra text offset, and
                // labels below the content bottom are pulled up by the same amount, so neither
                // edge label is clipped.
                float dest = (offset - mYAxis.getYOffset()) * 2.5f;
                // Check for collision with borders
                // top
                if ((y - dest) < mViewPortHandler.contentTop()) {
                    y += (offset - mYAxis.getYOffset()) * 2.5f;
                } else if (y > mViewPortHandler.contentBottom()) {
                    y = y - dest;
                }

            }

            c.drawText(text, fixedPosition, y, mAxisLabelPaint);
        }
    }
}
