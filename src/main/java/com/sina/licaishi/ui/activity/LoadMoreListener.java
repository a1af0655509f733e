/*
 * Fetches the next page of PlannerListActivity: it moves the shared page counter first, then loads
 * with false so the list is not reset.
 */
package com.sina.licaishi.ui.activity;

import com.android.uilib.listview.LoadMoreListView;

class LoadMoreListener implements LoadMoreListView.LoadListener {
    final PlannerListActivity activity;

    LoadMoreListener(PlannerListActivity plannerListActivity) {
        activity = plannerListActivity;
    }

    @Override
    public void loadMore() {
        activity.page++;
        activity.loadData(false);
    }
}
