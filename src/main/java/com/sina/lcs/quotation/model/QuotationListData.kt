/*
 * Serializable holder of index data, Industry-grouped stocks and an optional MarketIndexItem, with
 * a flattened stock view.
 */
package com.sina.lcs.quotation.model

import com.sina.lcs.lcs_quote_service.fd.Industry
import com.sina.lcs.lcs_quote_service.fd.Stock
import java.io.Serializable

class QuotationListData(var indexList: List<FhsIndexData>,
                        var stockListMap: Map<Industry, List<Stock>>): Serializable {

    /**
     * Stays null unless set by the secondary constructor or assigned later.
     */
    var marketIndexItem : MarketIndexItem? = null

    constructor(indexList: List<FhsIndexData>,
                stockListMap: Map<Industry, List<Stock>>,
                marketIndexItem : MarketIndexItem): this(indexList, stockListMap) {
        this.marketIndexItem = marketIndexItem
    }

    /**
     * Returns a fresh list joining each industry's stocks in map key order; a key with no list
     * adds nothing.
     */
    fun getStockList(): List<Stock> {
        val stockList = ArrayList<Stock>()
        stockListMap.keys.forEach {
            stockListMap[it]?.forEach {
                stockList.add(it)
            }
        }
        return stockList
    }
}
