/*
 * Lays out one TextView per title with weight 1, so each title gets an equal share of the width.
 * onDraw draws a 2dp line under the child at index selected. select is the single place that
 * changes the marking: it recolours all titles and invalidates. A tap selects its title, moves a
 * bound pager and notifies the listener; a bound pager's page changes call select as well.
 */
package com.sina.licaishi.commonuilib.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.licaishi.commonuilib.indicator.callback.OnTitleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles of equal width with a line under the selected one. Either bound to a
 * ViewPager (titles from its adapter, the pager and the row follow each other) or given titles
 * and a listener told of each tap.
 */
public class TabIndicator extends LinearLayout {
    private static final int COLOR_SELECTED = 0xFFFF484A;
    private static final int COLOR_NORMAL = 0xFF333333;

    /**
     * Same red as the selected title text.
     */
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private int selected;
    private ViewPager viewPager;
    private OnTitleClickListener onTitleClickListener;

    public TabIndicator(Context context) {
        this(context, null);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A LinearLayout skips onDraw by default, and onDraw is where the line is drawn.
        setWillNotDraw(false);
        lineHeight = 2 * context.getResources().getDisplayMetrics().density;
        linePaint.setColor(COLOR_SELECTED);
    }

    public void setup(List<String> titles, OnTitleClickListener listener) {
        onTitleClickListener = listener;
        setTitles(titles);
    }

    /**
     * Titles are read from the adapter once, at this call; a null adapter gives no titles, and a
     * null page title becomes an empty string.
     */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        PagerAdapter adapter = pager.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            titles.add(title == null ? "" : title.toString());
        }
        setTitles(titles);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Aligns the marking with the pager's current page, after setTitles has reset it to the
        // first title.
        select(pager.getCurrentItem());
    }

    private void setTitles(List<String> titles) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setText(titles.get(i));
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the title at once; if the pager then changes page, its listener calls
                    // select again with the same position.
                    select(position);
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                    if (onTitleClickListener != null) {
                        onTitleClickListener.onTitleClick(v, position);
                    }
                }
            });
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Every new set of titles starts with the first one selected.
        select(0);
    }

    /**
     * No bounds check: an out-of-range position leaves every title in the normal colour and no
     * line drawn.
     */
    private void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt gives null for an index outside the children, so no line is drawn in that
        // case.
        View title = getChildAt(selected);
        if (title != null) {
            // The line spans the selected title's left and right edges and covers the bottom
            // lineHeight pixels of the row.
            canvas.drawRect(title.getLeft(), getHeight() - lineHeight, title.getRight(), getHeight(), linePaint);
        }
    }
}
