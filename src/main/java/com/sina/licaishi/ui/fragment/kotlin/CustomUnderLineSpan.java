/*
 * Draws a thick colored line under a fixed character range, as a line background span.
 */
package com.sina.licaishi.ui.fragment.kotlin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

import com.sina.fennenix.lcs_share.utils.DimensionUtils;

public class CustomUnderLineSpan implements LineBackgroundSpan {
    int color;
    int start;
    int end;
    Context context;
    Paint underlinePaint;

    /**
     * @param context 上下文
     * @param color   线的颜色
     * @param start   span的开始位置
     * @param end     span的结束位置
     */
    public CustomUnderLineSpan(Context context, int color, int start, int end) {
        this.color = color;
        this.start = start;
        this.end = end;
        this.context = context;
        underlinePaint = new Paint();
        underlinePaint.setColor(this.color);
        // The 10dp width is converted to pixels, so the line thickness scales with screen density.
        underlinePaint.setStrokeWidth(DimensionUtils.dp2px(context, 10.0F));
        underlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom,
                               CharSequence text, int start, int end, int lnum) {
        // The fields hold the span's range and the parameters hold the current line's range; only
        // lines that overlap the span draw anything.
        if ((this.end >= start) && (this.start <= end)) {
            // Drawn 3 pixels below the baseline.
            float height = baseline + 3.0F;
            int startX = 0;
            // Measured from the line start, with x starting at 0 rather than at left. For a line
            // covering chars 0 to 20 and a span from 5 to 9, startX is the width of chars 0 to 5.
            // If the span began on an earlier line, startX stays 0.
            if (this.start > start) {
                startX = (int) p.measureText(text.subSequence(start, this.start).toString());
            }
            // Width of just the overlapping part of the span and this line.
            int stopX = (int) p.measureText(text.subSequence(Math.max(start, this.start), Math.min(end, this.end)).toString());
            int endX = startX + stopX;
            c.drawLine(startX, height, endX, height, underlinePaint);
        }
    }

}
