/*
 * On pull-to-refresh, reloads the order detail for mainOrderNo through the activity's presenter;
 * this throws if mPresenter is null.
 */
package com.sina.licaishi.ui.activity.kotlin

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class OrderDetailManyRefreshListener(private val activity: OrderDetailManyActivity, private val mainOrderNo: String) : OnRefreshListener {
    override fun onRefresh(refreshlayout: RefreshLayout?) {
        activity.mPresenter!!.getData(mainOrderNo)
    }
}
