/*
 * Renders the left Y axis of the average-price chart. On top of the library's grid lines, it adds
 * two dashed horizontal lines at one quarter and three quarters of the content extent. Label
 * colours are chosen by each entry's index relative to a computed middle index: entries below it
 * get the down colour, entries above it get the up colour, and an entry equal to it gets the
 * neutral label colour.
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

public class AVGLeftYAxisRenderer extends YAxisRenderer {

    /**
     * Dashed stroke with 8 px drawn and 10 px skipped, 2 px wide, in the theme's grid colour.
     */
    Paint paint = new Paint();

    public AVGLeftYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(new DashPathEffect(new float[]{8, 10}, 0));
        paint.setColor(ThemeConfig.themeConfig.avg.grid_color);
        paint.setStrokeWidth(2);
    }

    @Override
    public void renderGridLines(Canvas c) {
        super.renderGridLines(c);
        mViewPortHandler.contentHeight();
        float offsetTop = mViewPortHandler.offsetTop();
        mViewPortHandler.offsetBottom();
        // offsetTop is scaled along with the height. For example, with offsetTop 20 and
        // contentHeight 380, the lines fall at y = 100 and y = 300.
        float top = (offsetTop + mViewPortHandler.contentHeight()) * 1 / 4f;
        float bottom = (offsetTop + mViewPortHandler.contentHeight()) * 3 / 4f;
        c.drawPath(buildPath(top), paint);
        c.drawPath(buildPath(bottom), paint);
    }

    private Path buildPath(float y) {
        Path path=new Path();
        // Each dashed line runs from the left offset to the right edge of the content area.
        path.moveTo(mViewPortHandler.offsetLeft(), y);
        path.lineTo(mViewPortHandler.contentRight(), y);
        return path;
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {

        final int from = mYAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
        final int to = mYAxis.isDrawTopYLabelEntryEnabled()
                ? mYAxis.mEntryCount
                : (mYAxis.mEntryCount - 1);

        double mid;
        // Even to: mid = to/2 + 0.5. For to = 4, mid is 2.5, no index equals it, so indices 0 to 2
        // are down and 3 is up. Odd to: integer division gives the middle index. For to = 5, mid
        // is 2, so index 2 is neutral, 0 and 1 are down, and 3 and 4 are up.
        if (to % 2 == 0) {
            mid = to / 2.0 + 0.5;
        }else{
            mid = to/2+1-1;
        }

        // draw
        for (int i = from; i < to; i++) {
            int color;
            if(FloatUtil.isEqual(i, (float) mid)){
                color=ThemeConfig.themeConfig.avg.left_axis_label_color;
            }else if(i<mid){
                color= ThemeConfig.themeConfig.common.down_color;
            }else{
                color= ThemeConfig.themeConfig.common.up_color;
            }
            mAxisLabelPaint.setColor(color);
            String text = mYAxis.getFormattedLabel(i);
            // positions holds x,y pairs, so the y value of entry i sits at index i*2+1.
            float y=positions[i * 2 + 1] + offset;
            // A label whose text would rise above contentTop is pushed down by 2.5 times (offset −
            // yOffset). One below contentBottom is pulled up by the same amount.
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
