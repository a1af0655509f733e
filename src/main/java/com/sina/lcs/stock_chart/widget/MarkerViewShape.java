/*
 * Paints the background of an info box onto a canvas. draw fills the content view's current bounds
 * with the background colour, then, only when the border width is positive, strokes the border
 * colour around the same bounds pulled in by half the border width. The one RectF field is reset
 * on each call and reused, so draw creates no new rectangle per frame.
 */
package com.sina.lcs.stock_chart.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;
import android.view.View;

/**
 * Background of a chart's info box: the content view's bounds filled with the background colour
 * and outlined with the border colour, the border drawn inside the bounds.
 */
public class MarkerViewShape extends Shape {
    private final View contentView;
    private final int background;
    private final int borderColor;
    private final float borderWidth;
    private final RectF rect = new RectF();

    public MarkerViewShape(View contentView, int background, int borderColor, float borderWidth) {
        this.contentView = contentView;
        this.background = background;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Bounds are read on every draw, not once in the constructor, because the view's left,
        // top, right and bottom are in its parent's coordinates and change each time it is laid
        // out again.
        rect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(background);
        canvas.drawRect(rect, paint);
        if (borderWidth > 0) {
            // A stroke is centred on the rectangle's edge, so insetting by half the width puts its
            // outer edge on the bounds. For example, width 2 on a box from 0 to 100 insets it to
            // 1..99, and the stroke then covers 0..2 and 98..100.
            float half = borderWidth / 2;
            rect.inset(half, half);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            canvas.drawRect(rect, paint);
        }
    }
}
