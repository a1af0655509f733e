/*
 * Draws a horizontal bar split into rise, equal and fall segments whose widths are proportional to
 * each item's number, with each item's label drawn below its segment. setData stores the three
 * ColorItems and requests a redraw. onDraw computes the split and calls drawItem once per segment,
 * or calls drawZero for a grey full-width placeholder when the numbers sum to zero. Nothing custom
 * is drawn until all three items are set.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.sina.lcs.quotation.util.DisplaySizeUtil;

public class RiseFallView extends View {
    private ColorItem rize;
    private ColorItem fall;
    private ColorItem equal;
    private Paint pPaint;
    private Rect pRect;
    private TextPaint pTextPaint;
    /**
     * Bar thickness and label inset are converted from dp to pixels once at construction. Field
     * initializers run after the View super constructor, so getResources() is already usable here.
     */
    private float lineHight = DisplaySizeUtil.dp2px(getResources(), 5);
    private float textPadding = DisplaySizeUtil.dp2px(getResources(), 10);
    /**
     * Label size in dp, converted to pixels on every draw. setTextSize does not invalidate, so a
     * new value appears only on the next redraw.
     */
    private float textSize = 12;
    private Typeface mTf;

    public RiseFallView(Context context) {
        super(context);
        init(context);
    }

    public RiseFallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RiseFallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        pPaint = new Paint();
        pRect = new Rect();
        pTextPaint = new TextPaint();
    }

    /**
     * 传数据设置颜色
     *
     * @param rize  涨
     * @param fall  跌
     * @param equal 平
     */
    public void setData(ColorItem rize, ColorItem fall, ColorItem equal) {
        this.rize = rize;
        this.fall = fall;
        this.equal = equal;
        initData();
    }

    /**
     * 初始化数据
     */
    public void initData() {
        invalidate();
    }

    /**
     * 设置宽高
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 绘制
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // If any item is missing, all custom drawing is skipped, so the view stays blank until
        // setData supplies all three.
        if (rize == null || fall == null || equal == null) {
            super.onDraw(canvas);
            return;
        }
        pTextPaint.setTextSize(DisplaySizeUtil.dp2px(getResources(), textSize));
        pTextPaint.setColor(Color.BLACK);
        pTextPaint.setAntiAlias(true);

        pPaint.setTextSize(DisplaySizeUtil.dp2px(getResources(), textSize));
        float n = rize.getNumber() + fall.getNumber() + equal.getNumber();
        // A zero total would make every width below a division by zero, so the placeholder is
        // drawn instead.
        if (n == 0f) {
            drawZero(canvas);
            super.onDraw(canvas);
            return;
        }
        // Segments fill the width in rise, equal, fall order. For example, width 300 with numbers
        // 2, 1, 3 gives n = 6 and widths 100, 50, 150, spanning 0-100, 100-150 and 150-300.
        float rizeWidth = getWidth() * rize.getNumber() / n;
        float equalWidth = getWidth() * equal.getNumber() / n;
        float fallWidth = getWidth() * fall.getNumber() / n;
        float from = 0;
        drawItem(canvas, rize, from, from + rizeWidth);
        from += rizeWidth;
        drawItem(canvas, equal, from, from + equalWidth);
        from += equalWidth;
        drawItem(canvas, fall, from, from + fallWidth);
        super.onDraw(canvas);
    }

    /**
     * 无涨跌平数据时绘制占位
     *
     * @param canvas
     */
    private void drawZero(Canvas canvas) {
        // The placeholder has number zero, grey bar and text colours and left-aligned text, and it
        // spans the full width.
        drawItem(canvas, new ColorItem(0xFFCCCCCC, 0, "\u6682\u65e0\u6da8\u8dcc\u5e73\u6570\u636e", 0xFF999999, Gravity.LEFT),
                0, getWidth());
    }

    /**
     * 绘制每一份
     *
     * @param canvas
     * @param item
     * @param from
     * @param to
     */
    private void drawItem(Canvas canvas, ColorItem item, float from, float to) {
        pTextPaint.setColor(item.getTextColor());
        pPaint.setColor(item.getColor());
        // The bar occupies the top lineHight pixels. Edges are truncated to whole pixels, but
        // neighbouring segments share the same float boundary, so they meet exactly.
        pRect.set((int) from, 0, (int) to, (int) lineHight);
        canvas.drawRect(pRect, pPaint);
        // The baseline sits one text size below the bar's bottom edge, which places the label
        // under its segment.
        int strY = (int) (pTextPaint.getTextSize() + lineHight);

        // 3: 文字靠左
        if (item.getTextGravity() == Gravity.LEFT) {
            float x = from + textPadding / 2;
            canvas.drawText(item.getText(), x, strY, pTextPaint);
        }
        // 5: 文字靠右
        if (item.getTextGravity() == Gravity.RIGHT) {
            // Right-aligned text ends half the padding short of the segment's right edge.
            // Gravities other than LEFT and RIGHT draw no text at all.
            float x = to - getTextLength(pTextPaint, item.getText()) - textPadding / 2;
            canvas.drawText(item.getText(), x, strY, pTextPaint);
        }
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Returns the pixel height of the glyph bounds of str as drawn with paint; this can be smaller
     * than the font's full line height.
     */
    public static int calcTextHeight(Paint paint, String str) {
        Rect r = new Rect();
        paint.getTextBounds(str, 0, str.length(), r);
        return r.height();
    }

    /**
     * Advance width of str in pixels, used to right-align labels.
     */
    public static float getTextLength(Paint paint, String str) {
        return paint.measureText(str);
    }

}
