/*
 * A RecyclerView that, on each first finger down, asks its parent to stop intercepting touch
 * events for the rest of that gesture, so the list keeps the move events instead of an enclosing
 * scrolling container; all other handling is plain RecyclerView.
 */
package com.sina.lcs.stock_chart.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 按下时禁止父容器拦截触摸事件的列表
 */
public class InterceptParentRecyclerView extends RecyclerView {


    public InterceptParentRecyclerView(Context context) {
        super(context);
    }

    public InterceptParentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptParentRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }




    //滑动事件分发处理
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The request has to be repeated on every down event because the parent clears the
            // disallow flag when a new gesture starts.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

}
