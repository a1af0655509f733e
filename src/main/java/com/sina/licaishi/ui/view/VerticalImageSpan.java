/*
 * An ImageSpan that centres its drawable vertically on the text line. getSize stretches the line
 * metrics to the image height, and draw places the image midway between the line's top and bottom.
 */
package com.sina.licaishi.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end, Paint.FontMetricsInt fm) {

        Drawable d = getDrawable();

        //获取需要返回的点
        Rect rect = d.getBounds();

        if (fm != null) {
            //获取文本画笔-用于设定字号
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            //fmPaint 正数
            int fontHeight = fmPaint.bottom - fmPaint.top;
            //图片高度
            int drHeight = rect.bottom - rect.top;

            //设置行距- 上下不分开
            int line = drHeight / 2 - fontHeight / 4;
            //顶部为图片高度的一半加字高的四分之一
            int upper = fontHeight / 4 + drHeight / 2;
            fm.ascent = -upper;
            fm.top = -upper;
            fm.bottom = line;
            fm.descent = line;
        }

        // ascent = top ,返回图片宽度
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {

        //获取对应的图片
        Drawable b = getDrawable();

        canvas.save();
        // Centres the image in the line box; for top 0, bottom 60 and an image bottom bound of 40,
        // the offset is 10.
        int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();

    }

}
