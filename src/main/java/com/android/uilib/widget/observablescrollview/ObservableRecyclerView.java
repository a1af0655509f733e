/*
 * Reports RecyclerView scrolling and touches through a ScrollTracker to the registered callbacks.
 */
package com.android.uilib.widget.observablescrollview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView that reports its vertical scroll position and its touches to
 * ObservableScrollViewCallbacks.
 */
public class ObservableRecyclerView extends RecyclerView {

    private ObservableScrollViewCallbacks mCallbacks;

    private final ScrollTracker mTracker = new ScrollTracker();

    public ObservableRecyclerView(Context context) {
        super(context);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Ignores dx and dy and reports the absolute offset the layout manager computes, so the
        // callbacks get a position rather than a step.
        mTracker.scrolled(mCallbacks, computeVerticalScrollOffset());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Touches are passed on both here and in onTouchEvent; the tracker's dragging flag keeps
        // one down or up from being reported twice.
        mTracker.touch(mCallbacks, event);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mTracker.touch(mCallbacks, event);
        return super.onTouchEvent(event);
    }
}
