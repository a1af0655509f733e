/*
 * Draws a candlestick K-line chart, replacing the data, value, extra and highlight passes of the
 * charting library's candle renderer. drawDataSet walks the visible entries and draws a shadow and
 * body for each. It stores each candle's pixel coordinates in its QuoteData.xochl and records
 * date-boundary markers in xAxisValues. drawExtras later reads those markers to draw dashed
 * vertical grid lines. When the adapter enables the DK flag, each entry's bsType is recomputed
 * from its bs string and used for small triangles and shaded trend triangles; the KP flag adds
 * circles. drawHighlighted draws the crosshair with price and date labels.
 */
package com.sina.lcs.stock_chart.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.model.KLineXAxisLine;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.view.KlineChartView;
import com.sina.lcs.stock_chart.view.adapter.KlineChartAdapter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

@NBSInstrumented
public class KlineCandleStickRender extends CandleStickChartRenderer {
    private static final String TAG = "KlineCandleStickRender";
    /**
     * Fill paint for the shaded trend triangles; its colour is set per segment in
     * onDrawTendTriAngle.
     */
    private Paint trendpaint = new Paint();
    private Paint bsTrianglePaint = new Paint();
    private Paint kpbsPaint = new Paint();
    private Paint mGridPaint = new Paint();
    /**
     * Copied from the adapter's isShowDK on each drawData; it keeps its previous value (initially
     * false) when the chart or adapter is of another type.
     */
    private boolean drawBsPoint;
    private boolean drawKPBS;
    private Context mContext;
    /**
     * Animation phase, multiplied into every y value before it is transformed to pixels.
     */
    private float phaseY;
    private LineType lineType = LineType.k1d;

    /**
     * Holds two segments as x,y pairs: high to the upper body edge, then low to the lower body
     * edge. After transformation, index 1 is the high pixel y and index 5 is the low pixel y. The
     * marker helpers read these values for the entry currently being drawn.
     */
    private float[] mShadowBuffers = new float[8];
    /**
     * Body rectangle as left, close, right, open; in pixels after transformation. The triangle and
     * circle helpers derive their size from its width.
     */
    private float[] mBodyBuffers = new float[4];
    private float[] mRangeBuffers = new float[4];
    private float[] mOpenBuffers = new float[4];
    private float[] mCloseBuffers = new float[4];

    /**
     * Entry last classified by drawBsPoint in the current frame; drawData resets it to null.
     */
    private QuoteData prePointQuoteData;
    /**
     * Segment being filled by drawTrendtriAngle; list holds the finished segments.
     */
    private ArrayList<CandleEntry> itemList;
    private ArrayList<ArrayList<CandleEntry>> list;
    private Transformer trans;

    /**
     * Date-boundary markers from the most recent drawDataSet call, read by drawExtras.
     */
    private List<KLineXAxisLine> xAxisValues = new ArrayList<>();

    public KlineCandleStickRender(CandleDataProvider chart, ChartAnimator animator,
                                  ViewPortHandler viewPortHandler,Context context) {
        super(chart, animator, viewPortHandler);
        mContext = context;
    }

    public void setLineType(LineType lineType) {
        this.lineType = lineType;
    }

    /**
     * Left empty because the coordinate buffers are field arrays allocated once with fixed sizes.
     */
    @Override
    public void initBuffers() {

    }

    @Override
    public void drawData(Canvas c) {

        CandleData candleData = mChart.getCandleData();
        // Cleared so the first entry of each frame takes its buy/sell type from its own bs value
        // and not from the previous frame's last entry.
        prePointQuoteData = null;
        if (candleData != null) {
            // The flags are refreshed only for a KlineChartView whose adapter is a
            // KlineChartAdapter.
            if (mChart instanceof KlineChartView) {
                if (((KlineChartView) mChart).getAdapter() instanceof KlineChartAdapter) {
                    drawBsPoint = ((KlineChartAdapter) ((KlineChartView) mChart).getAdapter()).isShowDK();
                    drawKPBS = ((KlineChartAdapter) ((KlineChartView) mChart).getAdapter()).isShowKP();
                }
            }

            for (ICandleDataSet set : candleData.getDataSets()) {
                if (set.isVisible())
                    drawDataSet(c, set);
            }
            // Runs after every candle is drawn because segmentation needs the bsType values and
            // xochl pixel coordinates that drawDataSet wrote.
            if (drawBsPoint) {
                // Fresh lists each frame so segments from earlier frames do not accumulate.
                list = new ArrayList<>();
                itemList = new ArrayList<>();
                for (ICandleDataSet set : candleData.getDataSets()) {
                    drawTrendtriAngle(c, set);
                }
            }
        }
    }


