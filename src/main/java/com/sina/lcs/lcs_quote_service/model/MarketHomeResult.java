/*
 * Gson model with two lists of Industry entries, read from the market_list and index_list keys.
 */
package com.sina.lcs.lcs_quote_service.model;

import com.google.gson.annotations.SerializedName;
import com.sina.lcs.lcs_quote_service.fd.Industry;

import java.util.List;

public class MarketHomeResult {
    @SerializedName("market_list")
    public List<Industry> marketList;

    @SerializedName("index_list")
    public List<Industry> indexList;
}
