/*
 * Draws a candlestick chart from a list of CandleData. setData stores the series, the mode and a
 * click listener, trims the series and requests layout. onMeasure splits the width into
 * candleNumber equal slots and scans the series for its high and low prices. onDraw paints a faint
 * red dashed box over the first three fifths of the slots and a grey dashed box over the rest,
 * then the optional hint, each candle, and the date and price labels. getPathLeft and
 * getValuePosition turn a slot index and a price into pixels using fields that onMeasure sets, so
 * drawing relies on a measure pass after the latest setData.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.aquote.bean.CandleData;
import com.sina.lcs.quotation.R;

import java.util.List;

@NBSInstrumented
public class CandleView extends View {

    /**
     * Width of one candle body in pixels, set in onMeasure; mSpaceWidth is the gap after each
     * body.
     */
    private float mBodyWidth = 0;
    private float mSpaceWidth;
    /**
     * Running high and low prices; only setData seeds them, and onMeasure only widens them.
     * mBetweenValue is their difference, and a zero difference makes getValuePosition return 0 for
     * every price.
     */
    private float mHiValue;
    private float mLowValue;
    private float mBetweenValue;
    private float mWidth;
    /**
     * After onMeasure this holds the chart height, which is the view height minus one label line.
     */
    private float mHeight;
    /**
     * Label line height from 12-per-density font metrics (bottom minus top), measured once in
     * init.
     */
    private float mTextHeight;
    private Paint mPathPaint;
    private Paint mShadowPaint;
    private Paint mStrokePaint;
    private Paint mHintPaint;
    private Paint mLabelPaint;
    private Paint mSolidPaint;
    /**
     * MODE_DEFAULT and MODE_CURRENT draw no hint, MODE_LOCKED draws an icon with unlock text, and
     * MODE_MORE draws a details hint. Any mode other than MODE_DEFAULT also cuts the data to 30
     * items.
     */
    private int mMode;
    public static int MODE_DEFAULT = -1;
    public static int MODE_CURRENT = 0;
    public static int MODE_LOCKED = 1;
    public static int MODE_MORE = 2;

    private List<CandleData> mData;
    private PathEffect mStrokePathEffect;
    private static int COLOR_RED = Color.parseColor("#ff484a");
    private static int COLOR_GREEN = Color.parseColor("#49c18e");
    private static int COLOR_LABLE = Color.parseColor("#333333");
    private static int TARGET_NUM = 20 ;
    private static int COLOR_STOKE_RED = Color.parseColor("#ff484a");
    private static int COLOR_STOKE_GREY = Color.parseColor("#e6e6e6");
    private static int SHADOW_WIDTH = 3;
    private static int STOKE_WIDTH = 2;

    private static float mBodySpace = 0.1f;//空的宽度与蜡烛柱宽度的比值
    private static int candleNumber = 50;//界面上期望出现的蜡烛柱个数

    public CandleView(Context context) {
        this(context, null);
    }

    public CandleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CandleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setData(List<CandleData> data, OnCandleClickListener onCandleClickListener) {
        setData(data, MODE_DEFAULT, onCandleClickListener);
    }

    /**
     * Keeps only the first 30 items in any mode but MODE_DEFAULT, or when there are 30 or fewer
     * anyway. For example, 45 items stay 45 in MODE_DEFAULT but become 30 in MODE_MORE. subList
     * gives a view backed by the caller's list.
     */
    public void setData(List<CandleData> data, int mode, OnCandleClickListener onCandleClickListener) {
        mMode = mode;
        mOnCandleClickListener = onCandleClickListener;
        if (data != null && !data.isEmpty()) {
            if(mMode != MODE_DEFAULT || data.size() <= 30){
                data = data.subList(0, Math.min(data.size(), 30));
            }
            // Seeds the minimum and maximum with a real price so the scan in onMeasure starts from
            // this series, not from an earlier one.
            mLowValue = (float) data.get(0).getLoPri();
            mHiValue = (float) data.get(0).getHiPri();
            // Only non-empty data triggers a new measure. A null or empty list keeps the old high,
            // low and sizes.
            requestLayout();
        }
        // Stored even when null or empty; onDraw then paints only the background boxes and the
        // hint.
        mData = data;
    }

    private void init() {
        mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPathPaint.setStyle(Paint.Style.FILL);
        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setStyle(Paint.Style.FILL);
        mShadowPaint.setStrokeWidth(SHADOW_WIDTH);
        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(STOKE_WIDTH);

        mSolidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSolidPaint.setStyle(Paint.Style.FILL);
        mSolidPaint.setColor(COLOR_STOKE_RED);
        // An alpha of 25 out of 255 gives the faint red fill of the left box.
        mSolidPaint.setAlpha(25);

        mHintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHintPaint.setColor(COLOR_LABLE);
        mHintPaint.setTextSize(14f * getResources().getDisplayMetrics().density);

        mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLabelPaint.setTextSize(12f * getContext().getResources().getDisplayMetrics().density);
        Paint.FontMetrics textMetrics = mLabelPaint.getFontMetrics();
        mTextHeight = textMetrics.bottom - textMetrics.top;
        // The label line height and the space below its baseline are both kept so onMeasure can
        // reserve a text row under the chart.
        mTextBottom = textMetrics.bottom;

        // The listener field is read at click time, so the one passed to the latest setData is
        // called; when it is null, clicks do nothing.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnCandleClickListener != null) {
                    mOnCandleClickListener.onClick();
                }

            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (candleNumber <= 0) {
            return;
        }
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The label baseline sits mTextBottom above the view's bottom so descenders fit. mHeight
        // then shrinks by one text line so the candles stay above the labels.
        mTextBaseLine = mHeight - mTextBottom;
        mHeight = mHeight - mTextHeight;

        // With 50 candles and a 0.1 ratio, the width spans 50 + 49 × 0.1 = 54.9 body widths. For a
        // 549 px view each body is 10 px and each gap 1 px, so the pitch is 11 px and the slots
        // exactly fill the width.
        mBodyWidth = mWidth / (candleNumber + (candleNumber - 1) * mBodySpace);

        mSpaceWidth = mBodyWidth * mBodySpace;

        // Because setData seeds the high and low from the first item, this scan covers only the
        // current series. Later measures without new data leave the range unchanged.
        if (mData != null && !mData.isEmpty()) {
            for (CandleData candleData : mData) {
                if (candleData.getHiPri() > mHiValue) {
                    mHiValue = (float) candleData.getHiPri();
                }
                if (candleData.getLoPri() < mLowValue) {
                    mLowValue = (float) candleData.getLoPri();
                }
            }
        }
        mBetweenValue = mHiValue - mLowValue;


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background boxes and the hint are drawn even with no data. drawBackground always
        // returns a path, so the outlines are always stroked.
        Path backgroundPath = drawBackground(canvas);
        if (backgroundPath != null) {
            drawStoke(canvas, backgroundPath);
        }
        drawHint(canvas);
        // A single-item series draws no candles and no labels.
        if (mData == null || mData.size() <= 1) {
            return;
        }

        // Each item takes the slot matching its index. In MODE_DEFAULT a series longer than
        // candleNumber places candles beyond mWidth; for example slot 50 starts at 550 px in a 549
        // px view.
        for (int i = 0; i < mData.size(); i++) {
            drawCandle(i, canvas);
        }
        drawLable(canvas);
    }

    /**
     * Centres the hint horizontally in the strip between the left box and the right edge of the
     * view.
     */
    private void drawHint(Canvas canvas) {
        if (mMode == MODE_CURRENT || mMode == MODE_DEFAULT) {
            return;
        }
        // With 50 slots, 50 * 3 / 5 - 1 = 29, so the strip starts 1 px after slot 29. This is the
        // same edge that drawBackground uses and that the 30-item cut fills.
        float hintLeft = getPathLeft(candleNumber * 3 / 5 - 1) + mBodyWidth + 1;
        if (mMode == MODE_LOCKED) {
            Drawable drawable = getResources().getDrawable(R.drawable.similar_back_icon);
            float iconWidth = drawable.getMinimumWidth();
            float iconHeight = drawable.getMinimumHeight();
            Paint.FontMetrics textMetrics = mHintPaint.getFontMetrics();
            float textHeight = textMetrics.bottom - textMetrics.top;
            float leftIconSpace = hintLeft + (mWidth - hintLeft - iconWidth) / 2;
            // Icon and text are centred together as one block in the full view height. Their
            // baseline is the icon's bottom minus the font's negative top, so the text's top meets
            // the icon's bottom.
            float iconTop = (getHeight() - iconHeight - textHeight) / 2;
            String hintString = "点击解锁";
            float leftTextSpace = mHintPaint.measureText(hintString);
            float textLeft = hintLeft + (mWidth - hintLeft - leftTextSpace) / 2;
            canvas.drawText(hintString, textLeft, iconTop + iconHeight - textMetrics.top, mHintPaint);
            // The Drawable above supplies only the icon size; the bitmap drawn here is decoded
            // from the same resource on every draw.
            canvas.drawBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.similar_back_icon), leftIconSpace, iconTop, mHintPaint);
        } else {
            // getHeight() / 2 is integer division, so on odd heights the baseline falls half a
            // pixel above centre.
            float baseline = getHeight() / 2;
            String hintString = "查看详情>";
            float textLeft = hintLeft + (mWidth - hintLeft - mHintPaint.measureText(hintString)) / 2;
            canvas.drawText(hintString, textLeft, baseline, mHintPaint);
        }
    }

    /**
     * For 2 to 29 items, draws the first date on the left and "--" at the edge of slot 29. For 30
     * or more, draws the first date and item 29's date, right-aligned to that edge. For more than
     * 30, which only MODE_DEFAULT allows, it adds a red trend label with bracket lines across the
     * right strip. For any series of two or more, it draws the high and low prices at the chart's
     * top-left and bottom-left.
     */
    private void drawLable(Canvas canvas) {

        if(mData != null && mData.size() < 30 && mData.size() > 1){
            //底部小于30个数据的情况
            mLabelPaint.setColor(COLOR_LABLE);
            // The size is set again because the price labels at the end switch this shared paint
            // to 11 per density.
            mLabelPaint.setTextSize(12f * getContext().getResources().getDisplayMetrics().density);
            //起始日期
            CandleData cData0 = mData.get(0);
            if(cData0 != null && !TextUtils.isEmpty(cData0.getTradingDay())){
                canvas.drawText(cData0.getTradingDay(), 0, mTextBaseLine, mLabelPaint);
            }
            //末尾日期
            float re_right1 = getPathLeft(29) + mBodyWidth + 1f;
            String data1 = "--" ;
            // Right-aligns the text so it ends 3 px left of the box edge.
            canvas.drawText(data1, re_right1 - mLabelPaint.measureText(data1) - 3, mTextBaseLine, mLabelPaint);
        }

        //当前数据显示候补数据的起始日期和终止日期
        if(mData != null && mData.size() >= 30){
            mLabelPaint.setColor(COLOR_LABLE);
            mLabelPaint.setTextSize(12f * getContext().getResources().getDisplayMetrics().density);
            //起始日期
            CandleData cData0 = mData.get(0);
            if (cData0 != null && !TextUtils.isEmpty(cData0.getTradingDay())) {
                canvas.drawText(cData0.getTradingDay(), 0, mTextBaseLine, mLabelPaint);
            }
            //末尾日期
            CandleData data = mData.get(29);
            // Item 29 is the 30th candle, the last one inside the shaded box.
            if (data != null && !TextUtils.isEmpty(data.getTradingDay())) {
                float re_right2 = getPathLeft(29) + mBodyWidth + 1f;
                re_right2 -= mLabelPaint.measureText(data.getTradingDay());
                canvas.drawText(data.getTradingDay(), re_right2 - 3, mTextBaseLine, mLabelPaint);
            }

            //后续走势标签及分隔线
            if(mData.size() > 30){
                float re_right3 = getPathLeft(29) + mBodyWidth + 1f;
                if (data != null && !TextUtils.isEmpty(data.getTradingDay())) {
                    re_right3 -= mLabelPaint.measureText(data.getTradingDay());
                }
                mLabelPaint.setColor(COLOR_STOKE_RED);
                // The label's x starts at the left edge of the end-date text and then moves
                // halfway from there to the view's right edge.
                re_right3 = re_right3 + (mWidth - re_right3)/2;
                canvas.drawText("后续走势", re_right3, mTextBaseLine, mLabelPaint);

                float halfTextHeight = mTextHeight/2;
                float y1 = mHeight + halfTextHeight;
                float drawLineRight1 = getPathLeft(29) + mBodyWidth + 1f;
                // Both vertical ticks and both horizontal segments use the red set above. The
                // ticks span the label row inset by 3 px at the box edge and at the right edge.
                // The horizontal segments run at mid label height and stop 5 px before and after
                // the label.
                canvas.drawLine(drawLineRight1, mHeight + 3, drawLineRight1, getHeight() - 3, mLabelPaint);
                canvas.drawLine(mWidth-1, mHeight + 3, mWidth-1, getHeight() - 3, mLabelPaint);

                float xSpace = 5;
                canvas.drawLine(drawLineRight1, y1, re_right3 - xSpace, y1, mLabelPaint);
                re_right3 = re_right3 +  xSpace + mLabelPaint.measureText("后续走势");
                canvas.drawLine(re_right3, y1, mWidth, y1, mLabelPaint);


            }
        }
        if (mData != null && mData.size() > 1) {
            mLabelPaint.setColor(COLOR_LABLE);
            mLabelPaint.setTextSize(11f * getContext().getResources().getDisplayMetrics().density);
            Paint.FontMetrics textMetrics = mLabelPaint.getFontMetrics();
            // Using a baseline of minus the font's top puts the high price's glyph top at y = 0,
            // and the low price's glyph bottom sits on the chart's bottom edge. The prices print
            // in Java's default float text.
            canvas.drawText(mHiValue + "", 2, 0 - textMetrics.top, mLabelPaint);
            canvas.drawText(mLowValue + "", 2, mHeight - textMetrics.bottom, mLabelPaint);

        }
    }

    /**
     * Space below the label baseline from init; mTextBaseLine is derived from it in onMeasure.
     */
    private float mTextBottom;
    private float mTextBaseLine;

    /**
     * Clears the view to white and fills a rectangle from (1, 1) to 1 px past slot 29's body and
     * mHeight - 1 with faint red. It also sets the stroke paint to red, which drawStoke uses
     * first, so this must run before drawStoke each frame.
     */
    private Path drawBackground(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        float re_right = getPathLeft(candleNumber * 3 / 5 - 1) + mBodyWidth + 1f;
        mStrokePaint.setColor(COLOR_STOKE_RED);

        Path backgroundStroke = new Path();
        backgroundStroke.moveTo(1f, 1f);
        backgroundStroke.lineTo(re_right, 1f);
        backgroundStroke.lineTo(re_right, mHeight - 1f);
        backgroundStroke.lineTo(1f, mHeight - 1f);
        backgroundStroke.close();
        canvas.drawPath(backgroundStroke, mSolidPaint);

        return backgroundStroke;
    }

    /**
     * Outlines the closed left box with red dashes of 10 px on and 8 px off. The right part is an
     * open three-sided path that draws no left side, because it shares the box's right edge. The
     * grey colour set afterwards is reset to red by drawBackground on the next draw.
     */
    private void drawStoke(Canvas canvas, Path backgroundStroke) {
        float re_right = getPathLeft(candleNumber * 3 / 5 - 1) + mBodyWidth + 1f;
        mStrokePathEffect = new DashPathEffect(new float[]{10, 8}, 0);
        mStrokePaint.setPathEffect(mStrokePathEffect);
        canvas.drawPath(backgroundStroke, mStrokePaint);

        Path backgroundStroke1 = new Path();
        backgroundStroke1.moveTo(re_right, 1f);
        backgroundStroke1.lineTo(mWidth - 1f, 1f);
        backgroundStroke1.lineTo(mWidth - 1f, mHeight);
        backgroundStroke1.lineTo(re_right, mHeight);

        mStrokePathEffect = new DashPathEffect(new float[]{10, 8}, 0);
        mStrokePaint.setPathEffect(mStrokePathEffect);
        mStrokePaint.setColor(COLOR_STOKE_GREY);

        canvas.drawPath(backgroundStroke1, mStrokePaint);
    }

    /**
     * Colour rule: green when close is below open and red when above. When open equals close, the
     * candle is red if open is above the previous close, otherwise green.
     */
    private void drawCandle(int position, Canvas canvas) {

        // onDraw passes only indices below the list size.
        if (canvas == null || position < 0 || mData == null || position > mData.size()) {
            return;
        }

        CandleData data = mData.get(position);
        if (data == null) {
            return;
        }

        int color;
        if (data.getClPri() < data.getOpPri()) {
            color = COLOR_GREEN;
        } else if (data.getClPri() > data.getOpPri()) {
            color = COLOR_RED;
        } else if (data.getPreClPri() < data.getOpPri()) {
            color = COLOR_RED;
        } else {
            color = COLOR_GREEN;
        }
        mPathPaint.setColor(color);
        mShadowPaint.setColor(color);

        float left = getPathLeft(position);
        float right = left + mBodyWidth;

        // The larger of open and close maps to the smaller y, because higher prices sit nearer the
        // top.
        float top = getValuePosition((float) (data.getOpPri() - data.getClPri() > 0 ? data.getOpPri() : data.getClPri()));
        float bottom = getValuePosition((float) (data.getOpPri() - data.getClPri() > 0 ? data.getClPri() : data.getOpPri()));
        // A flat body, where open equals close, is widened to 2 px tall so it stays visible.
        if (top == bottom) {
            bottom = bottom + 1;
            top = top - 1;
        }

        // The wick runs from the high to the low and is drawn 3 px wide before the body, so the
        // body covers its middle.
        float topShadow = getValuePosition((float) data.getHiPri());
        float bottomShadow = getValuePosition((float) data.getLoPri());

        float center = (left + right) / 2;

        //画影线
        canvas.drawLine(center, topShadow, center, bottomShadow, mShadowPaint);

        //画柱体
        Path path = new Path();
        path.moveTo(left, top);
        path.lineTo(right, top);
        path.lineTo(right, bottom);
        path.lineTo(left, bottom);
        path.close();
        canvas.drawPath(path, mPathPaint);


    }

    /**
     * Slot index times pitch. With an 11 px pitch and 10 px body, slot 29 starts at 319 px and its
     * box edge (+ body + 1) is at 330 px.
     */
    private float getPathLeft(int position) {
        return position * (mBodyWidth + mSpaceWidth);
    }

    /**
     * Maps the low price to mHeight and the high price to 0 linearly. For example, with low 10,
     * high 20 and height 200, a price of 15 gives 200 - 200 × 5 / 10 = 100.
     */
    private float getValuePosition(float value) {
        return mBetweenValue != 0 ? mHeight - (mHeight * (value - mLowValue)) / mBetweenValue : 0;
    }

    private OnCandleClickListener mOnCandleClickListener;

    /**
     * Called with no arguments whenever the view is clicked.
     */
    public interface OnCandleClickListener {
        void onClick();
    }

}
