package com.android.uilib.widget.observablescrollview;

/**
 * What an observable list reports while it is scrolled: its scroll position, the start of a touch,
 * and the end of it with the direction of the gesture.
 */
public interface ObservableScrollViewCallbacks {

    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
