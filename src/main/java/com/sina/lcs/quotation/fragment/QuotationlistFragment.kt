/*
 * Shows a quotation list screen for one market. It picks the market type from saved state or
 * arguments, hands it to the presenter, and renders what the presenter sends back through the view
 * callbacks. Each full data delivery rebuilds the shared mutableList as a top index row, a market
 * index row and one expandable group per stock category, then installs a fresh adapter over it.
 * Later partial updates patch that list in place, so they only act after a full load has filled
 * it.
 */
package com.sina.lcs.quotation.fragment

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.adapter.FHSQuoteListAdapter
import com.sina.lcs.quotation.buildListDetaiIntent
import com.sina.lcs.quotation.item.FHSLevel0
import com.sina.lcs.quotation.item.FHSLevel1
import com.sina.lcs.quotation.item.FHSLevel2
import com.sina.lcs.quotation.item.FHSTopLevel1
import com.sina.lcs.quotation.model.FHSQuoteListModel
import com.sina.lcs.quotation.model.MarketIndexItem
import com.sina.lcs.quotation.model.MarketType
import com.sina.lcs.quotation.model.QuotationListData
import com.sina.lcs.quotation.presenter.FHSQuoteListPresenter
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lcs.quotation.view.FHSQuoteListView
import com.sina.lcs.quotation.widget.ProgressLayout

class QuotationlistFragment : LazyFragment<FHSQuoteListPresenter>(), FHSQuoteListView {

    private var quoteListAdapter: FHSQuoteListAdapter? = null

    /**
     * Backing list handed to every adapter this fragment creates. After a load, index 0 is the top
     * index row and index 1 the market index row, which refreshMarketIndex relies on.
     */
    private var mutableList: MutableList<MultiItemEntity> = mutableListOf()

    private lateinit var marketType: MarketType


    /**
     * Walks the whole list and keeps the last item of type 4, sets its index data, then redraws
     * position 1, which is where showSimapleListData places the FHSLevel2 row. If no such item
     * exists, only the redraw happens.
     */
    override fun refreshMarketIndex(marketIndexItem: MarketIndexItem) {
        var l2: FHSLevel2? = null
        mutableList.forEach {
            // item type 4 marks the FHSLevel2 entry
            if (it.itemType == 4) {
                l2 = it as FHSLevel2
            }
        }
        l2?.let {
            it.marketIndexItem = marketIndexItem
        }
        quoteListAdapter?.notifyItemChanged(1)
    }

    override fun getLayoutResource(): Int {
        return R.layout.lcs_quotation_list_fragment
    }

    override fun createPresenter(): FHSQuoteListPresenter? {
        return FHSQuoteListPresenter(FHSQuoteListModel(), this)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before initViews so the listeners installed there call a presenter that already has
        // its market type.
        setupMarketType(savedInstanceState)
        initViews()
    }


    private fun initViews() {
        initRefreshLayout()
        initProgressContent()
    }

    private fun initProgressContent() {
        view!!.findViewById<ProgressLayout>(R.id.progress_widget).setOnRefreshListener {
            // The retry on the progress widget calls loadData with false, unlike pull-to-refresh,
            // which goes through refreshData.
            presenter.loadData(false)
        }
    }

