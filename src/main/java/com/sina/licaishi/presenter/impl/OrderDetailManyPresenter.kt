/*
 * Requests the order list for one main order number and hands the outcome to the view supplied at
 * construction; showData does nothing.
 */
package com.sina.licaishi.presenter.impl

import com.sina.licaishi.api.CommenApi
import com.sina.licaishi.model.MvpOrderDetailModel
import com.sina.licaishi.presenter.IOrderDetailManyPresenter
import com.sina.licaishi.view.IOrderDetailManyView
import com.pelrezo.framework.network.volley.UIDataListener

class OrderDetailManyPresenter(mView: IOrderDetailManyView) : IOrderDetailManyPresenter {
    val iView: IOrderDetailManyView

    override fun showData() {}

    fun getData(main_order_no: String) {
        // The class's simple name is passed as the request tag; a success list, which may be null,
        // goes to showData, and a failure reason goes to showFailure.
        CommenApi.getManyOrdersList(OrderDetailManyPresenter::class.java.simpleName, main_order_no, object : UIDataListener<List<MvpOrderDetailModel>> {
            override fun onSuccess(data: List<MvpOrderDetailModel>?) {
                iView.showData(data)
            }

            override fun onFailure(errorcode: Int, reason: String?) {
                iView.showFailure(reason)
            }
        })
    }

    init {
        iView = mView
    }
}
