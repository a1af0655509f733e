/*
 * Draws a line chart with a pulsing dot at a point read from mLineBuffer. drawExtras draws a solid
 * dot plus a translucent halo whose size or alpha comes from the increase field. The Handler
 * callback advances increase on each tick and invalidates a 20 px square around the dot, which
 * triggers the next draw. setStopDraw drops the handler, which ends both the ticks and the dot
 * drawing.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.stock_chart.theme.ThemeConfig;

public class AvgLineChartRenderer extends LineChartRenderer {

    private int xPos;
    private int yPos;
    private Paint mCirclePaint;
    private Paint mACirclePaint;
    private View chart;
    /**
     * Animation progress. In the growing phase it climbs from 0 toward 1 and scales the halo
     * radius. In the fading phase it falls from 0.22 to 0 and sets the halo alpha.
     */
    private float increase;
    private boolean increaseState = true;
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Nothing is invalidated until drawExtras has recorded a dot position with positive
            // coordinates.
            if (xPos > 0 && yPos > 0) {
                chart.postInvalidate(xPos - 10, yPos - 10, xPos + 10, yPos + 10);
            }

            if (msg != null) {
                // Growing phase: each tick adds 0.015, so about 67 ticks take it from 0 to 1. It
                // then switches to fading at 0.22.
                if (msg.what == 0) {
                    if (increaseState) {
                        if (increase < 1) {
                            increase += .015;
                        }
                        if (increase >= 1) {
                            increaseState = !increaseState;
                            increase = .22f;
                        }
                    } else {
                        // Fading phase: each tick subtracts 0.003, so about 73 ticks take 0.22
                        // down to 0. It then returns to growing at exactly 0.
                        if (increase > .22) {
                            increase = .22f;
                        }
                        if (increase > 0) {
                            increase -= .003;
                        }
                        if (increase <= 0) {
                            increaseState = !increaseState;
                            increase = 0f;
                        }
                    }
                }
                if (handler != null) {
                    // Exactly 0 at the start of the growing phase marks the end of a cycle, so the
                    // next tick waits 1000 ms. Otherwise ticks follow every 8 ms.
                    if (increase == 0f && increaseState) {
                        handler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        handler.sendEmptyMessageDelayed(0, 8);
                    }
                }
                return true;
            }
            return false;
        }
    };
    /**
     * Created with the callback above. Per Android's Handler, it is bound to the looper of the
     * thread that constructs this renderer.
     */
    private Handler handler = new Handler(callback);

    public AvgLineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler, View view) {
        super(chart, animator, viewPortHandler);

        this.chart = view;
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mACirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mACirclePaint.setColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
        mACirclePaint.setStyle(Paint.Style.FILL);
        mACirclePaint.setAlpha(56);
    }

    /**
     * After this call drawExtras neither draws the dot nor posts a tick. A tick already being
     * handled also finds the handler null and does not reschedule.
     */
    public void setStopDraw() {
        if (handler != null) {
            handler.removeMessages(0);
        }
        handler = null;
        callback = null;
    }

    @Override
    public void drawExtras(Canvas c) {
        super.drawExtras(c);
        // Starts a tick only when none is pending, so each redraw leaves only one tick chain running.
        boolean tickPending = handler != null && handler.hasMessages(0);
        int lineBufferLength = mLineBuffer.length;
        // Reads the x,y pair just below index circle. For example, a visible range of 9 gives
        // circle = 40, so indices 38 and 39 are read. The floor of 2 keeps circle at least 4.
        int circle = Math.max((mXBounds.range + 1) * 2, 2) * 2;
        if (lineBufferLength > circle) {
            xPos = (int) mLineBuffer[circle - 2];
            yPos = (int) mLineBuffer[circle - 1];
            // The dot is skipped when it lies within 10 px of the right edge of the content.
            if (xPos + 10 < mViewPortHandler.contentRight()) {
                if (handler != null) {
                    c.drawCircle(xPos, yPos, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, chart.getContext().getResources().getDisplayMetrics()), mCirclePaint);
                    // While growing, the halo stays at alpha 56 and its radius runs from 2.5 dp up
                    // to 6.5 dp. While fading, it keeps 6.5 dp and its alpha starts at 255 × 0.22
                    // ≈ 56, so the switch between phases shows no visible jump.
                    if (increaseState) {
                        mACirclePaint.setAlpha(56);
                        c.drawCircle(xPos, yPos, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f + 4 * increase, chart.getContext().getResources().getDisplayMetrics()), mACirclePaint);
                    } else {
                        mACirclePaint.setAlpha((int) (255 * increase));
                        c.drawCircle(xPos, yPos, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.5f, chart.getContext().getResources().getDisplayMetrics()), mACirclePaint);
                    }
                    if (!tickPending) {
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        }
    }
}
