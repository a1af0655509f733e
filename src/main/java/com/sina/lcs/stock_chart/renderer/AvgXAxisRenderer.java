/*
 * Renders the X axis of the average chart from a caller-supplied list of XAxisValue, each with a
 * pixel position and label text, instead of from the axis entries. Vertical grid lines are drawn
 * only at interior values whose drawGridLine flag is set. Labels are aligned left, centre or right
 * by their place in the list, and the first and last can be shifted to stay inside the content
 * area. Until setxValues supplies values, the list is empty and no grid lines or labels are drawn.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.stock_chart.model.XAxisValue;
import com.sina.lcs.stock_chart.theme.ThemeConfig;

import java.util.ArrayList;
import java.util.List;

public class AvgXAxisRenderer extends XAxisRenderer {

    private List<XAxisValue> xValues = new ArrayList<>();
    private Paint mAxisLabelBgPaint;
    private Paint paint;
    private boolean isVolumn;

    public AvgXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
        mAxisLabelBgPaint = new Paint();
        mAxisLabelBgPaint.setColor(ThemeConfig.themeConfig.kline.bottom_axis_background);
        mAxisLabelBgPaint.setStyle(Paint.Style.FILL);

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ThemeConfig.themeConfig.avg.bottom_axis_line_color);
        paint.setStrokeWidth(1);
    }

    /**
     * Replaces the whole list. It must not be null, because both drawing methods call size() on
     * it.
     */
    public void setxValues(List<XAxisValue> xValues) {
        this.xValues = xValues;
    }

    public void setVolumn() {
        isVolumn = true;
    }

    @Override
    public void renderGridLines(Canvas c) {
        // The first and last values never get a grid line, so at least three values are needed for
        // any interior line.
        if (mXAxis.isDrawGridLinesEnabled() && mXAxis.isEnabled() && xValues.size() >= 3) {
            mGridPaint.setColor(mXAxis.getGridColor());
            mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
            mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
            for (int i = 0; i < xValues.size(); i++) {
                if (i == 0 || i == xValues.size() - 1) {
                    continue;
                }
                XAxisValue xAxisValue = xValues.get(i);
                if (xAxisValue.isDrawGridLine()) {
                    // The stored position is used directly as the x pixel. Each line runs from y =
                    // 0 down to contentBottom.
                    c.drawPath(buildPath(xAxisValue.getPosition()), mGridPaint);
                }
            }
        }
    }

    private Path buildPath(float x) {
        Path path = new Path();
        path.moveTo(x, 0);
        path.lineTo(x, mViewPortHandler.contentBottom());
        return path;
    }

    @Override
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        // Centres the label text in the bottom offset band. For example, pos 400, offsetBottom 30
        // and a text size of 20 give a baseline of 405.
        float yOffset = pos + ((mViewPortHandler.offsetBottom() - mAxisLabelPaint.getTextSize()) / 2);
        float rotationAngleDegrees = mXAxis.getLabelRotationAngle();
        for (int i = 0; i < xValues.size(); i++) {
            float x;
            // The first label is left-aligned, the last is right-aligned, and those in between are
            // centred on their positions.
            if (i == 0) {
                mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
            } else if (i == xValues.size() - 1) {
                mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
            }
            String value = xValues.get(i).getValue();
            x = xValues.get(i).getPosition();
            //首尾裁切
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                // If half the first label's width would cross contentLeft, x moves right by half
                // the width. For example, x = 10 with a width of 40 and contentLeft 15 gives 10 −
                // 20 < 15, so x becomes 30.
                if (i == 0) {
                    float width = Utils.calcTextWidth(mAxisLabelPaint, value);
                    if (x - width / 2 < mViewPortHandler.contentLeft()) {
                        x += width / 2;
                    }
                } else if (i == xValues.size() - 1) {
                    float width = Utils.calcTextWidth(mAxisLabelPaint, value);
                    if (x + width / 2 > mViewPortHandler.contentRight()) {
                        x -= width / 2;
                    }
                }
            }
            drawLabel(c, value, x, yOffset, anchor, rotationAngleDegrees);
        }

    }
}
