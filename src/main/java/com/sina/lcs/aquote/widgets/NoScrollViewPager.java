/*
 * A ViewPager whose swiping can be switched off. While canSroll is false it neither intercepts nor
 * handles touches, so child views still receive them and page changes happen only from code.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Defaults to true, so the pager acts as a plain ViewPager until setCanSroll(false) is called.
     */
    private boolean canSroll = true;

    public boolean isCanSroll() {
        return canSroll;
    }

    public void setCanSroll(boolean canSroll) {
        this.canSroll = canSroll;
    }

    /**
     * 触摸时是否拦截事件
     *
     * @return 是否能作用ViewPager
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // The short-circuit skips the superclass entirely while swiping is disabled.
        return canSroll && super.onInterceptTouchEvent(ev);
    }

    /**
     * 手指在其上面如何移动的事件
     *
     * @return 是否让ViewPager内部View做出相应改变
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canSroll && super.onTouchEvent(ev);
    }
}
