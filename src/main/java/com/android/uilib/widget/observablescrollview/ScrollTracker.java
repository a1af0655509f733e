/*
 * Keeps the scroll and touch state one observable view shares between its scroll and touch
 * handlers and turns it into callback calls; a null callbacks object only skips the calls, while
 * the state is still kept.
 */
package com.android.uilib.widget.observablescrollview;

import android.view.MotionEvent;

/**
 * The bookkeeping the observable views share: where the content stood, whether a finger is down,
 * and the direction of the last gesture.
 */
final class ScrollTracker {

    private int mScrollY;

    private int mDownScrollY;

    private boolean mDragging;

    private boolean mFirstScroll;

    void scrolled(ObservableScrollViewCallbacks callbacks, int scrollY) {
        mScrollY = scrollY;
        if (callbacks != null) {
            callbacks.onScrollChanged(scrollY, mFirstScroll, mDragging);
        }
        // So firstScroll is true only on the first scroll report after a down.
        mFirstScroll = false;
    }

    void touch(ObservableScrollViewCallbacks callbacks, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The guard stops a second report when one event reaches both intercept and touch
                // handling.
                if (!mDragging) {
                    mDragging = true;
                    mFirstScroll = true;
                    mDownScrollY = mScrollY;
                    if (callbacks != null) {
                        callbacks.onDownMotionEvent();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Compares with the position at the down: from 100 to 250 gives UP, 250 to 100
                    // gives DOWN, equal gives STOP.
                    ScrollState state = mScrollY > mDownScrollY ? ScrollState.UP
                            : mScrollY < mDownScrollY ? ScrollState.DOWN : ScrollState.STOP;
                    if (callbacks != null) {
                        callbacks.onUpOrCancelMotionEvent(state);
                    }
                }
                break;
            default:
                break;
        }
    }
}
