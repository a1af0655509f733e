/*
 * A ViewPager whose touch paging stays off until setScroll(true) is called, because isScroll
 * starts false.
 */
package com.sina.licaishi.mock_trade.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能滑动的Viewpager
 */

public class NoScrollViewPager extends ViewPager {
    private boolean isScroll;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves touches to the page's children instead of taking them for a
        // swipe.
        if (isScroll) {
            return super.onInterceptTouchEvent(ev);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The event is consumed without passing it to ViewPager, so a drag never turns the page,
        // while code can still change pages.
        if (isScroll) {
            return super.onTouchEvent(ev);
        }

        return true;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}
