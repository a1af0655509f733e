/*
 * Handles pull-to-refresh on the page by resetting the activity's cookie counter, reloading its
 * base URL and closing the refresh indicator.
 */
package com.sina.licaishi.ui.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class VipPlusWebActivityRefreshListener implements OnRefreshListener {

    final VipPlusWebActivity activity;

    VipPlusWebActivityRefreshListener(VipPlusWebActivity activity) {
        this.activity = activity;
    }

    /**
     * 刷新界面
     *
     * @param refreshlayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        activity.cookie_count = 0;
        activity.loadData(activity.base_url);
        // finishRefresh runs as soon as loadData returns, not from a load callback.
        activity.vip_refreshLayout.finishRefresh();
    }
}
