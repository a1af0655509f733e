/*
 * Draws the frame of the candle chart's plot area in place of the x-axis grid lines. The
 * constructor sets up a thin solid paint. drawGridLine ignores its arguments and draws the left,
 * right, bottom and top borders, so every call draws the same frame.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.stock_chart.theme.ThemeConfig;

public class KlineXAxisRenderer extends XAxisRenderer {

    public KlineXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
        // Half a dp in pixels, but never thinner than 1 px, so the border stays visible on
        // low-density screens.
        float lineWidth = Utils.convertDpToPixel(0.5f);
        lineWidth = lineWidth < 1 ? 1 : lineWidth;
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setColor(ThemeConfig.themeConfig.kline.bottom_axis_line_color);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Field initialisers run before the constructor body, so this paint already exists when the
     * constructor sets it up.
     */
    private Paint mPaint = new Paint();

    @Override
    protected void drawGridLine(Canvas c, float x, float y, Path gridLinePath) {
        //  绘制左边界线
        c.drawLine(mViewPortHandler.offsetLeft(), mViewPortHandler.offsetTop(),
                mViewPortHandler.offsetLeft(), mViewPortHandler.contentBottom(),
                mPaint);

        //  绘制右边界线
        c.drawLine(mViewPortHandler.contentRight(), mViewPortHandler.offsetTop(),
                mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(),
                mPaint);

        //  绘制底部边界线

        c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom() - 1,
                mViewPortHandler.contentRight(), mViewPortHandler.contentBottom() - 1,
                mPaint);

        // Top border; drawn as a path with no path effect, it comes out as a solid line.
        c.drawPath(buildPath(mViewPortHandler.offsetTop()), mPaint);

    }

    /**
     * A horizontal line from the left offset to the content's right edge at pixel y.
     */
    private Path buildPath(float y) {
        Path path = new Path();
        path.moveTo(mViewPortHandler.offsetLeft(), y);
        path.lineTo(mViewPortHandler.contentRight(), y);
        return path;
    }

    private Path buildVerPath(float x, float y, float contentBottom) {
        Path path = new Path();
        path.moveTo(x, y);
        path.lineTo(x, contentBottom);
        return path;
    }

}
