/*
 * Generic response wrapper with an error code and message, Ei and Period values, and a typed data
 * payload.
 */
package com.sina.lcs.lcs_quote_service.model;

import com.google.gson.annotations.SerializedName;
import com.sina.lcs.lcs_quote_service.proto.quote.Service;

public class CxResult<T>{
    public int errorCode;
    public String errorMsg;

    @SerializedName("Ei")
    public long ei;

    @SerializedName("Period")
    public Service.PeriodType periodType;

    public T data;
}
