package com.sina.lcs.quotation.view

import com.sina.lcs.quotation.model.HgtListHeaderItem
import com.sina.lcs.quotation.mvp.IView

/**
 *HgtListPageView
 **/
interface HgtListPageView : IView {
    /*** 显示列表头部 */
    fun setHeaderView(item: HgtListHeaderItem)
    /** 显示加载中 */
    fun showLoading()
    /*** 显示列表的空状态 */
    fun showEmpty()
    /*** 显示列表的加载错误 */
    fun showError()
}
