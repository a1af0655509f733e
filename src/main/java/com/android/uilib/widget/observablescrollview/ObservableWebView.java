/*
 * Reports a WebView's vertical scroll position and touches through a ScrollTracker to the
 * registered callbacks; unlike the list views it passes touches only from onTouchEvent.
 */
package com.android.uilib.widget.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView that reports its vertical scroll position and its touches to
 * ObservableScrollViewCallbacks.
 */
public class ObservableWebView extends WebView {

    private ObservableScrollViewCallbacks mCallbacks;

    private final ScrollTracker mTracker = new ScrollTracker();

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Null turns the reports off; the tracker still keeps its state.
     */
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new vertical scroll origin, reported as the absolute position; the horizontal
        // values are ignored.
        mTracker.scrolled(mCallbacks, t);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mTracker.touch(mCallbacks, event);
        return super.onTouchEvent(event);
    }
}
