/*
 * Stacks a ViewPager that fills the spare height over a centred row of 6dp dots, one per page,
 * with the current page's dot red and the rest grey. updateIndicator rebuilds the row from scratch
 * when a page is selected, when the adapter's data changes through the registered observer, and
 * when an adapter is set. The row is hidden when there are fewer than two pages.
 */
package com.sina.fennenix.commonuilib.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Pages with a row of dots under them; the dot of the page shown is filled.
 */
public class IndicatorPageView extends LinearLayout {
    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private PagerAdapter adapter;
    /**
     * Registered only on the current adapter; setAdapter moves it, so a replaced adapter no longer
     * triggers rebuilds.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateIndicator();
        }
    };

    public IndicatorPageView(Context context) {
        this(context, null);
    }

    public IndicatorPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        // A generated id lets the pager take part in saving and restoring view state.
        viewPager.setId(View.generateViewId());
        // Height 0 with weight 1 gives the pager all the height the dot row does not use.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        int padding = dp(6);
        indicator.setPadding(0, padding, 0, padding);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public void setAdapter(PagerAdapter pagerAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = pagerAdapter;
        viewPager.setAdapter(pagerAdapter);
        if (pagerAdapter != null) {
            pagerAdapter.registerDataSetObserver(observer);
        }
        // Called directly, since registering the observer does not fire it.
        updateIndicator();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private void updateIndicator() {
        // Every dot is discarded and recreated on each call, so the work grows with the page count
        // on every page change.
        indicator.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        // With 0 or 1 page the row is GONE, though for one page its single dot is still built.
        indicator.setVisibility(count > 1 ? VISIBLE : GONE);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == viewPager.getCurrentItem() ? Color.parseColor("#E83030") : Color.parseColor("#D8D8D8"));
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(dp(6), dp(6));
            params.leftMargin = params.rightMargin = dp(3);
            indicator.addView(dot, params);
        }
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 6dp at density 2.75 is 16.5, plus 0.5 gives 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
