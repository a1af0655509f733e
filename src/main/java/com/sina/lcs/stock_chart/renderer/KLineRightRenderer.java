/*
 * Draws the right price axis labels with the same loop as the left axis, except that no colour is
 * set per label, so every label keeps the axis paint's colour.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class KLineRightRenderer extends YAxisRenderer {
    public KLineRightRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {

        // The bottom and top entries are included only when the axis enables them.
        final int from = mYAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
        final int to = mYAxis.isDrawTopYLabelEntryEnabled()
                ? mYAxis.mEntryCount
                : (mYAxis.mEntryCount - 1);

        // draw
        for (int i = from; i < to; i++) {

            String text = mYAxis.getFormattedLabel(i);

            float y = positions[i * 2 + 1] + offset;

            if (mYAxis.isAvoidFirstLastClippingEnabled()) {

                // The edge labels are moved by 2.5 times the extra text offset: down at the top
                // and up at the bottom.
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
