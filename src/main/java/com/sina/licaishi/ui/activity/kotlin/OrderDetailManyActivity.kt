/*
 * Lists the sub-orders of one main order. onCreate reads the main order number, builds the list
 * from an OrderDetailIntermediary wrapped in a header and footer adapter, hooks up pull to refresh
 * and asks OrderDetailManyPresenter for data. The presenter answers through the
 * IOrderDetailManyView methods showData and showFailure, and each of them closes both the progress
 * bar and any running refresh. reloadData asks again for the same number.
 */
package com.sina.licaishi.ui.activity.kotlin

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter
import com.pelrezo.framework.util.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.licaishi.R
import com.sina.licaishi.model.MvpOrderDetailModel
import com.sina.licaishi.presenter.impl.OrderDetailManyPresenter
import com.sina.licaishi.ui.activity.BaseActionBarActivity
import com.sina.licaishi.ui.intermediary.kotlin.OrderDetailIntermediary
import com.sina.licaishi.view.IOrderDetailManyView

/**
 * An order split into sub-orders ("main_order_no"): the sub-orders, loaded by the presenter and
 * again on pull to refresh (OrderDetailManyRefreshListener).
 */
class OrderDetailManyActivity : BaseActionBarActivity(), IOrderDetailManyView {

    var mPresenter: OrderDetailManyPresenter? = null
    private var intermediary: OrderDetailIntermediary? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var mainOrderNo: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail_many)
        title = "订单详情"
        // A missing extra becomes an empty number, which is still sent to the presenter.
        mainOrderNo = intent.getStringExtra("main_order_no") ?: ""
        val recyclerView = findViewById<RecyclerView>(R.id.order_recycler_view)!!
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        // The intermediary holds the rows; the adapter wraps it and is handed back to it before
        // the list gets the adapter.
        intermediary = OrderDetailIntermediary(this, ArrayList())
        val adapter = RecyclerViewHeaderFooterAdapter(layoutManager, intermediary)
        intermediary!!.setAdapter(adapter)
        recyclerView.adapter = adapter
        refreshLayout = findViewById(R.id.order_refresh_layout)
        // The refresh listener gets the order number at this point, so it always refreshes the
        // same main order.
        refreshLayout!!.setOnRefreshListener(OrderDetailManyRefreshListener(this, mainOrderNo))
        mPresenter = OrderDetailManyPresenter(this)
        showProgressBar()
        mPresenter!!.getData(mainOrderNo)
    }

    override fun showData(data: List<MvpOrderDetailModel>?) {
        dismissProgressBar()
        refreshLayout?.finishRefresh()
        // The list is copied, so the intermediary never holds the presenter's own list; null
        // becomes an empty list, which clears the rows.
        intermediary?.refreshData(if (data == null) ArrayList() else ArrayList(data), true)
    }

    override fun showFailure(reason: String?) {
        dismissProgressBar()
        refreshLayout?.finishRefresh()
        ToastUtils.showToast(this, reason ?: "")
    }

    override fun reloadData() {
        // Unlike the first load, a reload shows no progress bar.
        mPresenter?.getData(mainOrderNo)
    }
}
