package com.sina.lcs.quotation.view

import com.sina.lcs.quotation.model.MarketIndexItem
import com.sina.lcs.quotation.model.QuotationListData
import com.sina.lcs.quotation.mvp.IView

/**
 * 行情列表 View
 */

interface FHSQuoteListView : IView {
    /** 刷新股票列表 */
    fun refreshStockList()

    /** 刷新头部指数 */
    fun refreshTopIndexes()

    /** 刷新市场指数 */
    fun refreshMarketIndex(marketIndexItem: MarketIndexItem)

    /** 显示加载中状态 */
    fun showLoading()

    /** 显示默认状态 */
    fun resetViewState()

    /** 空状态 */
    fun showEmpty()

    /** 错误状态 */
    fun showError()

    /** 显示简单列表数据 */
    fun showSimapleListData(t: QuotationListData?,isRefresh:Boolean)

}
