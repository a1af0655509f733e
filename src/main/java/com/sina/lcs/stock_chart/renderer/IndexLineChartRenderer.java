/*
 * Draws a price line chart and, while building its line segments, collects x-axis markers that
 * drawExtras later turns into dashed vertical grid lines with date or time labels. drawLinear
 * follows the charting library's own line drawing. In its single-colour branch it also reads each
 * entry's time, then records a marker every 19 minute entries or at each change of month. The
 * marker list is shared state that drawLinear fills and drawExtras reads and then clears, so the
 * markers only appear when drawLinear has run first in the same frame. setLineType chooses between
 * the minute and the month rules and sets the label format.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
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

public class IndexLineChartRenderer extends LineChartRenderer {
    private Paint mGridPaint = new Paint();
    private Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Markers from the last drawLinear call, each holding a time, an index and a pixel x;
     * drawExtras empties the list after drawing them.
     */
    private List<KLineXAxisLine> xAxisValues = new ArrayList<>();
    /**
     * Chooses the marker rule in drawLinear and the label format in drawLabel; LineType.isMinute
     * decides which branch is taken.
     */
    private LineType lineType = LineType.k1d;

    public IndexLineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public void setLineType(LineType lineType) {
        this.lineType = lineType;
    }

    @Override
    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        // A new list on each call, so with several data sets only the markers of the last one
        // drawn remain for drawExtras.
        xAxisValues = new ArrayList<>();

        int entryCount = dataSet.getEntryCount();

        final boolean isDrawSteppedEnabled = dataSet.isDrawSteppedEnabled();
        // A plain segment needs 2 points, while a stepped one needs 4 (a horizontal leg, then a
        // vertical leg), with 2 floats per point.
        final int pointsPerEntryPair = isDrawSteppedEnabled ? 4 : 2;

        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        float phaseY = mAnimator.getPhaseY();

        mRenderPaint.setStyle(Paint.Style.STROKE);

        Canvas canvas = null;

        // Dashed sets are drawn into the library's bitmap canvas and the rest straight onto c; the
        // fill below always goes to c.
        if (dataSet.isDashedLineEnabled()) {
            canvas = mBitmapCanvas;
        } else {
            canvas = c;
        }

        mXBounds.set(mChart, dataSet);


        // if drawing filled is enabled
        if (dataSet.isDrawFilledEnabled() && entryCount > 0) {
            drawLinearFill(c, dataSet, trans, mXBounds);
        }

        // more than 1 color
        if (dataSet.getColors().size() > 1) {

            // One segment needs 4 floats, or 8 when stepped, so the buffer is grown to twice that
            // only when it is too small.
            if (mLineBuffer.length <= pointsPerEntryPair * 2)
                mLineBuffer = new float[pointsPerEntryPair * 4];

            for (int j = mXBounds.min; j <= mXBounds.range + mXBounds.min; j++) {

                Entry e = dataSet.getEntryForIndex(j);

                if (e == null) continue;

                mLineBuffer[0] = e.getX();
                mLineBuffer[1] = e.getY() * phaseY;

                // Every entry except the last is paired with the next one; a missing next entry
                // ends the loop.
                if (j < mXBounds.max) {

                    e = dataSet.getEntryForIndex(j + 1);

                    if (e == null) break;

                    if (isDrawSteppedEnabled) {
                        mLineBuffer[2] = e.getX();
                        mLineBuffer[3] = mLineBuffer[1];
                        mLineBuffer[4] = mLineBuffer[2];
                        mLineBuffer[5] = mLineBuffer[3];
                        mLineBuffer[6] = e.getX();
                        mLineBuffer[7] = e.getY() * phaseY;
                    } else {
                        mLineBuffer[2] = e.getX();
                        mLineBuffer[3] = e.getY() * phaseY;
                    }
                } else {
                    // The last entry becomes a zero-length segment from itself to itself.
                    mLineBuffer[2] = mLineBuffer[0];
                    mLineBuffer[3] = mLineBuffer[1];
                }

                trans.pointValuesToPixel(mLineBuffer);

                // Segments are in x order, so once a start point lies past the right edge, none of
                // the later ones can be visible.
                if (!mViewPortHandler.isInBoundsRight(mLineBuffer[0]))
                    break;

                // make sure the lines don't do shitty things outside bounds
                if (mViewPortHandler.isInBoundsLeft(mLineBuffer[2])
                        && (mViewPortHandler.isInBoundsTop(mLineBuffer[1])
                        || mViewPortHandler.isInBoundsBottom(mLineBuffer[3]))) {

                    // get the color that is set for this line-segment
                    mRenderPaint.setColor(dataSet.getColor(j));

                    canvas.drawLines(mLineBuffer, 0, pointsPerEntryPair * 2, mRenderPaint);
                }
            }
        } else { // only one color per dataset
            // Every visible entry adds pointsPerEntryPair points of 2 floats each, and the buffer
            // is grown to twice the size that needs; for example, 100 plain entries need 400
            // floats, so 800 are allocated.
            if (mLineBuffer.length < Math.max((entryCount) * pointsPerEntryPair, pointsPerEntryPair) * 2)
                mLineBuffer = new float[Math.max((entryCount) * pointsPerEntryPair, pointsPerEntryPair) * 4];

            // nothing is drawn when the first visible entry is missing
            if (dataSet.getEntryForIndex(mXBounds.min) != null) {
                Entry e1, e2;

                int index = 0;
                DateTime lastTime = null;
                int count = 0;
                for (int x = mXBounds.min; x <= mXBounds.range + mXBounds.min; x++) {
                    // Each segment runs from the previous entry to this one, and index 0 is paired
                    // with itself, which gives a zero-length segment.
                    e1 = dataSet.getEntryForIndex(x == 0 ? 0 : x - 1);
                    e2 = dataSet.getEntryForIndex(x);

                    if (e1 == null || e2 == null) continue;

                    mLineBuffer[index++] = e1.getX();
                    mLineBuffer[index++] = e1.getY() * phaseY;

                    // The stepped form writes e1, then (e2.x, e1.y) twice, then e2, which gives a
                    // horizontal leg and then a vertical one.
                    if (isDrawSteppedEnabled) {
                        mLineBuffer[index++] = e2.getX();
                        mLineBuffer[index++] = e1.getY() * phaseY;
                        mLineBuffer[index++] = e2.getX();
                        mLineBuffer[index++] = e1.getY() * phaseY;
                    }

                    mLineBuffer[index++] = e2.getX();
                    mLineBuffer[index++] = e2.getY() * phaseY;

                    DateTime tTime;
                    // Entry data has to be QuoteData, a GkpResponse.DataBean or null, because any
                    // other type makes this cast throw; null data reuses the previous time.
                    if (e2.getData() instanceof QuoteData) {
                        tTime = ((QuoteData) e2.getData()).tradeDate;
                    } else {
                        GkpResponse.DataBean data = (GkpResponse.DataBean) e2.getData();
                        if (data != null) {
                            tTime = data.getTradingDay();
                        } else {
                            tTime = lastTime;
                        }
                    }
                    // The first known time becomes the baseline; while it is still null, no marker
                    // is checked.
                    if (lastTime == null) {
                        lastTime = tTime;
                    }
                    if (lastTime != null) {
                        if (LineType.isMinute(lineType)) {
                            // a grid line every 19 minute entries
                            if (count == 18) {
                                // The last two floats written are e2's value-space coordinates,
                                // and they are still unconverted here.
                                float x1 = mLineBuffer[index - 2];
                                float y1 = mLineBuffer[index - 1];
                                float[] pts = new float[]{x1, y1};
                                // The point is copied and converted on its own because the full
                                // buffer is turned into pixels only after the loop. count counts
                                // up from 0 to 18, so the 19th entry records a marker and resets
                                // it.
                                trans.pointValuesToPixel(pts);
                                float pixelX = pts[0];
                                xAxisValues.add(new KLineXAxisLine(tTime, x, pixelX, pixelX, pts[1]));
                                lastTime = tTime;
                                count = 0;
                            } else {
                                count++;
                            }
                        } else {
                            int lastMonth = lastTime.getMonthOfYear();
                            int curMonth = tTime.getMonthOfYear();

                            // a grid line at each change of month
                            if ((curMonth != lastMonth)) {
                                float x1 = mLineBuffer[index - 2];
                                float y1 = mLineBuffer[index - 1];
                                float[] pts = new float[]{x1, y1};
                                trans.pointValuesToPixel(pts);
                                float pixelX = pts[0];
                                xAxisValues.add(new KLineXAxisLine(tTime, x, pixelX, pixelX, pts[1]));
                                // Moving the baseline means the next marker needs the month to
                                // change again from this entry's month.
                                lastTime = tTime;
                            }
                        }
                    }
                }
                if (index > 0) {
                    trans.pointValuesToPixel(mLineBuffer);

                    // Float count to draw: for example, a range of 59 with plain segments gives 60
                    // × 2 × 2 = 240 floats, which is 60 lines.
                    final int size = Math.max((mXBounds.range + 1) * pointsPerEntryPair, pointsPerEntryPair) * 2;

                    mRenderPaint.setColor(dataSet.getColor());

                    canvas.drawLines(mLineBuffer, 0, size, mRenderPaint);
                }
            }
        }
        // Clears any path effect on the shared render paint so the next drawing is not dashed.
        mRenderPaint.setPathEffect(null);

    }

    @Override
    public void drawExtras(Canvas c) {
        // The paints are set on every call, so a theme change shows up on the next frame; the grid
        // uses 8 px dashes with 10 px gaps.
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setColor(ThemeConfig.themeConfig.kline.grid_color);
        mGridPaint.setStrokeWidth(1);
        mGridPaint.setPathEffect(new DashPathEffect(new float[]{8, 10}, 0));

        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(ThemeConfig.themeConfig.kline.left_axis_label_color);
        labelPaint.setTextSize(Utils.convertDpToPixel(10f));


        int lastMonth = -1;
        float lastX = -1;

        for (int i = 0; i < xAxisValues.size(); i++) {

            KLineXAxisLine axisLine = xAxisValues.get(i);

            // Both sentinels are still -1 only at the first marker, so the first marker is always
            // drawn.
            if (lastX == -1 && lastMonth == -1) {
                c.drawPath(buildVerPath(axisLine.getX()), mGridPaint);
                lastX = axisLine.getX();
                lastMonth = axisLine.getIndex();
                drawLabel(c, axisLine);
                continue;
            }

            float x = axisLine.getX();


            int month = axisLine.getIndex();
            // A marker is kept if its getIndex value is at least 15 past the last kept one and it
            // lies a quarter of the content width away, or else if it lies a third away; with a
            // 900 px width, that means 225 px for the first case or 300 px for the second.
            if (month - lastMonth >= 15 && x - lastX >= mViewPortHandler.contentWidth() / 4) {
                c.drawPath(buildVerPath(axisLine.getX()), mGridPaint);
                lastX = axisLine.getX();
                lastMonth = axisLine.getIndex();
                drawLabel(c, axisLine);
            } else if (x - lastX >= mViewPortHandler.contentWidth() / 3) {
                c.drawPath(buildVerPath(axisLine.getX()), mGridPaint);
                lastX = axisLine.getX();
                lastMonth = axisLine.getIndex();
                drawLabel(c, axisLine);
            }

        }
        // Cleared so these markers are not drawn again before drawLinear refills the list.
        xAxisValues.clear();
    }

    /**
     * Minute charts show month-day hour:minute with the minutes padded to two digits, for example
     * 5 becomes "05"; other charts show the year and a two-digit month.
     */
    private void drawLabel(Canvas c, KLineXAxisLine axisLine) {
        String text;
        if (LineType.isMinute(lineType)) {
            int month = axisLine.getTime().getMonthOfYear();
            int day = axisLine.getTime().getDayOfMonth();

            int hour = axisLine.getTime().getHourOfDay();
            int minute = axisLine.getTime().getMinuteOfHour();

            text = month +
                    "-" +
                    day +
                    " " +
                    hour +
                    ":" +
                    (minute < 10 ? ("0" + minute) : minute);
        } else {
            int year = axisLine.getTime().getYear();
            int month = axisLine.getTime().getMonthOfYear();
            text = year +
                    "-" + (month > 9 ? month : "0" + month);
        }

        float contentHeight = mViewPortHandler.contentHeight();

        // 4 / 2.5 = 1.6, so the baseline sits 1.6 text heights below contentHeight, which puts it
        // under the plot.
        float y = contentHeight + Utils.calcTextHeight(labelPaint, "A") * 4 / 2.5f;
        float width = Utils.calcTextWidth(labelPaint, text);
        float x = axisLine.getX() - width / 2f;
        // The label is centred on the marker and then clamped between offsetLeft and contentRight.
        // The right clamp is applied last, so it wins when the text is wider than the content.
        if (x < mViewPortHandler.offsetLeft()) {
            x = mViewPortHandler.offsetLeft();
        }
        if (x + width > mViewPortHandler.contentRight()) {
            x = mViewPortHandler.contentRight() - width;
        }
        c.drawText(text, x, y, labelPaint);
    }

    /**
     * A vertical line from the top offset to the bottom of the content area at pixel x.
     */
    private Path buildVerPath(float x) {
        Path path = new Path();
        path.moveTo(x, mViewPortHandler.offsetTop());
        path.lineTo(x, mViewPortHandler.contentBottom());
        return path;
    }
}