    private fun initRefreshLayout() {
        // Only pull-down refresh is used; load-more is turned off.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadmore(false)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener {
            presenter.refreshData()
        }
    }


    private fun setupMarketType(savedInstanceState: Bundle?) {
        // Saved state wins over the arguments, and HK is the fallback when neither holds a
        // MarketType. The arguments!! call throws if the fragment has no arguments bundle;
        // creating it through buildFragment avoids that.
        marketType = (savedInstanceState?.getSerializable("key_page_type") as? MarketType)
                ?: (arguments!!.getSerializable("key_page_type") as? MarketType)
                        ?: MarketType.HK
        presenter.setMarketType(marketType)
    }


    override fun showSimapleListData(listData: QuotationListData?, isRefresh: Boolean) {
        // A null listData leaves the list, the adapter and the refresh indicator untouched.
        listData?.apply {
            try {
                if (mutableList.isNotEmpty()) {
                    mutableList.clear()
                }
                val top1 = FHSTopLevel1()
                for (i in indexList) {
                    top1.indexList.add(i)
                }

                mutableList.add(top1)

                val l2 = FHSLevel2().apply {
                    isUs = this@QuotationlistFragment.marketType == MarketType.US
                    marketIndexItem = listData.marketIndexItem
                }

                mutableList.add(l2)

                // Each map key becomes one group header; a key whose value is null adds no group.
                stockListMap?.keys?.forEach { key ->
                    val l0 = FHSLevel0(key)
                    stockListMap?.get(key)?.also {
                        for (i in it.indices) {
                            val l1 = FHSLevel1(key.name, it[i]).apply {
                                // Marks only the final child. For example, with three stocks index
                                // 2 gets true and indices 0 and 1 get false.
                                isLastInGroup = i == it.size - 1
                            }
                            l0.addSubItem(l1)
                        }

                        mutableList.add(l0)
                    }
                }
                // A new adapter is built on every delivery, so all click listeners below are
                // attached again each time.
                quoteListAdapter = FHSQuoteListAdapter(mutableList, view!!.findViewById(R.id.rc))
                quoteListAdapter?.run {
                    itemClickListener = {
                        StockDetailNavHelper.startStockDetailActivity(activity, it)
                    }
                    hkIndexClickListener = {
                        StockDetailNavHelper.startStockDetailActivity(activity, it.code, it.name)
                    }
                    usIndexClickListener = {
                        StockDetailNavHelper.startStockDetailActivity(activity, it.code, it.name)
                    }

                    marketClickListener = {
                        presenter.loadMarketIndex()
                    }
                }

                view!!.findViewById<RecyclerView>(R.id.rc)?.run {
                    quoteListAdapter?.let { adapter ->
                        adapter.titleClickListener = {
                            startActivity(buildListDetaiIntent(it, activity as Activity))
                        }
                    }
                    setAdapter(quoteListAdapter)
                    // If the fragment has no activity, the layout manager, expansion, refresh
                    // finish and showContent are all skipped.
                    activity?.let {
                        layoutManager = LinearLayoutManager(it).apply {
                            orientation = LinearLayoutManager.VERTICAL
                        }
                        quoteListAdapter?.expandAll()
                        if (isRefresh) {
                            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                        }
                        view!!.findViewById<ProgressLayout>(R.id.progress_widget)?.showContent()
                    }
                }


            } catch (e: Exception) {
                // A failure while building rows shows the error state but does not finish a
                // running pull-to-refresh.
                e.printStackTrace()
                view!!.findViewById<ProgressLayout>(R.id.progress_widget)?.showError()
            }
        }
    }

    override fun showLoading() {
        view!!.findViewById<ProgressLayout>(R.id.progress_widget)?.showProgress()
    }

    override fun showError() {
        // Empties the rows before the error page; unlike showEmpty, this path also stops the
        // refresh spinner.
        if (mutableList.isNotEmpty()) {
            mutableList.clear()
            quoteListAdapter?.notifyDataSetChanged()
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        view!!.findViewById<ProgressLayout>(R.id.progress_widget)?.showError()
    }

    override fun showEmpty() {
        if (mutableList.isNotEmpty()) {
            mutableList.clear()
            quoteListAdapter?.notifyDataSetChanged()
        }
        view!!.findViewById<ProgressLayout>(R.id.progress_widget)?.showEmpty()
    }

    override fun refreshStockList() {
        // Partial updates are ignored until a full load has filled the list.
        if (mutableList.isNotEmpty()) {
            quoteListAdapter?.refreshStocks()
        }
    }

    override fun refreshTopIndexes() {
        if (mutableList.isNotEmpty()) {
            quoteListAdapter?.refreshTopIndexes()
        }
    }

    override fun resetViewState() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Forwards resume and pause so the presenter's handling follows the fragment's lifecycle.
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }


}
