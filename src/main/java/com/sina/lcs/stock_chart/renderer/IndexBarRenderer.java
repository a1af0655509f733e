/*
 * Draws the indicator bars under a K-line chart and marks where dashed vertical grid lines and
 * date labels go. Each bar takes its entry's own color, or else the increase color when its value
 * is above zero and the decrease color otherwise. When turnover values are supplied, a vertical
 * line is drawn through the bar's center. drawDataSet records grid-line candidates in xAxisValues
 * during the bar pass, and drawExtras then reads that list, draws the lines and labels, and clears
 * it, so drawExtras must follow drawDataSet in the same frame. lineType chooses both the marker
 * rule (fixed bar spacing for minute charts, month changes otherwise) and the label format.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.stock_chart.model.KLineXAxisLine;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.theme.ThemeConfig;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * K线指标的柱状图
 */
public class IndexBarRenderer extends BarChartRenderer {
    /**
     * Defaults to the daily period, so markers fall on month changes and labels read year-month
     * until setLineType is called.
     */
    private LineType lineType = LineType.k1d;
    private Paint mGridPaint = new Paint();
    private Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds the marker candidates for the current frame: filled in drawDataSet, then consumed and
     * cleared in drawExtras.
     */
    private List<KLineXAxisLine> xAxisValues = new ArrayList<>();

    public IndexBarRenderer(BarDataProvider provider, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(provider, animator, viewPortHandler);
    }

    public void setLineType(LineType lineType) {
        this.lineType = lineType;
    }

    /**
     * The turnover overlay in drawDataSet runs only when this is above zero, because bar heights
     * are scaled against it.
     */
    public void setChartHeight(int chartHeight) {
        this.chartHeight = chartHeight;
    }

    /**
     * 决定每根柱状线的颜色
     */
    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        // Reference time for the month-change rule. It starts null so the first drawn bar becomes
        // the reference without adding a marker.
        DateTime lastTime = null;  //上一个点的时间