    /**
     * Draws a circle for an entry's kpBs value: -1 means no marker, 1 means buy, and any other
     * value is treated as sell. It uses the current mBodyBuffers width, so it must run right after
     * that entry's body is computed.
     */
    private void onDrawKPBSPoint(Canvas c, QuoteData quoteData) {
        if (quoteData.kpBs == -1) {
            return;
        }
        boolean isBuy = false;
        if (quoteData.kpBs == 1) {
            isBuy = true;
        }

        if (isBuy) {
            kpbsPaint.setColor(Color.parseColor("#ffa980"));
        } else {
            kpbsPaint.setColor(Color.parseColor("#80b5ff"));
        }

        // xochl[4] is the low pixel y and xochl[3] the high pixel y. The buy circle goes below the
        // candle and the sell circle above it.
        float start = isBuy ? quoteData.xochl[4] : quoteData.xochl[3];
        // Example: a body 10 px wide gives radius 0.6*10+0.5 = 6.5, and the centre moves
        // 6.5*1.2+0.5 = 8.3 px past the wick end.
        float d = (mBodyBuffers[2] - mBodyBuffers[0]) * 0.6F + 0.5f;
        start = start + (isBuy ? 1 : -1) * (float) (d * 1.2 + 0.5f);

        c.drawCircle(quoteData.xochl[0], start, d, kpbsPaint);
    }


    /**
     * Splits the visible entries into segments for trend triangles. Each entry whose bsType is not
     * Normal ends the current segment and starts the next, so neighbouring segments share that
     * entry. The last visible entry closes the final segment. Example: indices 0..5 with marks at
     * 2 and 4 give [0,1,2], [2,3,4] and [4,5].
     */
    private void drawTrendtriAngle(Canvas c, ICandleDataSet dataSets) {
        final int minx = mXBounds.min;
        // the bounds are reset inside the loop, so the upper limit is read again each pass
        for (int j = minx; j <= mXBounds.range + mXBounds.min; j++) {
            // get the entry
            mXBounds.set(mChart, dataSets);
            final CandleEntry e = dataSets.getEntryForIndex(j);
            if (e == null)
                continue;
            QuoteData quoteData = (QuoteData) e.getData();
            itemList.add(e);
            // At the upper bound the entry is already appended, so the final segment closes with
            // it included.
            if (j == mXBounds.range + mXBounds.min) {
                list.add(itemList);
                itemList = new ArrayList<>();
                continue;
            }
            // Index 0 never starts a new segment. Any one-entry segment produced at the left edge
            // is skipped later by the size check.
            if (j != 0) {
                if (quoteData.bsType != QuoteData.BsType.Normal) {
                    list.add(itemList);
                    itemList = new ArrayList<>();
                    itemList.add(e);
                }
            }
        }
        trendpaint.setStyle(Paint.Style.FILL_AND_STROKE);
        trendpaint.setStrokeWidth(3);
        for (int i = 0; i < list.size(); i++) {
            onDrawTendTriAngle(list.get(i), c);
        }

    }

