/*
 * Pull-to-refresh for TodayHotStockActivity. It clears p_time before loading, which sends an empty
 * p_time on the next request.
 */
package com.sina.licaishi.ui.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class PullRefreshListener implements OnRefreshListener{
    final TodayHotStockActivity activity;

    PullRefreshListener(TodayHotStockActivity todayHotStockActivity) {
        activity = todayHotStockActivity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.p_time = "";
        activity.loadData();
    }

}
