/*
 * Draws its dots straight onto the canvas and sizes itself from the attached ViewPager adapter's
 * page count. A page-change listener stores the selected index and redraws. Until setViewPager is
 * called, or while the pager has no adapter, pageCount() is 0 and no dots are drawn.
 */
package com.android.uilib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one a page, the current page's dot filled white and the others
 * half transparent.
 */
public class CircleIndicator extends View {

    private static final int SELECTED_COLOR = 0xFFFFFFFF;

    private static final int NORMAL_COLOR = 0x80FFFFFF;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 3dp and 8dp converted to pixels once, in the constructor.
     */
    private final float mRadius;

    private final float mGap;

    private ViewPager mViewPager;

    private int mCurrent;

    /**
     * Kept as one instance so setViewPager can remove it before adding it, and repeated calls
     * register it only once.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mCurrent = position;
            invalidate();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mGap = 8 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mCurrent = viewPager.getCurrentItem();
        viewPager.removeOnPageChangeListener(mPageListener);
        viewPager.addOnPageChangeListener(mPageListener);
        invalidate();
    }

    private int pageCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for at least one dot is measured even with no pages, so the view keeps its height.
        int count = Math.max(pageCount(), 1);
        // For example, 3 pages at density 2 give radius 6 and gap 16: 3 * 12 + 2 * 16 = 68px, plus
        // padding.
        int width = (int) (count * 2 * mRadius + (count - 1) * mGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact or at-most parent size override the wanted one.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        // A single page shows no dots.
        if (count <= 1) {
            return;
        }
        float rowWidth = count * 2 * mRadius + (count - 1) * mGap;
        // Centres the row; x starts at the first dot's centre, one radius in from the row's left
        // edge.
        float x = (getWidth() - rowWidth) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // The modulo keeps the highlight in range: position 5 with 3 pages highlights dot 2.
            mPaint.setColor(i == mCurrent % count ? SELECTED_COLOR : NORMAL_COLOR);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mGap;
        }
    }
}
