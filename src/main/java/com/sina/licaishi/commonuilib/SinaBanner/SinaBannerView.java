/*
 * Builds a FrameLayout holding a ViewPager and, drawn over its bottom edge, a horizontal row of
 * dot views. setPages installs an adapter whose pages come from the caller's holders and rebuilds
 * one dot per item. A page-change listener keeps the marked dot in step with the pager. Auto play
 * is a runnable on a main-looper Handler that posts itself again each time, gated by mIsAutoPlay.
 * start, pause and detaching from the window each remove its pending post. When the height is not
 * exact, onMeasure sizes the banner to its tallest page.
 */
package com.sina.licaishi.commonuilib.SinaBanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: pages made by the caller's holders over a list of data, turned every few seconds once
 * started (and while not paused), looping from the last page to the first when it may loop, with a row
 * of dots below that marks the page showing.
 */
public class SinaBannerView<VH extends SinaViewHolder> extends FrameLayout {

    /**
     * Wait between two page turns, in milliseconds; after start the first turn also waits this
     * long.
     */
    private static final long DELAY_MILLIS = 3000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorLayout;
    /**
     * Bound to the main looper, so the loop runnable moves the pager on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Never null: setPages swaps a null list for an empty one, so the runnable and the adapter can
     * call size() without a check.
     */
    private List<?> mDatas = new ArrayList<>();
    private SinaHolderCreator<VH> mHolderCreator;
    private int mIndicatorSelectedRes;
    private int mIndicatorUnselectedRes;
    private boolean mIsCanLoop = true;
    private boolean mIsAutoPlay;

    /**
     * Example with 3 pages: on page 2, next is 3, which is past the end. When looping, it jumps to
     * page 0; otherwise auto play is switched off and the runnable stops posting itself. With 0 or
     * 1 page it only posts itself again.
     */
    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            // pause clears the flag, so a run that was already queued returns here without posting
            // itself again, which ends the loop.
            if (!mIsAutoPlay) {
                return;
            }
            int count = mDatas.size();
            if (count > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                if (next >= count) {
                    if (!mIsCanLoop) {
                        mIsAutoPlay = false;
                        return;
                    }
                    next = 0;
                }
                // Only the jump back to page 0 is not animated, so the pager does not scroll back
                // across every page.
                mViewPager.setCurrentItem(next, next != 0);
            }
            // Each run queues the next, which keeps the loop going until pause, detaching or the
            // end of a non-looping run.
            mHandler.postDelayed(this, DELAY_MILLIS);
        }
    };

    public SinaBannerView(Context context) {
        this(context, null);
    }

    public SinaBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // The pager is added first and the dots after it, so the dots are drawn on top of the
        // pages.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        indicatorParams.bottomMargin = dp(8);
        addView(mIndicatorLayout, indicatorParams);
        // The dots stay hidden until setIndicatorVisible(true).
        mIndicatorLayout.setVisibility(GONE);
        // Swipes and auto turns both pass through here, so the marked dot always follows the page
        // shown.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
    }

    /** Given no height, the banner takes the height its pages (their pictures) need. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            mViewPager.measure(widthMeasureSpec, heightMeasureSpec); // the pager makes its pages as it measures
            int height = 0;
            for (int i = 0; i < mViewPager.getChildCount(); i++) {
                View page = mViewPager.getChildAt(i);
                // Each page gets the pager's width exactly and an unlimited height, so the height
                // it reports is the one its content needs.
                page.measure(MeasureSpec.makeMeasureSpec(mViewPager.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, page.getMeasuredHeight());
            }
            // resolveSize caps the tallest page at an AT_MOST limit: pages 200px tall under
            // AT_MOST 150 give 150, and under UNSPECIFIED give 200. Making the result EXACTLY
            // passes that height on to the pager and the dots.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(resolveSize(height, heightMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(float value) {
        // Example: at density 3, dp(8) gives 24 pixels and dp(6) gives 18.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** The drawables of the dot of the page showing and of the others. */
    public SinaBannerView setIndicatorRes(int selectedRes, int unselectedRes) {
        mIndicatorSelectedRes = selectedRes;
        mIndicatorUnselectedRes = unselectedRes;
        // Repaints the dots straight away with the new drawables.
        selectIndicator(mViewPager.getCurrentItem());
        return this;
    }

    public SinaBannerView setIndicatorVisible(boolean visible) {
        mIndicatorLayout.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /** Whether the auto play goes on from the last page to the first. */
    public SinaBannerView setIsCanLoop(boolean isCanLoop) {
        mIsCanLoop = isCanLoop;
        return this;
    }

    public void addPageChangeLisnter(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    /** Shows one page a data item, each made by a holder of the creator's. */
    public void setPages(List<?> datas, SinaHolderCreator<VH> holderCreator) {
        mDatas = datas == null ? new ArrayList<>() : datas;
        mHolderCreator = holderCreator;
        // A new adapter on every call makes the pager drop its old pages and build new ones from
        // the new list and creator.
        mViewPager.setAdapter(new BannerPagerAdapter());
        mIndicatorLayout.removeAllViews();
        // One 6dp square dot per item, with 3dp on each side.
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            mIndicatorLayout.addView(dot, params);
        }
        selectIndicator(0);
    }

    /**
     * A position with no dot leaves every dot unmarked. A drawable id of 0 means none was set, so
     * a drawn circle is used instead: opaque white for the page showing, half-transparent white
     * for the others.
     */
    private void selectIndicator(int position) {
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            ImageView dot = (ImageView) mIndicatorLayout.getChildAt(i);
            boolean selected = i == position;
            int res = selected ? mIndicatorSelectedRes : mIndicatorUnselectedRes;
            if (res != 0) {
                dot.setImageResource(res);
            } else {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(selected ? Color.WHITE : 0x80FFFFFF);
                dot.setImageDrawable(circle);
            }
        }
    }

    /** Starts turning the pages. */
    /** Whether the banner has its pages (setPages was called). */
    public boolean isInit() {
        // True once setPages has been given a non-null creator.
        return mHolderCreator != null;
    }

    public void start() {
        // Removing first keeps repeated start calls from running two loops at once.
        mHandler.removeCallbacks(mLoopRunnable);
        mIsAutoPlay = true;
        mHandler.postDelayed(mLoopRunnable, DELAY_MILLIS);
    }

    /** Stops turning the pages. */
    public void pause() {
        mIsAutoPlay = false;
        mHandler.removeCallbacks(mLoopRunnable);
    }

    public boolean isAutoPlay() {
        return mIsAutoPlay;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the queued runnable stops the handler from holding the view. mIsAutoPlay keeps
        // its value, so start must be called again to resume.
        mHandler.removeCallbacks(mLoopRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Each page's own view is the key object the pager keeps, which is why isViewFromObject
     * compares identity.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new holder is made every time a page is instantiated, including when the pager
            // brings back a page it had destroyed.
            SinaViewHolder holder = mHolderCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            // Binds the item at the same position in mDatas, after the view exists and before the
            // view is added to the pager.
            holder.onBind(container.getContext(), position, mDatas.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
