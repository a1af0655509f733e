/*
 * Swipe-to-refresh for PlannerListActivity: it loads with true, the same reset flag the filter and
 * reload handlers use.
 */
package com.sina.licaishi.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final PlannerListActivity activity;

    RefreshListener(PlannerListActivity plannerListActivity) {
        activity = plannerListActivity;
    }

    @Override
    public void onRefresh() {
        activity.loadData(true);
    }
}
