/*
 * Posts a GkpRequest body to the host-root qryindex path and emits the parsed GkpResponse as an
 * Observable.
 */
package com.sina.lcs.lcs_quote_service.api;

import com.sina.lcs.lcs_quote_service.astock.GkpRequest;
import com.sina.lcs.lcs_quote_service.astock.GkpResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * gkp数据
 */
public interface GKPDataApi {

    @POST("/idxsys/gkpsys/qryindex")
    Observable<GkpResponse> queryGkpDatas(@Body GkpRequest body);
}
