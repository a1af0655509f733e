package com.android.uilib.view.blurview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Scroll listener of a RecyclerView that calls onBottom() when the list comes to rest with its
 * last row in view, and passes each scroll-state change on to onScrollStateChanged(int).
 */
public class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        onScrollStateChanged(newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && isAtBottom(recyclerView)) {
            onBottom();
        }
    }

    public void onScrollStateChanged(int newState) {
    }

    /**
     * The list came to rest at its last row.
     */
    public void onBottom() {
    }

    /**
     * True when the list is scrolled to its very top (or cannot scroll).
     */
    protected boolean isSlideToTop(RecyclerView view) {
        return view != null && view.computeVerticalScrollOffset() <= 0;
    }

    static boolean isAtBottom(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null || layoutManager.getItemCount() == 0) {
            return false;
        }
        int last = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        return last == layoutManager.getItemCount() - 1;
    }
}
