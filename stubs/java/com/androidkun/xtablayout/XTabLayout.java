// Stand-in for XTabLayout (com.androidkun.xtablayout.XTabLayout), written from its callers.
package com.androidkun.xtablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs with a line under the selected one. The tabs share the width when they fit
 * and scroll sideways when they don't. Bound to a ViewPager, it shows one tab per page, titled by
 * the adapter, and keeps the selected tab and the current page in step.
 */
public class XTabLayout extends HorizontalScrollView {

    private static final int TAB_PADDING_DP = 12;
    private static final int INDICATOR_HEIGHT_DP = 2;
    private static final float TEXT_SIZE_SP = 14;
    private static final int TEXT_COLOR = Color.parseColor("#666666");

    private final SlidingTabStrip mTabStrip;
    private final List<Tab> mTabs = new ArrayList<>();
    private Tab mSelectedTab;
    private OnTabSelectedListener mOnTabSelectedListener;
    private final ColorStateList mTabTextColors;

    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private DataSetObserver mPagerAdapterObserver;
    private TabLayoutOnPageChangeListener mPageChangeListener;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub reads none of the layout's styled attributes: tab padding, text size, text colour
     * and indicator height are fixed here, and the selected colour comes from the theme's
     * colorAccent. The library's XTabLayout takes these from its own attributes in the
     * AttributeSet.
     */
    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        int selectedColor = themeColor(context, android.R.attr.colorAccent, Color.parseColor("#f04848"));
        mTabTextColors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{selectedColor, TEXT_COLOR});
        mTabStrip = new SlidingTabStrip(context, selectedColor, dp2px(INDICATOR_HEIGHT_DP));
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static int themeColor(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return fallback;
    }

    private int dp2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5f);
    }

    //<editor-fold desc="tabs">

    public Tab newTab() {
        return new Tab(this);
    }

    /**
     * Adds the tab at the end; the first tab added is selected.
     */
    public void addTab(Tab tab) {
        addTab(tab, mTabs.isEmpty());
    }

    private void addTab(Tab tab, boolean setSelected) {
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        mTabStrip.addView(tab.mView, params);
        if (setSelected) {
            selectTab(tab);
        }
    }

    /**
     * The tab at index, or null when there is none.
     */
    public Tab getTabAt(int index) {
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    private int getSelectedTabPosition() {
        return mSelectedTab != null ? mSelectedTab.mPosition : -1;
    }

    private void removeAllTabs() {
        mTabStrip.removeAllViews();
        mTabs.clear();
        mSelectedTab = null;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mOnTabSelectedListener = listener;
    }

    /**
     * Selects the tab and tells the listener: reselected when it was selected already, else
     * unselected for the previous tab and selected for this one.
     */
    private void selectTab(Tab tab) {
        Tab previous = mSelectedTab;
        if (previous == tab) {
            if (tab != null && mOnTabSelectedListener != null) {
                mOnTabSelectedListener.onTabReselected(tab);
            }
            return;
        }
        if (previous != null) {
            previous.mView.setSelected(false);
        }
        mSelectedTab = tab;
        if (tab != null) {
            tab.mView.setSelected(true);
            setScrollPosition(tab.mPosition, 0f);
        }
        if (previous != null && mOnTabSelectedListener != null) {
            mOnTabSelectedListener.onTabUnselected(previous);
        }
        if (tab != null && mOnTabSelectedListener != null) {
            mOnTabSelectedListener.onTabSelected(tab);
        }
    }

    private void onTabClicked(Tab tab) {
        selectTab(tab);
        if (mViewPager != null && mViewPager.getCurrentItem() != tab.mPosition) {
            mViewPager.setCurrentItem(tab.mPosition);
        }
    }

    /**
     * Moves the indicator to position + offset (offset from 0 to 1 towards the next tab) and
     * scrolls the row so that the point is in the middle.
     */
    private void setScrollPosition(int position, float positionOffset) {
        if (position < 0 || position >= mTabs.size()) {
            return;
        }
        mTabStrip.setIndicatorPosition(position, positionOffset);
        View tabView = mTabStrip.getChildAt(position);
        View nextView = position + 1 < mTabStrip.getChildCount() ? mTabStrip.getChildAt(position + 1) : null;
        int tabCenter = tabView.getLeft() + tabView.getWidth() / 2;
        if (nextView != null) {
            int nextCenter = nextView.getLeft() + nextView.getWidth() / 2;
            tabCenter += (int) ((nextCenter - tabCenter) * positionOffset);
        }
        scrollTo(tabCenter - getWidth() / 2, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mSelectedTab != null) {
            setScrollPosition(mSelectedTab.mPosition, 0f);
        }
    }

    //</editor-fold>

    //<editor-fold desc="view pager">

    /**
     * Shows one tab per page of the pager's adapter, titled by getPageTitle, selects the current
     * page's tab, and from then on keeps tabs and pages in step. The tabs follow the adapter when
     * it reports a change.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager != null && mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        if (mPagerAdapter != null && mPagerAdapterObserver != null) {
            mPagerAdapter.unregisterDataSetObserver(mPagerAdapterObserver);
        }
        mViewPager = viewPager;
        mPagerAdapter = null;
        if (viewPager == null) {
            return;
        }
        if (mPageChangeListener == null) {
            mPageChangeListener = new TabLayoutOnPageChangeListener(this);
        }
        viewPager.addOnPageChangeListener(mPageChangeListener);
        mPagerAdapter = viewPager.getAdapter();
        if (mPagerAdapter != null) {
            if (mPagerAdapterObserver == null) {
                mPagerAdapterObserver = new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        populateFromPagerAdapter();
                    }

                    @Override
                    public void onInvalidated() {
                        populateFromPagerAdapter();
                    }
                };
            }
            mPagerAdapter.registerDataSetObserver(mPagerAdapterObserver);
            populateFromPagerAdapter();
        }
    }

    private void populateFromPagerAdapter() {
        removeAllTabs();
        if (mPagerAdapter == null) {
            return;
        }
        int count = mPagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(newTab().setText(mPagerAdapter.getPageTitle(i)), false);
        }
        if (mViewPager != null && count > 0) {
            selectTab(getTabAt(mViewPager.getCurrentItem()));
        }
    }

    //</editor-fold>

    /**
     * One tab: its title and the view that shows it.
     */
    public static final class Tab {

        private final TabView mView;
        private int mPosition = -1;

        Tab(XTabLayout parent) {
            mView = parent.new TabView(parent.getContext(), this);
        }

        public Tab setText(CharSequence text) {
            mView.mTextView.setText(text);
            return this;
        }

        /**
         * The index of the tab in its layout, -1 until it is added.
         */
        public int getPosition() {
            return mPosition;
        }

        public TextView getTextView() {
            return mView.mTextView;
        }
    }

    private final class TabView extends LinearLayout {

        final TextView mTextView;

        TabView(Context context, final Tab tab) {
            super(context);
            setGravity(Gravity.CENTER);
            int padding = dp2px(TAB_PADDING_DP);
            setPadding(padding, 0, padding, 0);
            mTextView = new TextView(context);
            mTextView.setSingleLine(true);
            mTextView.setEllipsize(TextUtils.TruncateAt.END);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
            mTextView.setTextColor(mTabTextColors);
            addView(mTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(tab);
                }
            });
        }
    }

    /**
     * The row of tab views, drawing the indicator under the selected tab's text.
     */
    private static final class SlidingTabStrip extends LinearLayout {

        private final Paint mIndicatorPaint = new Paint();
        private final int mIndicatorHeight;
        private int mPosition;
        private float mPositionOffset;

        SlidingTabStrip(Context context, int color, int indicatorHeight) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            mIndicatorPaint.setColor(color);
            mIndicatorHeight = indicatorHeight;
        }

        void setIndicatorPosition(int position, float positionOffset) {
            mPosition = position;
            mPositionOffset = positionOffset;
            invalidate();
        }

        private static int textLeft(TabView tabView) {
            return tabView.getLeft() + tabView.mTextView.getLeft();
        }

        private static int textRight(TabView tabView) {
            return tabView.getLeft() + tabView.mTextView.getRight();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (mPosition < 0 || mPosition >= getChildCount()) {
                return;
            }
            TabView tabView = (TabView) getChildAt(mPosition);
            float left = textLeft(tabView);
            float right = textRight(tabView);
            if (mPositionOffset > 0f && mPosition + 1 < getChildCount()) {
                TabView nextView = (TabView) getChildAt(mPosition + 1);
                left += (textLeft(nextView) - left) * mPositionOffset;
                right += (textRight(nextView) - right) * mPositionOffset;
            }
            canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
        }
    }

    public interface OnTabSelectedListener {

        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * Keeps the layout's indicator and selected tab on the pager's page.
     */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {

        private final XTabLayout mTabLayout;

        public TabLayoutOnPageChangeListener(XTabLayout tabLayout) {
            mTabLayout = tabLayout;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mTabLayout.setScrollPosition(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            if (mTabLayout.getSelectedTabPosition() != position && mTabLayout.getTabAt(position) != null) {
                mTabLayout.selectTab(mTabLayout.getTabAt(position));
            }
        }

        /**
         * This stub ignores the scroll state, so every onPageScrolled call moves the indicator and
         * scrolls the row. The library's listener records the state and uses it when it updates
         * the tabs during a scroll.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
