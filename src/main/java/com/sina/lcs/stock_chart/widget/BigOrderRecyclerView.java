/*
 * Decides, for each scroll or fling direction, whether nested scroll events reach a parent. The
 * list checks canScrollVertically in the direction of motion and handles the movement itself while
 * it still can.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that keeps nested pre-scrolls to itself while it can still scroll
 * in the requested direction.
 */
public class BigOrderRecyclerView extends RecyclerView {
    public BigOrderRecyclerView(Context context) {
        super(context);
    }

    public BigOrderRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BigOrderRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The pre-scroll goes through the normal nested dispatch only when dy is zero or the list is
     * already at its edge in the dy direction.
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        if (dy > 0) {
            if (canScrollVertically(1)) {
                return false;
            }
        } else if (dy < 0) {
            if (canScrollVertically(-1)) {
                return false;
            }
        }
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    /**
     * Every branch returns false, so this overload never offers a pre-scroll to a parent.
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        if (dy > 0) {
            if (canScrollVertically(1)) {
                return false;
            }
        } else if (dy < 0) {
            if (canScrollVertically(-1)) {
                return false;
            }
        }
        return false;
    }

    /**
     * Every branch returns false, so pre-flings are never passed to a parent and the list flings
     * on its own.
     */
    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (velocityY < 0) {
            if (canScrollVertically(-1)) {
                return false;
            }
        } else if (velocityY > 0) {
            if (canScrollVertically(1)) {
                return false;
            }
        }
        return false;
    }
}
