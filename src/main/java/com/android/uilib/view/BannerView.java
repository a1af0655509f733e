/*
 * Shows a ViewPager banner with a row of indicator dots layered over it and, when auto-play is on,
 * advances one page per interval through a task that re-posts itself. Callers set an adapter and
 * then call refreshData, which rebuilds the dots, replaces the ViewPager with one using
 * BannerAdapterWrapper, and picks the starting item. With auto-play the wrapper reports 32767
 * pages and maps each position onto the real adapter by modulo, so the banner can keep scrolling
 * in one direction. onPageSelected uses the same modulo to highlight the matching dot. Touches,
 * visibility changes and detaching pause or resume the timer.
 */
package com.android.uilib.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * BannerView, 轮播控件，支持自动播放、设置indicator，可配合自定义的PagerAdapter展示其他
 */

@NBSInstrumented
public class BannerView extends RelativeLayout implements ViewPager.OnPageChangeListener{

    /**
     * These equal LayoutParams.WRAP_CONTENT and MATCH_PARENT; the LINEAR_ and RELATIVE_ prefixes
     * only mark which layout's params they go into.
     */
    private static final int LINEAR_WRAP_CONTENT = -2;
    private static final int RELATIVE_MATCH_PARENT = -1; // 与MATCH_PARENT值是一样的
    private static final int RELATIVE_WRAP_CONTENT = -2;

    /**
     * The timer methods and the wrapper's getCount and notifyDataSetChanged read this live, so it
     * switches both the timer and the endless page count.
     */
    private boolean mAutoPlayAble = true;
    /**
     * Delay in milliseconds between automatic page advances, passed to postDelayed.
     */
    private int mAutoPlayInterval = 3000;
    private ViewPager mViewPager;
    private LinearLayout mPointRealContainerLl;
    private AutoPlayTask mAutoPlayTask;
    private PagerAdapter mAdapter;
    private BannerAdapterWrapper mAdapterWrapper;
    private OnItemClickListener mOnItemClickListener;
    /**
     * The spacing values are raw pixels passed to setPadding and setMargins. mPointGravity is read
     * only in initView, which runs in the constructor, so the default BOTTOM | CENTER_HORIZONTAL
     * is the one that applies.
     */
    private int mPointContainerLeftRightPadding, mPointTopBottomMargin, mPointLeftRightMargin,mPointGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private Drawable mPageIndicatorDrawable;
    /**
     * Background for the selected dot; the other dots get mPageIndicatorDrawable. The unselected
     * one is applied when refreshData builds the dots and again on every page change.
     */
    private Drawable mCurrentPageIndicatorDrawabel;
    //是否需要显示唯一的索引点
    private boolean mIsNeedShowIndicatorOnOnlyOnePage = true;

    public void setCurrentPageIndicatorDrawabel(Drawable currentPageIndicatorDrawabel) {
        mCurrentPageIndicatorDrawabel = currentPageIndicatorDrawabel;
    }

