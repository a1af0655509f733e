/*
 * Requests the market balance header through the model and hands the result to the view, showing a
 * loading state first and an error state if the request fails.
 */
package com.sina.lcs.quotation.presenter

import com.sina.lcs.lcs_quote_service.model.FdResult
import com.sina.lcs.quotation.model.HgtListDataModel
import com.sina.lcs.quotation.model.HgtListHeaderItem
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter
import com.sina.lcs.quotation.view.HgtListPageView

import rx.Subscriber
import rx.Subscription

class HgtListPresenter(model: HgtListDataModel, view: HgtListPageView) : BaseFragmentPresenter<HgtListDataModel, HgtListPageView>(model,view) {
    private var subscribe: Subscription? = null
    public fun getMarketBalance() {
        view.showLoading()
        // No observeOn is applied here, so the callbacks run on whichever thread the model's
        // observable emits on.
        subscribe = model.requsetMarketBalance()
                .subscribe(object : Subscriber<FdResult<HgtListHeaderItem>>(){
                    override fun onCompleted() {
                    }
                    override fun onError(e: Throwable?) {
                        view.showError()
                    }
                    override fun onNext(t: FdResult<HgtListHeaderItem>?) {
                        view.setHeaderView(t?.data!!)
                    }

                })
    }
}
