/*
 * Draws a single bar divided into numPages equal parts and fills the part of the current page with
 * the paint colour; each setter redraws it.
 */
package com.android.uilib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The bar under a row of tabs: split into as many parts as pages, the current page's part marked.
 */
public class PagerControl extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int numPages = 1;
    private int currentPage;

    public PagerControl(Context context) {
        this(context, null);
    }

    public PagerControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF484A);
    }

    public void setNumPages(int numPages) {
        // A count of 0 or less becomes 1, so onDraw never divides by zero.
        this.numPages = Math.max(1, numPages);
        invalidate();
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // E.g. width 300 with 3 pages and page 1 fills from 100 to 200.
        float part = (float) getWidth() / numPages;
        canvas.drawRect(part * currentPage, 0, part * (currentPage + 1), getHeight(), paint);
    }
}
