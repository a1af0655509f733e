/*
 * Draws a header view, supplied by a listener, over the top of an expandable list, filled for the
 * group of the first visible row. The view registers itself as the list's scroll listener and
 * keeps the caller's listener aside to forward to. On each scroll with items, refreshHeader places
 * the header at the top, or shifts it up by how far the next group's row has entered it, and asks
 * the listener to refill it. onMeasure sizes the header, onLayout places it, and dispatchDraw
 * paints it after the rows so it covers them; the header is never added as a child, only measured,
 * laid out and drawn by hand.
 */
package com.sina.licaishilibrary.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An expandable list whose first visible group keeps its header at the top while its children
 * scroll under it; the next group's header pushes it up when it arrives. The header view and its
 * content come from the OnHeaderUpdateListener.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        View getPinnedHeader();

        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    private View mHeaderView;
    private int mHeaderWidth;
    private int mHeaderHeight;
    private OnHeaderUpdateListener mHeaderUpdateListener;
    private OnScrollListener mScrollListener;

    public PinnedHeaderExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The super setter is used because the overridden setter below only stores the caller's
        // listener; this keeps the view itself receiving scroll events so the header is updated
        // even when a caller sets its own listener.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The caller's listener is only stored and forwarded to from onScrollStateChanged and
        // onScroll, so it never replaces this view's own listener.
        mScrollListener = l;
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        mHeaderUpdateListener = listener;
        // Null clears the header and its size, so measuring, layout, drawing and refreshHeader all
        // skip it.
        if (listener == null) {
            mHeaderView = null;
            mHeaderWidth = mHeaderHeight = 0;
            return;
        }
        mHeaderView = listener.getPinnedHeader();
        // The first visible flat position is turned into a packed position and then into its group
        // index, which is -1 when that row belongs to no group.
        int firstVisibleGroupPos = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        listener.updatePinnedHeader(mHeaderView, firstVisibleGroupPos);
        // requestLayout makes onMeasure size the new header, and postInvalidate has it drawn.
        requestLayout();
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView == null) {
            return;
        }
        // Measured with the list's own specs, so the header can take up to the list's width.
        measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        mHeaderWidth = mHeaderView.getMeasuredWidth();
        mHeaderHeight = mHeaderView.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView == null) {
            return;
        }
        // Keeps the vertical offset refreshHeader last gave the header, so a relayout does not
        // snap a half-pushed header back to the top.
        int delta = mHeaderView.getTop();
        mHeaderView.layout(0, delta, mHeaderWidth, mHeaderHeight + delta);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows so it sits above them; skipped when the first visible row is in no
        // group, where the group index is -1.
        if (mHeaderView != null && mHeaderView.getVisibility() == VISIBLE && getPackedPositionGroup(
                getExpandableListPosition(getFirstVisiblePosition())) >= 0) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    private void refreshHeader() {
        if (mHeaderView == null) {
            return;
        }
        int firstVisiblePos = getFirstVisiblePosition();
        // The row after the first visible one is checked: if it starts the next group, its row is
        // the one pushing the header up.
        int pos = firstVisiblePos + 1;
        int firstVisibleGroupPos = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
        int group = getPackedPositionGroup(getExpandableListPosition(pos));

        if (group == firstVisibleGroupPos + 1) {
            // Child index 1 is the second visible row, the same row as pos, because child indices
            // count from the first visible position.
            View view = getChildAt(1);
            if (view == null) {
                return;
            }
            // Example: with a 40 px header and the next group's row top at 30, delta is 10 and the
            // header is laid out from -10 to 30, its bottom meeting that row; at a top of 50 the
            // header sits at 0 again.
            if (view.getTop() <= mHeaderHeight) {
                int delta = mHeaderHeight - view.getTop();
                mHeaderView.layout(0, -delta, mHeaderWidth, mHeaderHeight - delta);
            } else {
                mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
            }
        } else {
            mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
        }
        // The listener refills the header for the current group on every refresh, including while
        // it is being pushed.
        if (mHeaderUpdateListener != null) {
            mHeaderUpdateListener.updatePinnedHeader(mHeaderView, firstVisibleGroupPos);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list has no rows to read positions from, so the header work is skipped.
        if (totalItemCount > 0) {
            refreshHeader();
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
