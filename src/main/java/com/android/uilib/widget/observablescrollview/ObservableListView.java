/*
 * Turns ListView scroll callbacks into a pixel scroll position and passes it, with every touch
 * this list sees, to a ScrollTracker that calls the registered callbacks. Its own scroll listener
 * first forwards each event to the one a caller sets. An optional parent is told on each move
 * whether it may take the touch.
 */
package com.android.uilib.widget.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that reports its vertical scroll position and its touches to
 * ObservableScrollViewCallbacks. The scroll position adds up the heights of the rows above the
 * first visible one as they are seen. With a touch-interception parent set, the parent is asked
 * not to steal the touch while this list is scrolled away from its top.
 */
public class ObservableListView extends ListView {

    private ObservableScrollViewCallbacks mCallbacks;

    private ViewGroup mTouchInterceptionViewGroup;

    private final ScrollTracker mTracker = new ScrollTracker();

    /**
     * Height of each adapter position as last seen on screen; a position never laid out reads as 0
     * from get, so it adds nothing to the sum.
     */
    private final android.util.SparseIntArray mRowHeights = new android.util.SparseIntArray();

    private OnScrollListener mOuterScrollListener;

    public ObservableListView(Context context) {
        super(context);
        init();
    }

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ObservableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Calls super because the override below only stores the caller's listener.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOuterScrollListener != null) {
                    mOuterScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOuterScrollListener != null) {
                    mOuterScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (getChildCount() == 0) {
                    return;
                }
                for (int i = 0; i < getChildCount(); i++) {
                    mRowHeights.put(firstVisibleItem + i, getChildAt(i).getHeight());
                }
                int scrollY = 0;
                // Adds the known heights of all rows above the first visible one, then the part of
                // that row scrolled past: with rows of 40 at positions 0 and 1, firstVisibleItem 2
                // and its top at -15, scrollY is 40 + 40 + 15 = 95.
                for (int position = 0; position < firstVisibleItem; position++) {
                    scrollY += mRowHeights.get(position);
                }
                View first = getChildAt(0);
                scrollY -= first.getTop();
                mTracker.scrolled(mCallbacks, scrollY);
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mOuterScrollListener = listener;
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        mTouchInterceptionViewGroup = viewGroup;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        mTracker.touch(mCallbacks, event);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mTracker.touch(mCallbacks, event);
        // On a move, true while the list can still scroll toward its top, so the parent keeps out;
        // at the top it is false and the parent may intercept again.
        if (mTouchInterceptionViewGroup != null && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mTouchInterceptionViewGroup.requestDisallowInterceptTouchEvent(canScrollVertically(-1));
        }
        return super.onTouchEvent(event);
    }
}
