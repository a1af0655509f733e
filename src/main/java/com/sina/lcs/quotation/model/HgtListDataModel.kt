/*
 * Fetches the market balance header through the common API, running the request on an IO thread
 * and delivering the result on the main thread.
 */
package com.sina.lcs.quotation.model

import com.sina.lcs.lcs_quote_service.model.FdResult
import com.sina.lcs.quotation.api.ApiFactory
import com.sina.lcs.quotation.mvp.BaseModel
import com.sina.lcs.quotation.util.LpHttpUtil

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class HgtListDataModel : BaseModel(){
    /**
     * Sends only the common request header; each subscription starts a new request.
     */
    fun requsetMarketBalance(): Observable<FdResult<HgtListHeaderItem>> {

        return ApiFactory.getCommonApiLcs().getMarketBalance(LpHttpUtil.getLcsRequestHeader())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
