/*
 * Builds one tab per page of the ViewPager's adapter when setViewPager is called, so
 * setCustomTabView and setDistributeEvenly must be called before it to take effect. An internal
 * listener on the pager moves TabStrip's line and scrolls the row on every page scroll, marks the
 * selected tab, and then forwards each callback to the caller's listener. TabStrip draws the line
 * between two tabs in proportion to the pager's scroll offset.
 */
package com.android.uilib.widget.google;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable row of tabs, one for each page of a ViewPager, titled with the pages' titles. The
 * tab of the current page is marked by a line under it that follows the pager while it scrolls; a
 * tap on a tab shows its page. Tabs come from a custom layout (setCustomTabView) or are plain text
 * views, and can share the width evenly.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Used when no colours are set, or an empty or null array is given.
     */
    private static final int DEFAULT_INDICATOR_COLOR = 0xFF33B5E5;

    private final TabStrip mTabStrip;

    /**
     * 0 means no custom layout: tabs are plain text views from createDefaultTabView.
     */
    private int mTabViewLayoutId;

    /**
     * Id of the TextView inside the custom tab layout that receives the page title.
     */
    private int mTabViewTextViewId;

    private boolean mDistributeEvenly;

    private ViewPager mViewPager;

    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;

    /**
     * Kept so it can be removed from the old pager when another one is set.
     */
    private InternalViewPagerListener mInternalListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Makes the strip at least as wide as the scroll view, which evenly distributed tabs need
        // to fill it.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    /**
     * The colours of the line under the selected tab, used in turn from the first tab on.
     */
    public void setSelectedIndicatorColors(int... colors) {
        mTabStrip.setIndicatorColors(colors);
    }

    /**
     * A listener that hears the pager's page changes through this layout.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPagerPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs and the old pager's listener are dropped first, so only one pager drives the
        // strip; a null pager leaves an empty row.
        mTabStrip.removeAllViews();
        if (mViewPager != null && mInternalListener != null) {
            mViewPager.removeOnPageChangeListener(mInternalListener);
        }
        mInternalListener = null;
        mViewPager = viewPager;
        if (viewPager != null) {
            mInternalListener = new InternalViewPagerListener();
            viewPager.addOnPageChangeListener(mInternalListener);
            // Tabs reflect the adapter as it is now; a later change in page count shows only after
            // setViewPager is called again.
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView tabTitleView;
            if (mTabViewLayoutId != 0) {
                // Inflated against the strip so it gets LinearLayout layout params, but not
                // attached; it is added at the end of the loop.
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
                tabTitleView = (TextView) tabView.findViewById(mTabViewTextViewId);
            } else {
                tabTitleView = createDefaultTabView(getContext());
                tabView = tabTitleView;
            }
            if (mDistributeEvenly) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                // Default text tabs have no layout params yet, so new ones are made; inflated tabs
                // keep theirs with only width and weight changed.
                if (params == null) {
                    params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                }
                params.width = 0;
                params.weight = 1;
                tabView.setLayoutParams(params);
            }
            // A custom layout without the given id yields null here, and that tab shows no title.
            if (tabTitleView != null) {
                tabTitleView.setText(adapter.getPageTitle(i));
            }
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changing the pager's item fires onPageSelected, which updates the line and
                    // selected states.
                    mViewPager.setCurrentItem(position);
                }
            });
            // Marks the tab of the pager's current page at build time.
            tabView.setSelected(i == mViewPager.getCurrentItem());
            mTabStrip.addView(tabView);
        }
    }

    private TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 16dp, e.g. 32px at density 2, gives 32px sides and 16px top and bottom.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        return textView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mViewPager != null) {
            // The pager may already be on a later page when the row appears, so the row scrolls to
            // its tab.
            scrollToTab(mViewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, float positionOffset) {
        if (tabIndex < 0 || tabIndex >= mTabStrip.getChildCount()) {
            return;
        }
        View selectedChild = mTabStrip.getChildAt(tabIndex);
        // The target moves along the tab in proportion to the pager offset.
        int targetScrollX = selectedChild.getLeft() + (int) (positionOffset * selectedChild.getWidth());
        // Except for the first tab at rest, the tab is centred: e.g. a tab at 300 wide 100 in a
        // 400px row with offset 0.5 gives 350 - (200 - 50) = 200; HorizontalScrollView clamps the
        // result to its scroll range.
        if (tabIndex > 0 || positionOffset > 0) {
            targetScrollX -= getWidth() / 2 - selectedChild.getWidth() / 2;
        }
        scrollTo(targetScrollX, 0);
    }

    private final class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        private int mScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mTabStrip.onViewPagerPageChanged(position, positionOffset);
            scrollToTab(position, positionOffset);
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Remembered so onPageSelected knows whether the pager is scrolling.
            mScrollState = state;
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // While dragging or settling, onPageScrolled is already moving the line; only when
            // idle is it set here, so a selection without scrolling still moves it.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            // Exactly one tab, the one at the new position, is left selected.
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                mTabStrip.getChildAt(i).setSelected(position == i);
            }
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }
    }

    /**
     * The row of tab views, drawing the selection line under the selected tab (between two tabs
     * while the pager is between pages).
     */
    private static final class TabStrip extends LinearLayout {
        private final Paint mIndicatorPaint = new Paint();

        private final int mIndicatorThickness;

        /**
         * Cycled by position, e.g. with 3 colours the tab at position 4 gets colours[1].
         */
        private int[] mIndicatorColors = {DEFAULT_INDICATOR_COLOR};

        /**
         * Index of the left-hand tab of the two the pager is between.
         */
        private int mSelectedPosition;

        /**
         * 0 to 1, how far the pager has moved towards the next page.
         */
        private float mSelectionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; this turns drawing back on for the line.
            setWillNotDraw(false);
            mIndicatorThickness = (int) (2 * context.getResources().getDisplayMetrics().density);
        }

        void setIndicatorColors(int... colors) {
            mIndicatorColors = colors == null || colors.length == 0 ? new int[]{DEFAULT_INDICATOR_COLOR} : colors;
            invalidate();
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Skips drawing when there are no tabs, or when the position is beyond the tabs.
            if (getChildCount() == 0 || mSelectedPosition >= getChildCount()) {
                return;
            }
            View selected = getChildAt(mSelectedPosition);
            int left = selected.getLeft();
            int right = selected.getRight();
            // Interpolates the edges towards the next tab, e.g. offset 0.25 from a tab at 0–100 to
            // one at 100–250 gives 25 to 137.
            if (mSelectionOffset > 0f && mSelectedPosition < getChildCount() - 1) {
                View next = getChildAt(mSelectedPosition + 1);
                left = (int) (mSelectionOffset * next.getLeft() + (1f - mSelectionOffset) * left);
                right = (int) (mSelectionOffset * next.getRight() + (1f - mSelectionOffset) * right);
            }
            mIndicatorPaint.setColor(mIndicatorColors[mSelectedPosition % mIndicatorColors.length]);
            // Drawn along the bottom edge of the strip, mIndicatorThickness pixels high.
            canvas.drawRect(left, getHeight() - mIndicatorThickness, right, getHeight(), mIndicatorPaint);
        }
    }
}
