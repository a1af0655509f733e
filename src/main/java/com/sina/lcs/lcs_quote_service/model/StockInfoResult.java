/*
 * Gson model mapping the list key to a HashMap of Stock entries keyed by string.
 */
package com.sina.lcs.lcs_quote_service.model;

import com.google.gson.annotations.SerializedName;
import com.sina.lcs.lcs_quote_service.fd.Stock;

import java.util.HashMap;

public class StockInfoResult {

    @SerializedName("list")
    public HashMap<String, Stock> stockMap;
}
