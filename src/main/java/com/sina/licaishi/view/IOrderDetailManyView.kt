package com.sina.licaishi.view

import com.sina.licaishi.model.MvpOrderDetailModel

/**
 * The screen of an order split into sub-orders: shows the sub-orders the presenter loaded, or why
 * they could not be loaded.
 */
interface IOrderDetailManyView {
    fun showData(data: List<MvpOrderDetailModel>?)

    fun showFailure(reason: String?)
}
