/*
 * A ViewPager whose swipe paging can be switched off. While isScroll is false, which holds until
 * setScroll(true) is called, touches are neither intercepted nor dragged.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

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
            return isScroll ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true while paging is disabled marks the event as consumed, so it is not passed
        // on to the parent.
        return isScroll ? super.onTouchEvent(event) : true;
    }


    public void setScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

}
