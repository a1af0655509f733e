/*
 * Shows a pull-to-refresh list of contestant dynamics from one of two UserApi endpoints, chosen by
 * the UiType argument. initData reads that argument, wires refresh, builds the RecyclerView with a
 * header/footer adapter fed by ContestantDynamicIntermediary, then starts the first load under a
 * progress bar. A non-empty result replaces contestantList and pushes it into the intermediary; a
 * failure shows the empty-state layout. Both paths end the progress bar and any running refresh.
 */
package com.sina.licaishi.ui.fragment.kotlin

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.licaishi.R
import com.sina.licaishi.api.UserApi
import com.sina.licaishi.model.kotlin.buyDynamicModel
import com.sina.licaishi.model.kotlin.buyDynamicModel.DataBean
import com.sina.licaishi.ui.fragment.BaseFragment
import com.sina.licaishi.ui.fragment.UserFragment
import com.sina.licaishi.ui.intermediary.kotlin.ContestantDynamicIntermediary
import com.pelrezo.framework.network.volley.UIDataListener

/**
 * @描述 选手动态列表
 */
class ContestantDynamicListFragment : BaseFragment() {
    /**
     * 1 loads purchase data through buyDynamic; any other value loads myTradeCollect. initData
     * overwrites it from the arguments.
     */
    private var mUiType: Int = 1
    /**
     * Starts empty and goes to the intermediary at construction; later loads assign a new list, so
     * refreshData has to pass it on.
     */
    private var contestantList = ArrayList<DataBean>()
    /**
     * Both views are looked up through findViewById on every access, so use them only while the
     * fragment's view exists.
     */
    private val swipe_container: SmartRefreshLayout get() = findViewById(R.id.swipe_container) as SmartRefreshLayout
    private val recycler_list: RecyclerView get() = findViewById(R.id.recycler_list) as RecyclerView

    override fun initData() {
        // Must run first, because the refresh listener and the first load both branch on mUiType.
        getArgumentDate()
        with(swipe_container) {
            // Pull-to-refresh reloads without the progress bar, since isInit is false.
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    if (mUiType == 1) {
                        getBuyData(false, true)
                    } else {
                        getMyTradeData(false, true)
                    }
                }
            })
        }
        layoutManager = LinearLayoutManager(activity)
        recycler_list.layoutManager = layoutManager
        // The intermediary is built only when an activity is attached; the !! on the next line
        // relies on that.
        plannerHomePlanIntermediary = activity?.let { ContestantDynamicIntermediary(it, contestantList) }
        // The RecyclerView and the adapter share the same layout manager.
        mAdapter = RecyclerViewHeaderFooterAdapter(layoutManager, plannerHomePlanIntermediary)
        plannerHomePlanIntermediary!!.setAdapter(mAdapter!!, mUiType)
        recycler_list.adapter = mAdapter
        if (mUiType == 1) {
            getBuyData(true, false)
        } else {
            getMyTradeData(true, false)
        }
    }

    private var layoutManager: LinearLayoutManager? = null
    private var mAdapter: RecyclerViewHeaderFooterAdapter? = null

    private var plannerHomePlanIntermediary: ContestantDynamicIntermediary? = null

    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_contestant_dynamic_list
    }

    override fun reloadData() {

    }

    private fun getArgumentDate() {
        // Throws if the fragment has no arguments; a missing key gives 0, which selects the trade
        // endpoint.
        mUiType = arguments!!.getInt("UiType")
    }

    /**
     * Loads purchase dynamics; when isInit is true, the progress bar is shown before the request
     * and hidden in either callback.
     */
    fun getBuyData(isInit: Boolean, isRefresh: Boolean) {
        if (isInit) {
            showProgressBar()
        }
        UserApi.buyDynamic(UserFragment::class.java.simpleName, object : UIDataListener<buyDynamicModel> {
            override fun onSuccess(data: buyDynamicModel) {
                // An empty result keeps the current list and empty-state visibility. For example,
                // 3 returned items hide the empty layout and replace contestantList.
                if (!data.getData()!!.isEmpty()) {
                    val contestant_empty_layout = view?.findViewById<LinearLayout>(R.id.contestant_empty_layout1)
                    if (contestant_empty_layout != null) contestant_empty_layout.visibility = View.GONE
                    contestantList = data.getData() as ArrayList<DataBean>
                    plannerHomePlanIntermediary?.refreshData(contestantList, true)
                }
                if (isInit) {
                    dismissProgressBar()
                }
                // view is checked first because swipe_container looks up a view that no longer
                // exists once the fragment's view is destroyed.
                if (view != null && swipe_container!!.isRefreshing) {
                    swipe_container!!.finishRefresh(true)
                }
            }

            @SuppressLint("SetTextI18n")
            override fun onFailure(errorcode: Int, reason: String) {
                // Failure shows the empty layout and its message even if items were loaded
                // earlier; the null checks skip this once the view is gone.
                val contestant_empty_layout = view?.findViewById<LinearLayout>(R.id.contestant_empty_layout1)
                if (contestant_empty_layout != null) contestant_empty_layout.visibility = View.VISIBLE
                val listview_empty_text = view?.findViewById<TextView>(R.id.listview_empty_text)
                if (listview_empty_text != null)
                    listview_empty_text.text = "暂无购买的选手动态"

                if (isInit) {
                    dismissProgressBar()
                }
                if (view != null && swipe_container!!.isRefreshing) {
                    swipe_container!!.finishRefresh(true)
                }
            }
        })
    }

    /**
     * Same flow as getBuyData, but against myTradeCollect and with its own failure message.
     */
    fun getMyTradeData(isInit: Boolean, isRefresh: Boolean) {
        if (isInit) {
            showProgressBar()
        }

        UserApi.myTradeCollect(UserFragment::class.java.simpleName, object : UIDataListener<buyDynamicModel> {
            override fun onSuccess(data: buyDynamicModel) {
                if (!data.getData()!!.isEmpty()) {
                    val contestant_empty_layout = view?.findViewById<LinearLayout>(R.id.contestant_empty_layout1)
                    if (contestant_empty_layout != null) contestant_empty_layout.visibility = View.GONE
                    contestantList = data.getData() as ArrayList<DataBean>
                    plannerHomePlanIntermediary?.refreshData(contestantList, true)
                }
                if (isInit) {
                    dismissProgressBar()
                }
                if (view != null && swipe_container!!.isRefreshing) {
                    swipe_container!!.finishRefresh(true)
                }
            }

            @SuppressLint("SetTextI18n")
            override fun onFailure(errorcode: Int, reason: String) {
                val contestant_empty_layout = view?.findViewById<LinearLayout>(R.id.contestant_empty_layout1)
                if (contestant_empty_layout != null) contestant_empty_layout.visibility = View.VISIBLE
                val listview_empty_text = view?.findViewById<TextView>(R.id.listview_empty_text)
                if (listview_empty_text != null)
                    listview_empty_text.text = "暂无观察的选手动态"

                if (isInit) {
                    dismissProgressBar()
                }
                // Refresh is finished only while one is running, so an initial load leaves the
                // layout as it is.
                if (view != null && swipe_container!!.isRefreshing) {
                    swipe_container!!.finishRefresh(true)
                }

            }
        })
    }
}
