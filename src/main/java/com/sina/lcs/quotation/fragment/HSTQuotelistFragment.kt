/*
 * Shows one group of stocks, chosen by the market code ("SH" or "SZ") given to buildHSTFragment,
 * as an expanded list. FHSQuoteListPresenter, built with FHSQuoteListModel, loads the data when
 * the view is created and again when ProgressLayout's retry fires. It answers through the
 * FHSQuoteListView callbacks: showSimapleListData rebuilds mutableList and creates a new adapter,
 * showError and showEmpty clear the list, and refreshStockList asks the adapter to refresh its
 * rows. The market type passed to the presenter is always CN; the argument only decides which
 * group is kept.
 */
package com.sina.lcs.quotation.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.adapter.HSTQuoteListAdapter
import com.sina.lcs.quotation.buildListDetaiIntent
import com.sina.lcs.quotation.item.FHSLevel0
import com.sina.lcs.quotation.item.FHSLevel1
import com.sina.lcs.quotation.item.FHSLevel2
import com.sina.lcs.quotation.model.FHSQuoteListModel
import com.sina.lcs.quotation.model.MarketIndexItem
import com.sina.lcs.quotation.model.MarketType
import com.sina.lcs.quotation.model.QuotationListData
import com.sina.lcs.quotation.presenter.FHSQuoteListPresenter
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lcs.quotation.view.FHSQuoteListView
import com.sina.lcs.quotation.widget.ProgressLayout

/**
 * setupMarketType reads this same value through the literal "key_page", so the two must stay
 * equal.
 */
private const val KEY_MARKET = "key_page"
/**
 * HGT and SGT are the values that showSimapleListData compares with each group's industry.market.
 */
const val HGT = "SH"
const val SGT = "SZ"

fun buildHSTFragment(market:String):HSTQuotelistFragment {
    val fragment = HSTQuotelistFragment()
    val bundle = Bundle()
    bundle.putString(KEY_MARKET, market)
    fragment.arguments = bundle
    return fragment
}

class HSTQuotelistFragment : LazyFragment<FHSQuoteListPresenter>(), FHSQuoteListView {

    /**
     * Set in setupMarketType before the first loadData; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var market: String
    /**
     * Assigned only in showSimapleListData. The other callbacks touch it only when mutableList is
     * not empty, and a load that fails before this assignment clears the list.
     */
    private lateinit var quoteListAdapter: HSTQuoteListAdapter
    private lateinit var marketType: MarketType
    /**
     * The adapter is handed this same list, which is cleared and refilled on every load.
     */
    private var mutableList: MutableList<MultiItemEntity> = ArrayList()

    // Views of lcs_quotation_fragment_quote_hst, looked up in the fragment's view.
    private val rc: RecyclerView get() = view!!.findViewById(R.id.rc)
    private val progress_widget: ProgressLayout get() = view!!.findViewById(R.id.progress_widget)

    override fun createPresenter(): FHSQuoteListPresenter? {
        return FHSQuoteListPresenter(FHSQuoteListModel(), this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.lcs_quotation_fragment_quote_hst
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before loadData so the presenter already has its market type.
        setupMarketType(savedInstanceState)
        initViews()
        presenter.loadData(false)
    }

    private fun initViews() {
        initRefreshLayout()
        initProgressContent()
    }

    private fun initRefreshLayout() {
        rc.isNestedScrollingEnabled = true
    }

    private fun initProgressContent() {
        // A retry reloads with the same false flag that the first load uses.
        progress_widget.setOnRefreshListener {
            presenter.loadData(false)
        }
    }


    private fun setupMarketType(savedInstanceState: Bundle?) {
        market = arguments.getString("key_page")
        // Always CN, whatever the market argument holds.
        marketType = MarketType.CN
        presenter.setMarketType(marketType)
    }

    /**
     * Example: with keys for an "SZ" group and then an "SH" group, an SH page skips the first,
     * adds the SH header with all its rows, then the level2 item, and stops. When no group
     * matches, the list stays empty and an empty adapter is still shown.
     */
    override fun showSimapleListData(t: QuotationListData?, isRefresh: Boolean) {
        t?.run {
            try {
                if (mutableList.isNotEmpty())
                    mutableList.clear()
                stockListMap?.apply {
                    for (e in keys) {
                        val level0 = FHSLevel0(e)
                        val level2 = FHSLevel2(e)
                        val fstocks = get(e)
                        if (fstocks != null) {
                            // only the group belonging to this page's market is shown
                            if (TextUtils.equals(level0.industry.market, this@HSTQuotelistFragment.market)) {
                                for (i in 0 until fstocks.size) {
                                    val item1 = FHSLevel1(e.name, fstocks[i])
                                    // Only the final row is flagged; for three stocks that is
                                    // index 2.
                                    item1.isLastInGroup = i == fstocks.size - 1
                                    level0.addSubItem(item1)
                                }
                                mutableList.add(level0)
                                mutableList.add(level2)
                                // Only the first matching group is kept.
                                break
                            }
                        }
                    }
                }

                // A new adapter is built on every load instead of notifying the old one.
                quoteListAdapter = HSTQuoteListAdapter(mutableList, rc)
                quoteListAdapter.itemClickListener = { stock -> StockDetailNavHelper.startStockDetailActivity(activity, stock) }
                rc?.run {
                    quoteListAdapter.titleClickListener = { industry ->
                        startActivity(buildListDetaiIntent(industry, activity))
                    }
                    adapter = quoteListAdapter
                    activity?.apply {
                        val layoutManager = LinearLayoutManager(this)
                        layoutManager.orientation = LinearLayoutManager.VERTICAL
                        this@run.layoutManager = layoutManager
                        // Expands every header so its level1 rows show as soon as the list
                        // appears.
                        quoteListAdapter.expandAll()
                        this@HSTQuotelistFragment.progress_widget?.showContent()
                    }
                }
            }catch (e: java.lang.Exception) {
                e.printStackTrace()
                // Clears the list after a failed load; the error view is shown only while the
                // fragment still has a view.
                mutableList.clear()
                if (this@HSTQuotelistFragment.view != null)
                    this@HSTQuotelistFragment.progress_widget.showError()
            }
        }
    }

    override fun showError() {
        // The adapter is notified only when there were rows to remove.
        if (mutableList.isNotEmpty()) {
            mutableList.clear()
            quoteListAdapter.notifyDataSetChanged()
        }
        progress_widget?.showError()
    }

    override fun showEmpty() {
        if (mutableList.isNotEmpty()) {
            mutableList.clear()
            quoteListAdapter.notifyDataSetChanged()
        }
        progress_widget?.showEmpty()
    }

    override fun showLoading() {
        progress_widget?.showProgress()
    }

    override fun resetViewState() {
    }

    override fun refreshStockList() {
        // Skipped until a load has filled the list.
        if (mutableList.isNotEmpty())
            quoteListAdapter?.refreshStocks()
    }

    override fun refreshTopIndexes() {
    }

    override fun refreshMarketIndex(marketIndexItem: MarketIndexItem) {
    }
}