    /**
     * Draws one shaded triangle per segment. Its base runs from the first marked entry's close to
     * the last entry's close, and its apex is the segment's highest high for Buy or lowest low for
     * Sell. A leading segment that starts unmarked borrows the first marked entry inside it. If
     * there is none, nothing is drawn.
     */
    private void onDrawTendTriAngle(ArrayList<CandleEntry> entries, Canvas c) {

        if (entries == null || entries.size() <= 1)
            return;

        QuoteData firstQuoteData = (QuoteData) entries.get(0).getData();
        QuoteData lastQuoteData = (QuoteData) entries.get(entries.size() - 1).getData();
        boolean isFind = false;
        if (firstQuoteData.bsType == QuoteData.BsType.Normal) {
            for (CandleEntry entry : entries) {
                if (entry.getData() != null && entry.getData() instanceof QuoteData && ((QuoteData) entry.getData()).bsType != QuoteData.BsType.Normal) {
                    firstQuoteData = (QuoteData) entry.getData();
                    isFind = true;
                    break;
                }

            }
            if (!isFind) {
                return;
            }
        }

        // xochl is laid out as x, open y, close y, high y, low y, all in pixels, so index 2 is the
        // close.
        float[] start = new float[2];
        start[0] = firstQuoteData.xochl[0];
        start[1] = firstQuoteData.xochl[2];
        float[] end = new float[2];
        end[0] = lastQuoteData.xochl[0];
        end[1] = lastQuoteData.xochl[2];
        float[] top = null;
        if (firstQuoteData.bsType == QuoteData.BsType.Buy) {
            CandleEntry candleEntry = getHighest(entries);
            QuoteData quoteData = (QuoteData) candleEntry.getData();
            top = new float[2];
            top[0] = quoteData.xochl[0];
            top[1] = quoteData.xochl[3];
            trendpaint.setColor(Color.parseColor("#50FF5C42"));
        } else if (firstQuoteData.bsType == QuoteData.BsType.Sell) {
            CandleEntry candleEntry = getLowest(entries);
            QuoteData quoteData = (QuoteData) candleEntry.getData();
            top = new float[2];
            top[0] = quoteData.xochl[0];
            top[1] = quoteData.xochl[4];
            trendpaint.setColor(Color.parseColor("#504A92F5"));
        }

        // top stays null when the first entry's type is neither Buy nor Sell, and then no triangle
        // is drawn.
        if (top != null) {
            Path drawPath = new Path();
            drawPath.moveTo(start[0], start[1]);
            drawPath.lineTo(top[0], top[1]);
            drawPath.lineTo(end[0], end[1]);
            drawPath.close();
            c.drawPath(drawPath, trendpaint);
        }
    }

    /**
     * Returns the first entry holding the strictly smallest low, so ties go to the earliest entry;
     * entries must be non-empty.
     */
    private CandleEntry getLowest(ArrayList<CandleEntry> entries) {
        CandleEntry lowestEntry = entries.get(0);

        for (int i = 1; i < entries.size(); i++) {
            if (entries.get(i).getLow() < lowestEntry.getLow()) {
                lowestEntry = entries.get(i);
            }
        }

        return lowestEntry;
    }

    /**
     * Returns the first entry holding the strictly largest high. The loop revisits index 0, which
     * cannot replace itself.
     */
    private CandleEntry getHighest(ArrayList<CandleEntry> entries) {
        CandleEntry highestEntry = entries.get(0);
        for (CandleEntry entry : entries) {
            if (entry.getHigh() > highestEntry.getHigh()) {
                highestEntry = entry;
            }
        }
        return highestEntry;
    }


