/*
 * Feeds a CardViewPager with pages built by a holder creator. When looping is on, it makes a short
 * list look endless by reporting 500 times as many pages and mapping each page index back to an
 * item with a modulo. setUpViewViewPager must be called once after construction: it binds the
 * adapter, starts the pager in the middle of the repeated range, and tracks the selected page in
 * currentPosition for getCurrentPosition and the scroll listener. Pages are built fresh in
 * instantiateItem through getView, which binds the item and reports clicks with it; finishUpdate
 * jumps back to page 0 when the pager reaches the last page.
 */
package com.sina.licaishi.commonuilib.cardviewpager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter2<T> extends PagerAdapter {

    private final int mLooperCountFactor = 500;//轮询因子，理论上许相应于无限轮询

    private boolean canLoop = true;

    private CardViewPager.CardViewHolderCreator mHolderCreator;

    private List<T> mDatas;

    private CardViewPager mViewPager;

    private BannerPageScrollListener mPageScrollListener;

    /**
     * Raw pager index of the selected page, not a data index; with 3 items and looping it lies in
     * 0..1499.
     */
    private int currentPosition;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setPageClickListener(BannerPageClickListener mPageClickListener) {
        this.mPageClickListener = mPageClickListener;
    }

    public void setPageScrollListener(BannerPageScrollListener mPageScrollListener) {
        this.mPageScrollListener = mPageScrollListener;
    }

    private BannerPageClickListener mPageClickListener;

    /**
     * datas must not be null; its items are copied into a new list, so later changes to the
     * caller's list do not reach the adapter.
     */
    public CardPagerAdapter2(List<T> datas, CardViewPager.CardViewHolderCreator holderCreator, boolean canLoop) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        for (T item:datas) {
            mDatas.add(item);
        }
        mHolderCreator = holderCreator;
        this.canLoop = canLoop;

    }

    public void setUpViewViewPager(CardViewPager viewPager) {
        this.mViewPager = viewPager;
        mViewPager.setAdapter(this);
        mViewPager.getAdapter().notifyDataSetChanged();
        currentPosition = canLoop ? getStartSelectItem() : 0;
        // The listener is attached before the jump below, so a page change made by that jump also
        // updates currentPosition and reaches the scroll listener.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                currentPosition = position;
                if (mPageScrollListener != null) {
                    mPageScrollListener.onScroll(position);
                }
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewPager.setCurrentItem(currentPosition);
    }

    /**
     * Returns count × 500 / 2, which is a multiple of the count, so the first page shows item 0
     * with copies on both sides; e.g. 3 items give 750, and 750 % 3 is 0. An empty list gives 0.
     */
    public int getStartSelectItem() {
        if (getRealCount() == 0) {
            return 0;
        }
        int currentItem = getRealCount() * mLooperCountFactor / 2;
        if (currentItem % getRealCount() != 0) {
            while (currentItem % getRealCount() != 0) {
                currentItem++;
            }
        }
        return currentItem;
    }

    /**
     * Keeps the given list itself, not a copy, and does not notify the pager.
     */
    public void setDatas(List<T> datas) {
        this.mDatas = datas;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * With looping, 3 items report 1500 pages; without looping, the real size.
     */
    @Override
    public int getCount() {
        return canLoop ? getRealCount() * mLooperCountFactor : getRealCount();
    }


    /**
     * instantiateItem returns the page view itself as its key, so identity is the whole test.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position, container);
        int startSelectItem = getStartSelectItem();
        view.setTag(startSelectItem);
        container.addView(view);
        return view;
    }

    /**
     * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * When looping and the pager sits on the last page (1499 of 1500 for 3 items), it jumps
     * without animation back to page 0.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        if (canLoop) {
            int position = mViewPager.getCurrentItem();
            if (position == getCount() - 1) {
                setCurrentItem(0);
            }
        }
    }

    /**
     * Jumps without animation; an IllegalStateException from the pager is printed and swallowed,
     * leaving the page as it was.
     */
    public void setCurrentItem(int position) {
        try {
            mViewPager.setCurrentItem(position, false);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private int getRealCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Maps the pager index to a data index by modulo (page 751 with 3 items gives item 1) and asks
     * the creator for a holder for that index, throwing if it returns null. The item is bound only
     * when the list is non-empty. The click listener captures realPosition and reads the item at
     * click time from whatever list mDatas then holds.
     */
    private View getView(int position, ViewGroup container) {
        final int realPosition = position % getRealCount();
        CardViewPager.CardViewHolder holder = mHolderCreator.createViewHolder(realPosition);
        if (holder == null) {
            throw new RuntimeException("can not return a null holder");
        }
        View view = holder.createView(container.getContext());
        if (mDatas != null && mDatas.size() > 0) {
            holder.onBind(container.getContext(), realPosition, mDatas.get(realPosition));
        }
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the click handler for the event tracing
                // library.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (mPageClickListener != null) {
                    mPageClickListener.onPageClick(v, mDatas.get(realPosition));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return view;
    }

    public interface BannerPageClickListener<T> {
        void onPageClick(View v, T t);

    }

    public interface BannerPageScrollListener<T> {
        void onScroll(int position);

    }
}
