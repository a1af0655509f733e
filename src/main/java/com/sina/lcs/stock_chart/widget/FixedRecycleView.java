/*
 * A LoadMoreRecycleView that keeps nested pre-scroll and pre-fling from reaching its nested-scroll
 * parent while the list can still move in the gesture's direction. The list therefore scrolls
 * itself first, and the parent is offered the gesture only at the list's top or bottom edge.
 * Pre-fling is also gated by isEnableDispatch, which defaults to false; pre-scroll ignores that
 * flag. The nested-scroll callbacks only log and then delegate.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.sina.lcs.baseui.recycleview.LoadMoreRecycleView;

public class FixedRecycleView extends LoadMoreRecycleView {
    private final static String TAG = "FixedRecycleView";

    /**
     * Read only by dispatchNestedPreFling; while it is false, even a fling at an edge is not
     * offered to the parent.
     */
    private boolean isEnableDispatch = false;

    public FixedRecycleView(Context context) {
        super(context);
    }

    public FixedRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableDispatch(boolean enableDispatch) {
        isEnableDispatch = enableDispatch;
    }

    public boolean isEnableDispatch() {
        return isEnableDispatch;
    }

    /**
     * Pass-through to the base class.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }

    /**
     * Logging wrapper with unchanged behaviour, as are the three callbacks that follow.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        Log.i(TAG, "-----onStartNestedScroll");
        return super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        Log.i(TAG, "-----onNestedScroll");
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public void onStopNestedScroll(View target) {
        Log.i(TAG, "-----onStopNestedScroll");
        super.onStopNestedScroll(target);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        Log.i(TAG, "-----onNestedFling");
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    /**
     * Applies the same edge test as the four-argument version below, plus logging. Returning false
     * reports that the parent consumed nothing, so the list keeps the whole delta. For example, dy
     * = 30 mid-list returns false, while dy = 30 at the bottom falls through to super.
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {

        if (dy > 0 && canScrollVertically(1)) {
            Log.i(TAG, "canScrollVertically(1): " + canScrollVertically(1));
            return false;
        } else if (dy < 0 && canScrollVertically(-1)) {
            Log.i(TAG, "canScrollVertically(-1): " + canScrollVertically(-1));
            return false;
        }

        // The flag is only logged here; pre-scroll dispatch does not depend on it.
        Log.i(TAG, "isEnableDispatch: " + isEnableDispatch);
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // 如果recycleView向上滑动且还能继续滑动, 不允许dispatch
        if (dy > 0 && canScrollVertically(1)) {
            return false;
        }
        // 如果recycleview还没有到最顶端, 则停止dispatch
        else if (dy < 0 && canScrollVertically(-1)) {
            return false;
        }

        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        // 向下滑动, 并且还没有到顶
        if (velocityY < 0 && canScrollVertically(-1)) {
            return false;
        }
        // 向上滑动, 并且还能继续滑动
        else if (velocityY > 0 && canScrollVertically(1)) {
            return false;
        }
        // Reached only at an edge. With the flag false, super is never called, so the parent is
        // not told of the fling and false is returned.
        return isEnableDispatch && super.dispatchNestedPreFling(velocityX, velocityY);
    }
}