    @Override
    protected void drawDataSet(Canvas c, ICandleDataSet dataSet) {

        // Reset for each data set, so with several sets only the last set's boundary markers reach
        // drawExtras.
        xAxisValues = new ArrayList<>();

        trans = mChart.getTransformer(dataSet.getAxisDependency());

        phaseY = mAnimator.getPhaseY();

        float barSpace = dataSet.getBarSpace();
        boolean showCandleBar = dataSet.getShowCandleBar();

        mXBounds.set(mChart, dataSet);

        mRenderPaint.setStrokeWidth(dataSet.getShadowWidth());

        DateTime localDateTime = null;//上一根基准线的时间
        // Data-set-wide extremes, so the high/low labels appear only when the extreme candle is
        // within the visible range.
        float yMax = dataSet.getYMax();
        float yMin = dataSet.getYMin();
        boolean isDrawMaxHigh = false;
        boolean isDrawMaxLow = false;
        int count = 0;//画x轴属性的计数
        // draw the body
        for (int j = mXBounds.min; j <= mXBounds.range + mXBounds.min; j++) {

            // get the entry
            CandleEntry e = dataSet.getEntryForIndex(j);

            if (e == null)
                continue;

            QuoteData quoteData = (QuoteData) e.getData();

            final float xPos = e.getX();

            final float open = e.getOpen();
            final float close = e.getClose();
            final float high = e.getHigh();
            final float low = e.getLow();

            if (showCandleBar) {
                // draw the shadow

                mShadowBuffers[0] = xPos;
                mShadowBuffers[2] = xPos;
                mShadowBuffers[4] = xPos;
                mShadowBuffers[6] = xPos;

                // The upper segment ends at the larger of open and close and the lower one at the
                // smaller. The wicks therefore stop at the body edges. For a flat candle both end
                // at the open.
                if (open > close) {
                    mShadowBuffers[1] = high * phaseY;
                    mShadowBuffers[3] = open * phaseY;
                    mShadowBuffers[5] = low * phaseY;
                    mShadowBuffers[7] = close * phaseY;
                } else if (open < close) {
                    mShadowBuffers[1] = high * phaseY;
                    mShadowBuffers[3] = close * phaseY;
                    mShadowBuffers[5] = low * phaseY;
                    mShadowBuffers[7] = open * phaseY;
                } else {
                    mShadowBuffers[1] = high * phaseY;
                    mShadowBuffers[3] = open * phaseY;
                    mShadowBuffers[5] = low * phaseY;
                    mShadowBuffers[7] = mShadowBuffers[3];
                }

                // Transforms in place; from here on the buffers hold pixel coordinates.
                trans.pointValuesToPixel(mShadowBuffers);


                QuoteData quoteData1 = (QuoteData) e.getData();
                DateTime nowLocalDateTime = quoteData1.tradeDate;
                // The first entry seeds the previous date, so no boundary is recorded for it in
                // month mode.
                if (localDateTime == null) {
                    localDateTime = nowLocalDateTime;
                }
                if (localDateTime != null) {
                    // In minute mode count goes up once per entry and a marker is recorded when it
                    // reaches 18, then it resets. Starting from index 0, markers fall at 18, 37,
                    // 56, i.e. every 19th entry.
                    if (LineType.isMinute(lineType)) {
                        //为分时状态
                        if (count == 18) {//计数满18后记录一根基准线
                            xAxisValues.add(new KLineXAxisLine(quoteData1.tradeDate, j, mShadowBuffers[0], mShadowBuffers[1], mShadowBuffers[5]));
                            count = 0;
                        } else {
                            count++;
                            nowLocalDateTime = localDateTime;
                        }
                    } else {
                        // In the other modes a marker is recorded at the first entry whose month
                        // differs from the preceding entry's month.
                        int month = localDateTime.getMonthOfYear();
                        if (nowLocalDateTime.getMonthOfYear() != month) {
                            // The marker keeps the x, high pixel y and low pixel y, so drawExtras
                            // can draw dashes above and below the candle without crossing it.
                            xAxisValues.add(new KLineXAxisLine(quoteData1.tradeDate, j, mShadowBuffers[0], mShadowBuffers[1], mShadowBuffers[5]));
                        } else {
                            nowLocalDateTime = localDateTime;
                        }
                    }
                }


                // get the color
                if (dataSet.getShadowColorSameAsCandle()) {
                    if (open > close)
                        mRenderPaint.setColor(dataSet.getDecreasingColor() == ColorTemplate.COLOR_NONE
                                ? dataSet.getColor(j) : dataSet.getDecreasingColor());
                    else if (open < close)
                        mRenderPaint.setColor(dataSet.getIncreasingColor() == ColorTemplate.COLOR_NONE
                                ? dataSet.getColor(j) : dataSet.getIncreasingColor());
                    else
                        mRenderPaint.setColor(dataSet.getNeutralColor() == ColorTemplate.COLOR_NONE
                                ? dataSet.getColor(j) : dataSet.getNeutralColor());
                } else {
                    mRenderPaint.setColor(dataSet.getShadowColor() == ColorTemplate.COLOR_NONE
                            ? dataSet.getColor(j) : dataSet.getShadowColor());
                }

                mRenderPaint.setStyle(Paint.Style.STROKE);

                c.drawLines(mShadowBuffers, mRenderPaint);

                // draw the body
                mBodyBuffers[0] = xPos - 0.5f + barSpace;
                mBodyBuffers[1] = close * phaseY;
                mBodyBuffers[2] = (xPos + 0.5f - barSpace);
                mBodyBuffers[3] = open * phaseY;

                trans.pointValuesToPixel(mBodyBuffers);
                float d = mBodyBuffers[2];
                // Written before any marker helper runs, because onDrawKPBSPoint and the trend
                // triangles read these pixel positions.
                quoteData.xochl = new float[]{mShadowBuffers[0], mBodyBuffers[3], mBodyBuffers[1], mShadowBuffers[1], mShadowBuffers[5]};
                // draw body differently for increasing and decreasing entry
                if (open > close) { // decreasing
                    //跌
                    if (dataSet.getDecreasingColor() == ColorTemplate.COLOR_NONE) {
                        mRenderPaint.setColor(dataSet.getColor(j));
                    } else {
                        mRenderPaint.setColor(dataSet.getDecreasingColor());
                    }

                    mRenderPaint.setStyle(dataSet.getDecreasingPaintStyle());

                    c.drawRect(mBodyBuffers[0], mBodyBuffers[3], mBodyBuffers[2], mBodyBuffers[1], mRenderPaint);
                } else if (open < close) { // increasing
                    //涨
                    if (dataSet.getIncreasingColor() == ColorTemplate.COLOR_NONE) {
                        mRenderPaint.setColor(dataSet.getColor(j));
                    } else {
                        mRenderPaint.setColor(dataSet.getIncreasingColor());
                    }
                    mRenderPaint.setStyle(dataSet.getIncreasingPaintStyle());
                    // For a rising candle the close is higher on screen, so the close is the top.
                    c.drawRect(mBodyBuffers[0], mBodyBuffers[1], mBodyBuffers[2], mBodyBuffers[3], mRenderPaint);
                } else { // equal values

                    if (dataSet.getNeutralColor() == ColorTemplate.COLOR_NONE) {
                        mRenderPaint.setColor(dataSet.getColor(j));
                    } else {
                        mRenderPaint.setColor(dataSet.getNeutralColor());
                    }

                    // A flat candle is drawn as a single horizontal line at the open price.
                    c.drawLine(mBodyBuffers[0], mBodyBuffers[1], mBodyBuffers[2], mBodyBuffers[3], mRenderPaint);
                }
                if (quoteData.bsPoint != null && mContext != null) {

                    // Type -1 puts the sell icon centred on x, 5 px above the high; type 1 puts
                    // the buy icon 5 px below the low. Other types draw no icon.
                    if (quoteData.bsPoint.type == -1) {
                        Bitmap bmpSell = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.icon_bs_s);
                        c.drawBitmap(bmpSell, (mShadowBuffers[0] + mShadowBuffers[2]) / 2 - bmpSell.getWidth() / 2, mShadowBuffers[1] - bmpSell.getHeight() - 5f, mDrawPaint);
                    } else if (quoteData.bsPoint.type == 1) {
                        Bitmap bmpBuy = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.icon_bs_b);
                        c.drawBitmap(bmpBuy, (mShadowBuffers[0] + mShadowBuffers[2]) / 2 - bmpBuy.getWidth() / 2, mShadowBuffers[5] + 5f, mDrawPaint);
                    }
                }

                // bsType is reset to Normal first because drawBsPoint sets it only on a change,
                // and otherwise a mark from an earlier frame would remain.
                if (drawBsPoint) {
                    ((QuoteData) e.getData()).bsType = QuoteData.BsType.Normal;
                    drawBsPoint(e, j, dataSet, c);
                }

                if (drawKPBS) {
                    onDrawKPBSPoint(c, (QuoteData) e.getData());
                }

                // Only the first entry matching each extreme is labelled. Because of the else-if,
                // an entry that holds both extremes gets only the high label.
                if (dataSet.isDrawHighAndLowValue()) {
                    if (e.getHigh() == yMax) {
                        if (!isDrawMaxHigh) {
                            mHighAndLowValueRender.drawHighValue(c, yMax, mBodyBuffers[0], mShadowBuffers[1]);
                            isDrawMaxHigh = true;
                        }
                    } else if (e.getLow() == yMin) {
                        if (!isDrawMaxLow) {
                            mHighAndLowValueRender.drawLowValue(c, yMin, mBodyBuffers[0], mShadowBuffers[5]);
                            isDrawMaxLow = true;
                        }
                    }
                }
                // Advances the previous date for the next entry's boundary check.
                localDateTime = nowLocalDateTime;
            } else {

                // Bar mode draws a vertical range line with an open tick on the left and a close
                // tick on the right. It writes no xochl, markers or axis boundaries.
                mRangeBuffers[0] = xPos;
                mRangeBuffers[1] = high * phaseY;
                mRangeBuffers[2] = xPos;
                mRangeBuffers[3] = low * phaseY;

                mOpenBuffers[0] = xPos - 0.5f + barSpace;
                mOpenBuffers[1] = open * phaseY;
                mOpenBuffers[2] = xPos;
                mOpenBuffers[3] = open * phaseY;

                mCloseBuffers[0] = xPos + 0.5f - barSpace;
                mCloseBuffers[1] = close * phaseY;
                mCloseBuffers[2] = xPos;
                mCloseBuffers[3] = close * phaseY;

                trans.pointValuesToPixel(mRangeBuffers);
                trans.pointValuesToPixel(mOpenBuffers);
                trans.pointValuesToPixel(mCloseBuffers);

                // get the color
                int barColor;

                if (open > close)
                    barColor = dataSet.getDecreasingColor() == ColorTemplate.COLOR_NONE
                            ? dataSet.getColor(j) : dataSet.getDecreasingColor();
                else if (open < close)
                    barColor = dataSet.getIncreasingColor() == ColorTemplate.COLOR_NONE
                            ? dataSet.getColor(j) : dataSet.getIncreasingColor();
                else
                    barColor = dataSet.getNeutralColor() == ColorTemplate.COLOR_NONE
                            ? dataSet.getColor(j) : dataSet.getNeutralColor();

                mRenderPaint.setColor(barColor);
                c.drawLine(mRangeBuffers[0], mRangeBuffers[1], mRangeBuffers[2], mRangeBuffers[3], mRenderPaint);
                c.drawLine(mOpenBuffers[0], mOpenBuffers[1], mOpenBuffers[2], mOpenBuffers[3], mRenderPaint);
                c.drawLine(mCloseBuffers[0], mCloseBuffers[1], mCloseBuffers[2], mCloseBuffers[3], mRenderPaint);

            }
        }

    }

    /**
     * bs "1" maps to Buy, "0" to Sell and anything else to Normal. The first entry of the frame is
     * always classified; later entries only when their bs differs from the previous entry's.
     * Example: bs 1,1,0,0,1 gives Buy, Normal, Sell, Normal, Buy.
     */
    private void drawBsPoint(CandleEntry entry, int j, ICandleDataSet dataSet, Canvas c) {
        QuoteData quoteData = (QuoteData) entry.getData();
        if (prePointQuoteData == null) {
            if (quoteData.bs != null)
                quoteData.bsType = quoteData.bs.equals("1") ? QuoteData.BsType.Buy : (quoteData.bs.equals("0") ? QuoteData.BsType.Sell : QuoteData.BsType.Normal);
        } else {

            // A null bs on either side leaves the entry Normal. The previous entry is still
            // replaced below, so the entry after a null one also stays Normal.
            if (prePointQuoteData.bs != null && quoteData.bs != null && !quoteData.bs.equals(prePointQuoteData.bs)) {
                quoteData.bsType = quoteData.bs.equals("1") ? QuoteData.BsType.Buy : (quoteData.bs.equals("0") ? QuoteData.BsType.Sell : QuoteData.BsType.Normal);
            }
        }
        prePointQuoteData = quoteData;
        drawBstriangle(quoteData, c, j);

    }


    /**
     * Draws a small triangle that touches the wick end: it points up at the low for Buy and down
     * at the high for Sell, with its base away from the candle. Example: a 10 px body gives d =
     * 12.5, so the base is 12.5 px wide and 12.5 px from the tip.
     */
    private void drawBstriangle(QuoteData quoteData, Canvas c, int index) {
        // Index 0 never gets a triangle, matching the segment rule in drawTrendtriAngle.
        if ((index != 0 && quoteData.bsType != QuoteData.BsType.Normal)) {
            Log.d(TAG, "drawBstriangle");
            float start = 0;
            float top = 0;
            float d = (mBodyBuffers[2] - mBodyBuffers[0]) * 1.2f + 0.5f;
            if (quoteData.bsType == QuoteData.BsType.Buy) {
                start = mShadowBuffers[5];
                top = start + d;
                bsTrianglePaint.setColor(Color.parseColor("#ff8080"));
            } else if (quoteData.bsType == QuoteData.BsType.Sell) {
                start = mShadowBuffers[1];
                top = start - d;
                bsTrianglePaint.setColor(Color.parseColor("#4c97ff"));
            }

            // Horizontal centre of the body, shifted half a pixel right.
            float x = (mBodyBuffers[2] + mBodyBuffers[0]) / 2 + 0.5f;
            Path drawPath = new Path();
            drawPath.moveTo(x, start);
            drawPath.lineTo(x - d / 2, top);
            drawPath.lineTo(x + d / 2, top);
            drawPath.close();
            c.drawPath(drawPath, bsTrianglePaint);
        }
    }

    /**
     * Labels each visible candle with its high value 5 dp above the transformed point, and draws
     * the entry's icon when icons are enabled.
     */
    @Override
    public void drawValues(Canvas c) {

        // if values are drawn
        if (isDrawingValuesAllowed(mChart)) {


            List<ICandleDataSet> dataSets = mChart.getCandleData().getDataSets();

            for (int i = 0; i < dataSets.size(); i++) {

                ICandleDataSet dataSet = dataSets.get(i);

                if (!shouldDrawValues(dataSet))
                    continue;

                // apply the text-styling defined by the DataSet
                applyValueTextStyle(dataSet);

                Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

                mXBounds.set(mChart, dataSet);

                // Returns x,y pairs for the entries from mXBounds.min on, so pair j maps back to
                // entry j/2 + min.
                float[] positions = trans.generateTransformedValuesCandle(dataSet, mAnimator.getPhaseX(),
                        mAnimator.getPhaseY(), mXBounds.min, mXBounds.max);

                float yOffset = Utils.convertDpToPixel(5f);

                // A pooled copy whose offsets are converted from dp to pixels; it is returned to
                // the pool after the loop.
                MPPointF iconsOffset = MPPointF.getInstance(dataSet.getIconsOffset());
                iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x);
                iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y);

                for (int j = 0; j < positions.length; j += 2) {

                    float x = positions[j];
                    float y = positions[j + 1];


                    // Points run left to right, so the first point past the right edge ends the
                    // loop.
                    if (!mViewPortHandler.isInBoundsRight(x))
                        break;

                    if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y))
                        continue;

                    CandleEntry entry = dataSet.getEntryForIndex(j / 2 + mXBounds.min);

                    if (dataSet.isDrawValuesEnabled()) {
                        drawValue(c, dataSet.getValueFormatter(), entry.getHigh(), entry, i, x, y - yOffset, dataSet.getValueTextColor(j / 2));
                    }

                    if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {

                        Drawable icon = entry.getIcon();

                        Utils.drawImage(
                                c,
                                icon,
                                (int) (x + iconsOffset.x),
                                (int) (y + iconsOffset.y),
                                icon.getIntrinsicWidth(),
                                icon.getIntrinsicHeight());
                    }
                }

                MPPointF.recycleInstance(iconsOffset);
            }
        }
    }

    /**
     * Turns the boundary markers into dashed vertical lines (8 px on, 10 px off) from each
     * candle's high to the content top and from its low to the content bottom. The first marker is
     * always drawn. A later one is drawn when it is at least 15 entries and a quarter of the
     * content width past the last drawn line, or a third of the width past it regardless of count.
     */
    @Override
    public void drawExtras(Canvas c) {
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setColor(ThemeConfig.themeConfig.kline.grid_color);
        mGridPaint.setStrokeWidth(1f);
        mGridPaint.setPathEffect(new DashPathEffect(new float[]{8, 10}, 0));
        float preX = -1;
        int preI = -1;
        for (int i = 0; i < xAxisValues.size(); i++) {
            KLineXAxisLine kLineXAxisLine = xAxisValues.get(i);
            // -1 serves as the "nothing drawn yet" sentinel for both the position and the index.
            if (preX == -1 && preI == -1) {
                Path pathTop = buildVerPath(kLineXAxisLine.getX(), kLineXAxisLine.getTop(), mViewPortHandler.offsetTop());
                c.drawPath(pathTop, mGridPaint);
                Path pathBottom = buildVerPath(kLineXAxisLine.getX(), kLineXAxisLine.getBottom(), mViewPortHandler.contentBottom());
                c.drawPath(pathBottom, mGridPaint);
                preX = kLineXAxisLine.getX();
                preI = kLineXAxisLine.getIndex();
            } else {
                float v = kLineXAxisLine.getX() - preX;
                // Example: with 900 px content width, a marker 20 entries and 250 px away passes
                // this test (250 >= 225); one only 10 entries away needs 300 px, via the branch
                // below.
                if (kLineXAxisLine.getIndex() - preI >= 15 && v >= mViewPortHandler.contentWidth() / 4) {
                    Path pathTop = buildVerPath(kLineXAxisLine.getX(), kLineXAxisLine.getTop(), mViewPortHandler.offsetTop());
                    c.drawPath(pathTop, mGridPaint);
                    Path pathBottom = buildVerPath(kLineXAxisLine.getX(), kLineXAxisLine.getBottom(), mViewPortHandler.contentBottom());
                    c.drawPath(pathBottom, mGridPaint);
                    preX = kLineXAxisLine.getX();
                    preI = kLineXAxisLine.getIndex();
                } else {
                    if (v >= mViewPortHandler.contentWidth() / 3) {//至少相差1/3的view宽度
                        Path pathTop = buildVerPath(kLineXAxisLine.getX(), kLineXAxisLine.getTop(), mViewPortHandler.offsetTop());
                        c.drawPath(pathTop, mGridPaint);
                        Path pathBottom = buildVerPath(kLineXAxisLine.getX(), kLineXAxisLine.getBottom(), mViewPortHandler.contentBottom());
                        c.drawPath(pathBottom, mGridPaint);
                        preX = kLineXAxisLine.getX();
                        preI = kLineXAxisLine.getIndex();
                    }
                }
            }
        }
    }

    /**
     * Builds a vertical segment at x from y top to y top1, drawn with the grid paint.
     */
    private Path buildVerPath(float x, float top, float top1) {
        Path pathTop = new Path();
        pathTop.moveTo(x, top);
        pathTop.lineTo(x, top1);
        return pathTop;
    }

    /**
     * For each highlight, draws crosshair lines through the touched position with a price label
     * and a date label. The horizontal line follows the touch y, not the entry's value. The price
     * shown is the left-axis value at that y.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {

        CandleData candleData = mChart.getCandleData();

        for (Highlight high : indices) {

            ICandleDataSet set = candleData.getDataSetByIndex(high.getDataSetIndex());

            if (set == null || !set.isHighlightEnabled())
                continue;

            // The entry is looked up by the highlight's x and y; isInBoundsX then skips entries
            // outside the visible range.
            CandleEntry e = set.getEntryForXValue(high.getX(), high.getY());

            if (!isInBoundsX(e, set))
                continue;


            float low = e.getLow() * mAnimator.getPhaseY();
            float high1 = e.getHigh() * mAnimator.getPhaseY();

            Transformer trans = mChart.getTransformer(set.getAxisDependency());

            MPPointD pix = trans.getPixelForValues(e.getX(), e.getY());
            float x = (float) pix.x;

            // When the set follows the motion event, x is the touch position relative to the
            // chart, or NaN when the touch lies outside the content rectangle horizontally.
            if (set.isXHighlightFollowMotionEvent()) {
                x = high.isMotionInXScreen(mChart.getContentRect()) ? high.getScreenX() - high.getLeft() : Float.NaN;
            }
            high.setDraw(x, (float) pix.y);

            // Touch y relative to the chart; NaN when it falls outside the content area
            // vertically.
            float v = high.getScreenY() - high.getTop();
            if (v < mViewPortHandler.contentTop() || v > mViewPortHandler.contentBottom()) {
                v = Float.NaN;
            }

            // draw the lines
            drawHighlightLines(c, x, v, set);

            // The price label goes on the side opposite the touch: a touch in the left half puts
            // it against the right edge, and vice versa.
            boolean isLeft = x < (mViewPortHandler.contentLeft() + mViewPortHandler.contentRight()) / 2f;

            float[] yValue = new float[]{x, v};
            // Converts the pixel pair back to values in place, so yValue[1] becomes the price at
            // the crosshair height.
            mChart.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(yValue);


            String text = mChart.getTransformer(YAxis.AxisDependency.LEFT).formatYValue(yValue[1]);
            if (!isLeft) {
                drawTextWidthBg(c, text, mViewPortHandler.offsetLeft(), v - mHighLightIndexRectHight / 2f, set);
            } else {
                drawTextWidthBg(c, text, mViewPortHandler.contentRight() - getIndexBgWidth(text), v - mHighLightIndexRectHight / 2f, set);
            }

            String bottomText = mChart.getTransformer(YAxis.AxisDependency.LEFT).formatXValue(e);
            if (!TextUtils.isEmpty(bottomText)) {
                float bottomTextWidth = getBottomTextWidth(bottomText);
                // Centres the date label on x and clamps it to [0, chartWidth - width]. Example:
                // chartWidth 1000, label width 120 and x 980 give min(920, 880) = 880.
                float bottomX = Math.min(Math.max(x - bottomTextWidth / (float) 2, 0f), mViewPortHandler.getChartWidth() - bottomTextWidth);
                drawBottomTextWidthBg(c, bottomText, bottomX, mViewPortHandler.contentBottom(), set);
            }
        }


    }
}
