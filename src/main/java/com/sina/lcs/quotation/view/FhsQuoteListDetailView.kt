package com.sina.lcs.quotation.view

import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.mvp.IView
import com.sina.lcs.quotation.util.QuoteSortType

/**
 *FhsQuoteListDetailView
 **/
interface FhsQuoteListDetailView : IView {
    /** 刷新股票列表 */
    fun refreshStockList(t: List<Stock>?)

    /** 动态更新数据 */
    fun dynamicUpdate()
    /** 显示进度框 */
    fun showProgress()

    /** 默认状态 */
    fun resetViewState()

    /** 空状态 */
    fun showEmpty()

    /** 出错状态 */
    fun showError()

    /** 内容状态 */
    fun showContent()

    /** 完成刷新 */
    fun finishRefreshing()

    /**刷新titlebar状态*/
    fun updateViewPageFragmentTitleBarState(quoteSortType: QuoteSortType)
}
