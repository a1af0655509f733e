/*
 * Scroll handling for TodayHotStockActivity's list. It turns the RecyclerView's enabled flag on or
 * off by scroll position and, when the parent reports the bottom, shows the footer as loading and
 * loads more data.
 */
package com.sina.licaishi.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.android.uilib.view.blurview.RecyclerOnScrollListener;

class ScrollListener extends RecyclerOnScrollListener{
    final TodayHotStockActivity activity;

    ScrollListener(TodayHotStockActivity todayHotStockActivity) {
        activity = todayHotStockActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Offset 0 enables the view, and offset 120 disables it, so the view is enabled only while
        // at the top.
        if (isSlideToTop(recyclerView)) {
            recyclerView.setEnabled(true);
        } else {
            recyclerView.setEnabled(false);

        }
    }

    @Override
    public void onBottom() {
        super.onBottom();
        // The footer is set to loading before the call so it shows during the fetch.
        activity.footerUtil.setLoading(true);
        activity.loadData();
    }
    protected boolean isSlideToTop(RecyclerView view) {
        // A null view counts as not at the top.
        return view != null && view.computeVerticalScrollOffset() <= 0;
    }
}
