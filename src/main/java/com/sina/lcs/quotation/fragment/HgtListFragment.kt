/*
 * Shows a stock-connect market page: four header cards filled with data from the presenter, above
 * a two-tab pager of child list fragments. When the view is created, the fragment builds the pager
 * and then asks the presenter for the market balance. The presenter was given this fragment as its
 * page view, so it can call back into the show and setHeaderView methods. Each view property looks
 * up its view again on every access and uses view!!, so it throws if called before the view exists
 * or after it is destroyed.
 */
package com.sina.lcs.quotation.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.HgtListDataModel
import com.sina.lcs.quotation.model.HgtListHeaderItem
import com.sina.lcs.quotation.presenter.HgtListPresenter
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lcs.quotation.view.HgtListPageView
import com.sina.lcs.quotation.widget.FixedIndicatorTabLayout
import com.sina.lcs.quotation.widget.HGTHeaderView
import com.sina.lcs.quotation.widget.ProgressLayout
import com.sina.licaishi.commonuilib.adapter.CommonPagerAdapter

fun buildHGTFragment():HgtListFragment = HgtListFragment()

class HgtListFragment : LazyFragment<HgtListPresenter>(), HgtListPageView{

    private lateinit var hgtMainPagerAdapter : CommonPagerAdapter

    // Views of lcs_quotation_layout_quote_hgt, looked up in the fragment's view.
    private val progress_widget: ProgressLayout get() = view!!.findViewById(R.id.progress_widget)
    private val hgtView: HGTHeaderView get() = view!!.findViewById(R.id.hgtView)
    private val sgtView: HGTHeaderView get() = view!!.findViewById(R.id.sgtView)
    private val ggthView: HGTHeaderView get() = view!!.findViewById(R.id.ggthView)
    private val ggtsView: HGTHeaderView get() = view!!.findViewById(R.id.ggtsView)
    private val mViewPager: ViewPager get() = view!!.findViewById(R.id.mViewPager)
    private val mIndicator: FixedIndicatorTabLayout get() = view!!.findViewById(R.id.mIndicator)

    private val page_titles: List<String> = listOf("沪股通","深股通")

    // Both child fragments are created once, when this fragment is constructed, and are passed to
    // the adapter in the same order as page_titles.
    private var fragments : List<Fragment> = listOf(
            buildHSTFragment(HGT),
            buildHSTFragment(SGT)
    )

    override fun showError() {
        progress_widget.showError()
    }

    override fun showEmpty() {
        progress_widget.showEmpty()
    }

    override fun showLoading() {
        progress_widget.showProgress()
    }

    override fun setHeaderView(item: HgtListHeaderItem) {
        hgtView.setData("", "沪股通", item.hgt)
        // Only the first card is clickable.
        hgtView.setOnClickListener {
            StockDetailNavHelper.startStockDetailActivity(activity, "sh000159", "沪股通")
        }
        sgtView.setData("", "深股通", item.gst)
        ggthView.setData("", "港股通(沪)", item.ggt)
        ggtsView.setData("", "港股通(深)", item.sgt)
        // The content is shown only after all four cards are filled.
        progress_widget.showContent()
    }

    override fun getLayoutResource(): Int {
        return R.layout.lcs_quotation_layout_quote_hgt
    }

    override fun createPresenter(): HgtListPresenter? {
        return HgtListPresenter(HgtListDataModel(), this)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // This is called after initView, so the pager is already set up when results arrive.
        presenter.getMarketBalance()
    }

    fun initView() {
        initViewPager()
    }

    /**
     * 初始化viewpager
     */
    private fun initViewPager() {
        // The child fragment manager is used because the pages are nested inside this fragment;
        // tab i gets page_titles[i].
        hgtMainPagerAdapter = CommonPagerAdapter(childFragmentManager, fragments, page_titles)
        mViewPager.adapter = hgtMainPagerAdapter
        mIndicator.setupWithViewPager(mViewPager)
    }

}
