/*
 * Gson-mapped list of quote points under the datas key, with instrument info and a GkpResponse.
 */
package com.sina.lcs.stock_chart.model;

import com.google.gson.annotations.SerializedName;
import com.sina.lcs.lcs_quote_service.astock.GkpResponse;

import java.util.ArrayList;
import java.util.List;

public class QuoteDataList {
    public GkpResponse gkpResponse;
    @SerializedName("datas")
    public List<QuoteData> data = new ArrayList<>();

    public CategoryInfo info;

    public QuoteDataList copy() {
        QuoteDataList quoteDataList = new QuoteDataList();
        // The list is new, but its QuoteData elements, info and gkpResponse are shared with this
        // instance.
        quoteDataList.data = new ArrayList<>(data);

        quoteDataList.info = info;
        quoteDataList.gkpResponse = gkpResponse;

        return quoteDataList;
    }
}