    public void setPageIndicatorDrawabel(Drawable pageIndicatorDrawabel) {
        mPageIndicatorDrawable = pageIndicatorDrawabel;
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initDefaultAttrs must run first because initView reads the padding and margin values it
        // sets.
        initDefaultAttrs(context);
        initView(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initDefaultAttrs(Context context) {
        mAutoPlayTask = new AutoPlayTask(this);
        mPointLeftRightMargin = 9;
        mPointTopBottomMargin = 6;
        mPointContainerLeftRightPadding = 30;
    }

    private void initView(Context context) {
        RelativeLayout rl = new RelativeLayout(context);
        rl.setPadding(mPointContainerLeftRightPadding,
                mPointTopBottomMargin,
                mPointContainerLeftRightPadding,
                mPointTopBottomMargin);
        // The full-width row holding the dots goes at the top or bottom according to the vertical
        // part of mPointGravity; with the default it aligns to the bottom.
        LayoutParams rlLP = new LayoutParams(RELATIVE_MATCH_PARENT, RELATIVE_WRAP_CONTENT);
        if ((mPointGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            rlLP.addRule(ALIGN_PARENT_TOP);
        } else {
            rlLP.addRule(ALIGN_PARENT_BOTTOM);
        }
        addView(rl, rlLP);
        LayoutParams pointContainerLP = new LayoutParams(RELATIVE_WRAP_CONTENT, RELATIVE_WRAP_CONTENT);
        pointContainerLP.addRule(CENTER_VERTICAL);
        mPointRealContainerLl = new LinearLayout(context);
        mPointRealContainerLl.setOrientation(LinearLayout.HORIZONTAL);
        rl.addView(mPointRealContainerLl, pointContainerLP);
        // The horizontal part of mPointGravity places the dot strip left, right or centered; the
        // default takes the centered branch.
        int gravity = mPointGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (gravity == Gravity.LEFT) {
            pointContainerLP.addRule(ALIGN_PARENT_LEFT);
        } else if (gravity == Gravity.RIGHT) {
            pointContainerLP.addRule(ALIGN_PARENT_RIGHT);
        } else {
            pointContainerLP.addRule(CENTER_HORIZONTAL);
        }
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        mAutoPlayAble = autoPlayAble;
    }

    public void setAutoPlayInterval(int autoPlayInterval) {
        mAutoPlayInterval = autoPlayInterval;
    }

    /**
     * Wraps the adapter with ImageView as the item view type. The ViewPager gets it now only if
     * one already exists; otherwise it gets it on the next refreshData.
     */
    public void setAdapter(@NonNull PagerAdapter adapter) {
        mAdapter = adapter;
        mAdapterWrapper = new BannerAdapterWrapper<>(adapter, ImageView.class);
        if (mViewPager != null) {
            mViewPager.setAdapter(mAdapterWrapper);
        }
    }

    /**
     * Works like the other overload but with a caller-chosen item view class, which needs a
     * constructor taking only a Context. The wrapper reaches a ViewPager only through refreshData.
     */
    public <T extends View> void setAdapter(@NonNull Class<T> cls,@NonNull PagerAdapter adapter) {
        mAdapter = adapter;
        mAdapterWrapper = new BannerAdapterWrapper<>(adapter, cls);
    }

    /**
     * This needs one of the setAdapter methods to have been called first. It uses mAdapter and
     * mAdapterWrapper, and the order matters: the dots must exist before pages are selected.
     */
    public void refreshData() {
        initIndicator();
        initViewPager();
        initCurruntItem();
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    private void initIndicator() {
        if (mPointRealContainerLl != null) {
            mPointRealContainerLl.removeAllViews();
            // Dots are drawn unless the flag is off and the adapter has one page or none; the same
            // test guards switchToPoint.
            if (mIsNeedShowIndicatorOnOnlyOnePage || (!mIsNeedShowIndicatorOnOnlyOnePage && mAdapter.getCount() > 1)) {
                LinearLayout.LayoutParams pointLp = new LinearLayout.LayoutParams(LINEAR_WRAP_CONTENT, LINEAR_WRAP_CONTENT);
                pointLp.setMargins(mPointLeftRightMargin,
                        mPointTopBottomMargin,
                        mPointLeftRightMargin,
                        mPointTopBottomMargin);
                // Builds one dot per real page, all unselected; switchToPoint applies the selected
                // look later. An empty adapter leaves the strip empty.
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    ImageView pointIv = new ImageView(getContext());
                    pointIv.setLayoutParams(pointLp);
                    pointIv.setBackgroundDrawable(mPageIndicatorDrawable);
                    mPointRealContainerLl.addView(pointIv);
                }
            }
        }
    }

    private void initViewPager() {
        // Any earlier ViewPager is discarded and a fresh one is built, so repeated refreshData
        // calls start from a clean pager.
        if (mViewPager != null && equals(mViewPager.getParent())) {
            removeView(mViewPager);
            mViewPager = null;
        }
        mViewPager = new ViewPager(getContext());
        // Keeps one page alive on each side, so up to three item views are attached at once;
        // BannerAdapterWrapper pads its view pool to three for this reason.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mAdapterWrapper);
        // Index 0 puts the pager below the dot row added in initView, so the dots draw over the
        // pages.
        addView(mViewPager, 0, new LayoutParams(RELATIVE_MATCH_PARENT, RELATIVE_MATCH_PARENT));
        // Fills the wrapper's view pool; before this call, instantiateItem finds no views and
        // returns null.
        mAdapterWrapper.notifyDataSetChanged();
        mViewPager.addOnPageChangeListener(this);
    }

    private void initCurruntItem() {
        // Nothing is selected for an empty adapter, which also avoids the modulo by zero below.
        if (mAdapter.getCount() != 0) {
            if (mAutoPlayAble) {
                // Picks the largest multiple of the page count not above 16383, the middle of the
                // 32767 wrapped positions, so the item maps to page 0 and there is room to swipe
                // both ways. Example: with 5 pages, 16383 % 5 = 3, so the item is 16380, and 16380
                // % 5 = 0.
                int value = 16383 - 16383 % mAdapter.getCount();
                mViewPager.setCurrentItem(value);
                startAutoPlay();
            } else {
                // Without auto-play the pager stays on item 0, which fires no page selection, so
                // the first dot is highlighted directly.
                switchToPoint(0);
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Holding the banner pauses auto-play, and lifting or cancelling restarts the full
        // interval; the event is still dispatched normally.
        if (mAutoPlayAble) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startAutoPlay();
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setIsNeedShowIndicatorOnOnlyOnePage(boolean isNeedShowIndicatorOnOnlyOnePage) {
        this.mIsNeedShowIndicatorOnOnlyOnePage = isNeedShowIndicatorOnOnlyOnePage;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Auto-play runs only while the banner is visible, so a hidden banner does not keep
        // posting tasks.
        if (visibility == VISIBLE) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending task so it does not run after the view leaves the window.
        stopAutoPlay();
    }

    public void startAutoPlay() {
        // Clearing first keeps at most one task queued, however often this is called.
        stopAutoPlay();
        if (mAutoPlayAble) {
            postDelayed(mAutoPlayTask, mAutoPlayInterval);
        }
    }

    public void stopAutoPlay() {
        if (mAutoPlayAble) {
            removeCallbacks(mAutoPlayTask);
        }
    }

    private void switchToPoint(int newCurrentPointIndex) {
        if (mPointRealContainerLl != null && mAdapter != null) {
            if (mIsNeedShowIndicatorOnOnlyOnePage || (!mIsNeedShowIndicatorOnOnlyOnePage && mAdapter.getCount() > 1)) {
                // Resets every dot and then gives the selected drawable to the dot for the real
                // page index, which must be less than the number of dots.
                for (int i = 0; i < mPointRealContainerLl.getChildCount(); i++) {
                    ((ImageView) mPointRealContainerLl.getChildAt(i))
                            .setBackgroundDrawable(mPageIndicatorDrawable);
                }
                ((ImageView) mPointRealContainerLl.getChildAt(newCurrentPointIndex))
                        .setBackgroundDrawable(mCurrentPageIndicatorDrawabel);
            }
        }
    }

    private void switchToNextPage() {
        if (mViewPager != null) {
            // Under auto-play this steps through the wrapped positions, and the page listener maps
            // the new position back to a real page.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int positionInAdapter) {
        NBSEventTraceEngine.onPageSelectedEnter(positionInAdapter, this);
        // Reduces the wrapped position to the real page index; for example, position 16381 with 5
        // pages selects dot 1.
        switchToPoint(positionInAdapter % mAdapter.getCount());
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public interface OnItemClickListener {
        void onBannerItemClick(BannerView banner, View ItemView, int positionInAdapter);
    }

    /**
     * Holds the banner weakly so a queued task does not keep a discarded view alive. Each run
     * advances one page and queues the next run, looping until stopAutoPlay removes it.
     */
    private static class AutoPlayTask implements Runnable {

        private final WeakReference<BannerView> mBanner;

        private AutoPlayTask(BannerView banner) {
            mBanner = new WeakReference<>(banner);
        }

        @Override
        public void run() {
            BannerView banner = mBanner.get();
            if (banner != null) {
                banner.switchToNextPage();
                banner.startAutoPlay();
            }
        }
    }


    /**
     * Adapters of this type do not create their views: the wrapper builds them by reflection and
     * passes each one to configItemView with its real position to fill in.
     */
    public static abstract class BannerAdapter<T extends View> extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        public abstract void configItemView(BannerView banner, T itemView, int positionInAdapter);
    }

    private class BannerAdapterWrapper<T extends View> extends PagerAdapter {

        /**
         * Holds one item view per real page and is rebuilt on every notifyDataSetChanged.
         */
        private List<T> mViews = new ArrayList<>();

        /**
         * Pool used when auto-play is on and there are fewer than 3 real pages.
         */
        private List<T> mHackyViews;

        private PagerAdapter mAdapter;

        private Class<T> mItemViewClass;

        public BannerAdapterWrapper(PagerAdapter adapter, Class<T> cls) {
            mAdapter = adapter;
            mItemViewClass = cls;
        }

        @Override
        public void notifyDataSetChanged() {
            mViews.clear();
            int count = mAdapter.getCount();
            for (int i = 0; i < count; i++) {
                T t = getItemView(mItemViewClass);
                mViews.add(t);
            }

            // With so few pages the ViewPager still holds up to three positions at once, and a
            // view can have only one parent, so the pool is padded to three distinct views. One
            // page gets two extras and two pages get one. An empty adapter gets a single extra,
            // which goes unused because getCount is 0.
            if (mAutoPlayAble && count < 3) {
                //填充
                mHackyViews = new ArrayList<>(mViews);
                T t = getItemView(mItemViewClass);
                mHackyViews.add(t);

                if (mHackyViews.size() == 2){
                    T t1 = getItemView(mItemViewClass);
                    mHackyViews.add(t1);
                }
            }
            super.notifyDataSetChanged();
        }

        /**
         * Builds a view through its constructor that takes a Context; if lookup or construction
         * throws, the stack trace is printed and null is returned.
         */
        private T getItemView(Class<T> cls) {
            T t = null;
            try {
                Constructor<T> constructor = cls.getDeclaredConstructor(Context.class);
                t = constructor.newInstance(getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return t;
        }

        @Override
        public int getCount() {
            // Returns zero with no content. With auto-play it returns Short.MAX_VALUE (32767)
            // positions so the pager can keep moving forward; otherwise it returns the real count.
            return mAdapter == null || mAdapter.getCount() == 0 ? 0 : mAutoPlayAble ? Short.MAX_VALUE : mAdapter.getCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            T t = null;
            //解决位置取余问题
            int p = position % mAdapter.getCount();
            // Positions beyond the pool return null. With the padded pool the view is picked by
            // position modulo the pool size, not by page index: with 2 pages, position 16384 binds
            // page 0 data into pool view 1 (16384 % 3).
            if (p < mViews.size()) {
                // For a BannerAdapter the wrapper supplies and attaches the view itself; otherwise
                // it delegates to the wrapped adapter and keeps the result only if it is of the
                // item view class.
                if (mAdapter instanceof BannerAdapter) {
                    if (mHackyViews == null) {
                        t = mViews.get(p);
                    } else {
                        // 当view的数量只有1张或者两张时，需要hack两个或者一个view
                        // 采取的hack 获取viewList的hack取余

                        t=mHackyViews.get(position % mHackyViews.size());
                    }
                    ((BannerAdapter) mAdapter).configItemView(BannerView.this, t, p);
                    // Pooled views are reused across positions, so a view already in this
                    // container is detached before it is added again.
                    if (container.equals(t.getParent())) {
                        container.removeView(t);
                    }
                    container.addView(t);
                } else {
                    Object o = mAdapter.instantiateItem(container, p);
                    if (mItemViewClass.isInstance(o)) {
                        t = mItemViewClass.cast(o);
                    }
                }
                // The listener is attached on each instantiation and reports the real page index
                // p; a listener set after a page was built reaches that page only when it is
                // instantiated again.
                if (mOnItemClickListener != null && t != null) {
                    t.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            mOnItemClickListener.onBannerItemClick(BannerView.this, v, p);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
            }
            return t;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in the pool and is reattached when its position is
            // built again.
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The views themselves serve as the page keys.
            return view == o;
        }
    }


}