        // A new list for every data set, so if there are several bar data sets only the last one's
        // markers reach drawExtras.
        xAxisValues = new ArrayList<>();//x轴标线
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));

        final boolean drawBorder = dataSet.getBarBorderWidth() > 0.f;

        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        // draw the bar shadow before the values
        if (mChart.isDrawBarShadowEnabled()) {
            mShadowPaint.setColor(dataSet.getBarShadowColor());

            BarData barData = mChart.getBarData();

            final float barWidth = barData.getBarWidth();
            final float barWidthHalf = barWidth / 2.0f;
            float x;

            // Animation limits how many shadows are drawn: for example, 100 entries at phaseX 0.5
            // gives ceil(50) = 50 shadows.
            for (int i = 0, count = Math.min((int) Math.ceil((float) (dataSet.getEntryCount()) * phaseX), dataSet.getEntryCount());
                 i < count;
                 i++) {
                BarEntry e = dataSet.getEntryForIndex(i);
                x = e.getX();

                mBarShadowRectBuffer.left = x - barWidthHalf;
                mBarShadowRectBuffer.right = x + barWidthHalf;

                trans.rectValueToPixel(mBarShadowRectBuffer);

                // Entries are ordered by x, so shadows left of the viewport are skipped and the
                // first one past the right edge ends the loop.
                if (!mViewPortHandler.isInBoundsLeft(mBarShadowRectBuffer.right))
                    continue;

                if (!mViewPortHandler.isInBoundsRight(mBarShadowRectBuffer.left))
                    break;

                mBarShadowRectBuffer.top = mViewPortHandler.contentTop();
                mBarShadowRectBuffer.bottom = mViewPortHandler.contentBottom();

                c.drawRect(mBarShadowRectBuffer, mShadowPaint);
            }
        }

        // initialize the buffer
        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());

        // After feed, the buffer holds four floats per bar (left, top, right, bottom); j / 4 is
        // therefore the entry index.
        buffer.feed(dataSet);

        // Converts the bar corners from chart values to pixels in place; the y values grow
        // downwards from here on.
        trans.pointValuesToPixel(buffer.buffer);

        final boolean isSingleColor = dataSet.getColors().size() == 1;

        if (isSingleColor) {
            mRenderPaint.setColor(dataSet.getColor());
        }

        int count = 0;
        int currentValuesPointer = 0;
        for (int j = 0; j < buffer.size(); j += 4) {

            // Bars wholly left of the viewport are skipped before they reach the turnover pointer
            // or the marker counter, so both count visible bars only.
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                continue;

            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                break;

            if (!isSingleColor) {
                // Set the color for the currently drawn value. If the index
                // is out of bounds, reuse colors.
                mRenderPaint.setColor(dataSet.getColor(j / 4));
            }

            // A color set on the entry wins over both the data-set colors and the sign-based
            // colors; a value of exactly zero gets the decrease color.
            BarEntry barEntry = dataSet.getEntryForIndex(j / 4);
            if (barEntry.getColor() != null) {
                mRenderPaint.setColor(barEntry.getColor());
            } else {
                // 设置指标柱的颜色
                if (barEntry.getY() > 0) {
                    mRenderPaint.setColor(dataSet.getIncreaseColor());//横截线上方的柱
                } else {
                    mRenderPaint.setColor(dataSet.getDecreaseColor());//横截线下方的柱
                }
            }

            // 绘制换手率
            if (null != hslData && hslData.length > 0 && chartHeight > 0 && barEntry.getGkpHSL() != Float.NaN) {
                // Pixel y of the bar's bottom edge; the turnover line is measured from here.
                float baseY = buffer.buffer[j + 3]; //柱底部的y坐标
                // The pointer moves only for bars that reach this branch, so hslData is read by
                // visible-bar order and not by entry index.
                float v = hslData[currentValuesPointer++];
                //数值范围
                float all = (minValue < 0 ? -minValue : minValue) + maxValue;
                float valueHeight = 1f * Math.abs(v) / all * chartHeight;//换手率对应的高度
                float rate;
                // Negative turnover goes down the screen (larger y) and positive goes up.
                if(v < 0){
                    rate = baseY + valueHeight;
                }else {
                    rate = baseY - valueHeight;
                }
                Log.i("BarRendere", "ChartHeight：" + chartHeight + "   all"  + all + "   Max:" + maxValue);

                // Pixel y of the bar's top edge, where the line starts when it reaches past the
                // bar.
                float start = buffer.buffer[j + 1];
                //突破上限 线段由上往下画
                if (rate > baseY && start > baseY && rate > start) {
                    c.drawLine((buffer.buffer[j] + buffer.buffer[j + 2]) / 2, start, (buffer.buffer[j] + buffer.buffer[j + 2]) / 2, rate, mHSLPaint);
                }
                //突破下限 线段由下往上画
                else if (rate < baseY && start < baseY && rate < start) {
                    c.drawLine((buffer.buffer[j] + buffer.buffer[j + 2]) / 2, start, (buffer.buffer[j] + buffer.buffer[j + 2]) / 2, rate, mHSLPaint);
                }
                //跨越基线 此时线段从基线开始画
                else if ((rate > baseY && start < baseY) || (rate < baseY && start > baseY)) {
                    // When the bar and the turnover point lie on opposite sides of baseY, the line
                    // starts at baseY instead of at the bar top.
                    c.drawLine((buffer.buffer[j] + buffer.buffer[j + 2]) / 2, baseY, (buffer.buffer[j] + buffer.buffer[j + 2]) / 2, rate, mHSLPaint);
                }

            }

            DateTime time;
            // Takes the time from QuoteData, then from the trading-day bean, and otherwise reuses
            // lastTime. Any other non-null data type fails the cast.
            if (barEntry.getData() instanceof QuoteData) {
                time = ((QuoteData) barEntry.getData()).tradeDate;
            } else {
                GkpResponse.DataBean data = (GkpResponse.DataBean) barEntry.getData();
                if (null != data) {
                    time = data.getTradingDay();
                } else {
                    time = lastTime;
                }
            }

            // lastTime为空时以当前点的时间作为起点
            if (null == lastTime) {
                // The first bar with a time becomes the reference, and nothing is recorded for it
                // under the month rule.
                lastTime = time;
            }

            // 记录x轴标线：分时每隔18个点记录一次，其他周期在月份变化时记录
            if (null != lastTime) {
                // Minute charts add a marker when 18 bars have gone by since the last marker,
                // which is the 19th visible bar. Other periods compare only the month with
                // lastTime, which moves only when a marker is added. For example, bars on the
                // 30th, the 31st and then the 1st add one marker at the 1st.
                if (LineType.isMinute(lineType)) {
                    if (count == 18) {
                        // The x stored is the bar's horizontal center in pixels, and j / 4 is the
                        // entry index that drawExtras uses for spacing.
                        xAxisValues.add(new KLineXAxisLine(time, j / 4, (buffer.buffer[j] + buffer.buffer[j + 2]) / 2, 0, 0));
                        count = 0;
                        lastTime = time;
                    } else {
                        count++;
                    }
                }else {
                    int monthOfYear = lastTime.getMonthOfYear();
                    if (time.getMonthOfYear() != monthOfYear){
                        xAxisValues.add(new KLineXAxisLine(time, j / 4, (buffer.buffer[j] + buffer.buffer[j + 2]) / 2, 0, 0));
                        lastTime = time;
                    }
                }
            }

            // Style comes from the entry, so single bars can be drawn filled or as outlines.
            mRenderPaint.setStyle(barEntry.getStyle());

            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint);

            if (drawBorder) {
                // The border uses the same rectangle as the fill and is drawn on top of it.
                c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mBarBorderPaint);
            }
        }
    }


    /**
     * 给指标框添加网格线
     */
    @Override
    public void drawExtras(Canvas c) {
        // Paints are set up again on every call so theme colors are read fresh; the dash is 8 px
        // on and 10 px off.
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setColor(ThemeConfig.themeConfig.kline.grid_color);
        mGridPaint.setStrokeWidth(1);
        mGridPaint.setPathEffect(new DashPathEffect(new float[]{8, 10}, 0));

        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(ThemeConfig.themeConfig.kline.left_axis_label_color);
        labelPaint.setTextSize(Utils.convertDpToPixel(10f));

        //限制边界纵线绘制。参考统计过滤纵线绘制条件。1.与上一个纵坐标记录相隔15条数据且 与上一个纵坐标大于窗口内容宽度四分之一，2.与上一个纵坐标大于窗口内容宽度三分之一并绘制纵坐标，
        int lastLineIndex = -1;
        // A value of -1 in both trackers marks "nothing drawn yet", so the first candidate is
        // always drawn.
        float lastLineXFloat = -1;
        for (int i = 0; i < xAxisValues.size(); i++) {
            KLineXAxisLine xline = xAxisValues.get(i);
            if (lastLineXFloat == -1 && lastLineIndex == -1) {
                // Each accepted marker draws two segments: from its top up to offsetTop, and from
                // its bottom down to contentBottom.
                c.drawPath(buildVerPath(xline.getX(),
                        xline.getTop(),
                        mViewPortHandler.offsetTop()), mGridPaint);

                c.drawPath(buildVerPath(xline.getX(),
                        xline.getBottom(),
                        mViewPortHandler.contentBottom()), mGridPaint);
                lastLineXFloat = xline.getX();
                lastLineIndex = xline.getIndex();
                drawLabel(c, xline);
            } else {
                float nowLineXFloat = xline.getX();
                // A marker is kept if it is at least 15 entries and a quarter of the content width
                // from the last drawn one, or a third of the width away whatever its index gap.
                // With a width of 900, a gap of 240 px and 20 entries passes, while 240 px and 10
                // entries is rejected because it needs 300 px.
                if (xline.getIndex() - lastLineIndex >= 15 && (nowLineXFloat - lastLineXFloat >= mViewPortHandler.contentWidth() / 4)) {
                    c.drawPath(buildVerPath(xline.getX(), xline.getTop(), mViewPortHandler.offsetTop()), mGridPaint);

                    c.drawPath(buildVerPath(xline.getX(), xline.getBottom(), mViewPortHandler.contentBottom()), mGridPaint);
                    lastLineXFloat = xline.getX();
                    lastLineIndex = xline.getIndex();
                    drawLabel(c, xline);
                } else if (nowLineXFloat - lastLineXFloat >= mViewPortHandler.contentWidth() / 3) {
                    c.drawPath(buildVerPath(xline.getX(), xline.getTop(), mViewPortHandler.offsetTop()), mGridPaint);

                    c.drawPath(buildVerPath(xline.getX(), xline.getBottom(), mViewPortHandler.contentBottom()), mGridPaint);
                    lastLineXFloat = xline.getX();
                    lastLineIndex = xline.getIndex();
                    drawLabel(c, xline);
                }
            }
        }
        // Clearing means a second drawExtras with no bar pass in between draws no lines.
        xAxisValues.clear();
    }

    /**
     * 绘制x轴标签
     */
    private void drawLabel(Canvas c, KLineXAxisLine mLine) {
        String dateStr;
        // Minute labels read month-day hour:minute with the minute zero-padded, so 9 and 5 become
        // "9:05". Other periods read year-month with the month zero-padded, as in "-03".
        if (LineType.isMinute(lineType)) {
            int monthOfYear = mLine.getTime().getMonthOfYear();
            int dayOfMonth = mLine.getTime().getDayOfMonth();
            int hour = mLine.getTime().getHourOfDay();
            int minute = mLine.getTime().getMinuteOfHour();

            dateStr = monthOfYear + "-" + dayOfMonth + " " + (hour + ":" + (minute < 10 ? "0" + minute : minute));
        } else {
            int year = mLine.getTime().getYear();
            int month = mLine.getTime().getMonthOfYear();

            dateStr = year + "-" + (month > 9 ? month : "0" + month);
        }

        // 标签位置限制在内容区域左右边界之内
        float yPos = mViewPortHandler.contentHeight() + Utils.calcTextHeight(labelPaint, "A") * 4 / 2.5f;
        float xPos = Utils.calcTextWidth(labelPaint, dateStr);
        // The label is centered on the line and then clamped. Example: width 60 at x = 30 starts
        // at 0, which is moved to offsetLeft; a label that would end past contentRight is shifted
        // left to end there.
        float shouldLineXFloat = (mLine.getX() - xPos / 2f);
        if ((shouldLineXFloat < mViewPortHandler.offsetLeft())) {
            shouldLineXFloat = mViewPortHandler.offsetLeft();
        }

        if ((shouldLineXFloat + xPos) > mViewPortHandler.contentRight()) {
            shouldLineXFloat = mViewPortHandler.contentRight() - xPos;
        }
        c.drawText(dateStr, shouldLineXFloat, yPos, labelPaint);
    }


    /**
     * Builds a new Path for each vertical segment, from (x, top) to (x, bottom).
     */
    private Path buildVerPath(float x, float top, float bottom) {
        Path path = new Path();
        path.moveTo(x, top);
        path.lineTo(x, bottom);
        return path;
    }
}
