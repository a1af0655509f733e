/*
 * Shows the stocks of one industry in a list, with a title bar, a sortable header, pull-to-refresh
 * and a layout that switches between progress, content, empty and error states. The Industry comes
 * from saved state or the fragment arguments, is kept in a field and is handed to the presenter
 * before any widget is set up. Pull-to-refresh and header clicks go to the presenter, which calls
 * back through the view methods below to refill the adapter, switch the state layout, stop the
 * refresh animation and set the header's sort arrow.
 */
package com.sina.lcs.quotation.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.lcs.lcs_quote_service.fd.Industry
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.adapter.FhsQuoteListDetailAdapter
import com.sina.lcs.quotation.model.FhsQuoteListDetailModel
import com.sina.lcs.quotation.presenter.FhsQuoteListDetailPresenter
import com.sina.lcs.quotation.util.QuoteSortType
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lcs.quotation.view.FhsQuoteListDetailView
import com.sina.lcs.quotation.widget.OpticalStockListHeadWrap
import com.sina.lcs.quotation.widget.ProgressLayout

class FhsQuoteListDetailFragment : LazyFragment<FhsQuoteListDetailPresenter>(), FhsQuoteListDetailView {
    private lateinit var adapter: FhsQuoteListDetailAdapter
    private lateinit var industry: Industry
    /**
     * Builds the presenter with a new model and this fragment as its view.
     */
    override fun createPresenter(): FhsQuoteListDetailPresenter {
        return FhsQuoteListDetailPresenter(FhsQuoteListDetailModel(), this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.lcs_quotation_list_detail_fragment
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initViews, because initTitleBar and initSortHeader read the lateinit
        // industry field and would throw if it were still unset.
        parseArgument(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        initProgressWidget()
        initTitleBar()
        initSortHeader()
        initRefreshLayout()
        initRecycleView()
    }

    private fun initProgressWidget() {
        val widget = this.view.findViewById<ProgressLayout>(R.id.progress_widget)
        widget.setOnRefreshListener { }
    }

    private fun initRecycleView() {
        val rc = this.view.findViewById<RecyclerView>(R.id.rc)
        // Taps on a row open the detail screen for that stock from the hosting activity.
        adapter = FhsQuoteListDetailAdapter(rc).apply {
            listener = { stock -> StockDetailNavHelper.startStockDetailActivity(this@FhsQuoteListDetailFragment.activity, stock) }
            listener = { stock -> StockDetailNavHelper.startStockDetailActivity(this@FhsQuoteListDetailFragment.activity, stock) }
        }
        this.view.findViewById<RecyclerView>(R.id.rc).run {
            // The qualified name is needed because inside run a bare adapter would mean the
            // RecyclerView's own property, which would assign it to itself.
            adapter = this@FhsQuoteListDetailFragment.adapter
            layoutManager = LinearLayoutManager(this@FhsQuoteListDetailFragment.activity).apply {
                orientation = RecyclerView.VERTICAL
            }
        }
    }

    private fun initSortHeader() {
        this.view.findViewById<OpticalStockListHeadWrap>(R.id.oshw).run {
            // The initial sort arrow follows the industry: upDown 1 gives HighDown, and any other
            // value, such as 0, gives DownHigh.
            this.setCurrentTitleBarRaiseAndDownState(if (industry.upDown.toInt() == 1) QuoteSortType.HighDown else QuoteSortType.DownHigh)
            this.setTabClickListener(object : OpticalStockListHeadWrap.OptionalStockHeadCallBack{
                override fun onHeadClick(sortType: QuoteSortType) {
                    // Only forwards the chosen sort type; the header's displayed state is set
                    // again through updateViewPageFragmentTitleBarState.
                    presenter.checkRaiseAndDownPriceLabel(sortType)
                }
            })
        }
    }

    private fun initTitleBar() {
        this.view.findViewById<TextView>(R.id.lcs_title).run {
            this.text = industry.name
        }
        this.view.findViewById<ImageView>(R.id.ic_back).run {
            this.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    activity.finish()
                }
            })
        }
        this.view.findViewById<ImageView>(R.id.ic_search).run {
            this.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    StockDetailNavHelper.startStockSearchActivity(this@FhsQuoteListDetailFragment.activity)
                }
            })
        }
    }

    private fun parseArgument(savedInstanceState: Bundle?) {
        // Saved state wins over the arguments, so a recreated fragment keeps the industry it last
        // held; both use the same key that onSaveInstanceState and buildListDetailFragment write.
        industry = savedInstanceState?.getParcelable<Industry>("key_industry") ?: arguments.getParcelable<Industry>("key_industry")
        // The presenter gets the same instance, so both sides work on one industry.
        presenter.industry = industry
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Lets parseArgument restore the industry when the fragment is recreated.
        outState?.putParcelable("key_industry", industry)
    }

    override fun refreshStockList(items: List<Stock>?) {
        // Replaces the list rows and then leaves the progress or empty state by showing the
        // content.
        adapter.refreshData(items)
        this.view.findViewById<ProgressLayout>(R.id.progress_widget).run {
            if (null != this) {
                showContent()
            }
        }
    }

    /**
     * Ends the pull-to-refresh animation only, without touching the list or the state layout.
     */
    override fun resetViewState() {
        this.view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.apply {
            this.finishRefresh()
        }
    }

    override fun showEmpty() {
        // The rows are cleared first so that old stocks do not stay behind the empty view; the
        // refresh animation is also ended.
        adapter.clear()
        this.view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.apply {
            this.finishRefresh()
        }

        this.view.findViewById<ProgressLayout>(R.id.progress_widget)?.apply {
            this.showEmpty()
        }
    }

    override fun showError() {
        // Same order as showEmpty: clear the rows, stop the refresh animation, then show the error
        // state.
        adapter.clear()

        this.view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.apply {
            this.finishRefresh()
        }

        this.view.findViewById<ProgressLayout>(R.id.progress_widget)?.apply {
            this.showError()
        }
    }

    override fun showProgress() {
        this.view.findViewById<ProgressLayout>(R.id.progress_widget)?.apply {
            this.showProgress()
        }
    }

    override fun showContent() {
        this.view.findViewById<ProgressLayout>(R.id.progress_widget)?.apply {
            this.showContent()
        }
    }

    override fun finishRefreshing() {
        this.view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.apply {
            this.finishRefresh()
        }
    }

    override fun updateViewPageFragmentTitleBarState(quoteSortType: QuoteSortType) {
        this.view.findViewById<OpticalStockListHeadWrap>(R.id.oshw).run {
            this.setCurrentTitleBarRaiseAndDownState(quoteSortType)
        }
    }

    /**
     * Passes the update to the adapter, which handles it on the rows it holds.
     */
    override fun dynamicUpdate() {
        adapter.dynamicUpdate()
    }

    private fun initRefreshLayout() {
        this.view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.apply {
            // Load-more is turned off, so only pull-down refresh reaches the presenter; the
            // animation is stopped by the finishing, empty, error and reset callbacks.
            setEnableLoadmore(false)
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    presenter.refreshData()
                }
            })
        }
    }
}
