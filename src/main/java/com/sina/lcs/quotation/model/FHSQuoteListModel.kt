/*
 * Builds the data for a market quote list page as Rx streams that do network work on an IO thread
 * and deliver on the Android main thread. The main chain loads the market home, then zips three
 * sources: the stock symbols for each industry, the index list and the market index header. It
 * turns these into a single QuotationListData, then asks for stock details so it can fill in the
 * names. A second method fetches only the market index header.
 */
package com.sina.lcs.quotation.model

import com.sina.lcs.lcs_quote_service.fd.Industry
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.model.FdResult
import com.sina.lcs.lcs_quote_service.provider.RxSocketApi
import com.sina.lcs.lcs_quote_service.retrofit.HttpApiFactory
import com.sina.lcs.quotation.api.ApiFactory
import com.sina.lcs.quotation.mvp.BaseModel
import com.sina.lcs.quotation.util.LpHttpUtil

import java.util.LinkedHashMap

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func3
import rx.schedulers.Schedulers

class FHSQuoteListModel : BaseModel() {

    /**
     * 指数
     */
    fun requestMarketIndex(market: String): Observable<FdResult<MarketIndexItem>> {
        // Runs the request on the IO scheduler and delivers the result on the main thread.
        return ApiFactory.getCommonApiLcs().getMarketIndex(LpHttpUtil.getLcsRequestHeader(), market)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * The result is built in two stages: the zip assembles the data, and a later flatMap adds the
     * stock names from a batch info request.
     */
    fun requestIndexInstrumentList(token: String, exchange: String, market1: String): Observable<QuotationListData?>? {

        return HttpApiFactory.getFdzqQuoteApi()
                .getMarketHome(token, exchange)
                .flatMap {
                    // The zip emits only when all three sources have emitted; an error in any one
                    // of them ends the whole chain.
                    Observable.zip(
                            RxSocketApi.requestIndexInstrumentList(it.data.marketList),
                            Observable.just(it.data.indexList),
                            ApiFactory.getCommonApiLcs().getMarketIndex(LpHttpUtil.getLcsRequestHeader(), market1)
                                    .subscribeOn(Schedulers.io()),
                            Func3 { map, list, indexInfo ->
                                val list1 = LinkedHashMap<Industry, MutableList<Stock>>()
                                // Each industry key gets a list of bare Stock objects in the same
                                // order as its symbols. The LinkedHashMap keeps the key order of
                                // the source map.
                                map.keys.forEach { key ->

                                    val list2 = mutableListOf<Stock>()
                                    val symbols = map[key]
                                    if (symbols != null) {
                                        symbols.forEach { symbol ->
                                            val stock = Stock()
                                            // The name starts empty and is filled in later only if
                                            // the info request returns this stock.
                                            stock.name = ""
                                            stock.symbol = symbol
                                            stock.market = key.market
                                            stock.exchange = key.exchange
                                            // The symbol is rewritten after exchange is set
                                            // because getDisPalycode reads the exchange. For
                                            // example, a four-digit symbol on an exchange
                                            // containing "HK" becomes five digits with a leading
                                            // zero.
                                            stock.symbol = stock.getDisPalycode()

                                            list2.add(stock)
                                        }

                                        // Industries whose symbol list is null are left out of the
                                        // map entirely.
                                        list1[key] = list2
                                    }
                                }


                                // Converts each index entry into display data; a leading "." is
                                // dropped from the symbol, so ".ABC" becomes "ABC".
                                val list2 = mutableListOf<FhsIndexData>()
                                list.forEach { industry->
                                    val indexData = FhsIndexData().also { fid->

                                        fid.code = if (industry.symbol.startsWith(".", true)) industry.symbol.substring(1) else industry.symbol
                                        fid.name = industry.name
                                        fid.market = industry.market
                                    }
                                    list2.add(indexData)
                                }

                                // If the index response has null data, the double-bang throws
                                // inside the zip function, and the stream ends with an error.
                                QuotationListData(list2 ,
                                        list1,
                                        indexInfo.data!!)
                            })
                }.flatMap {
                    // Joins every stock's "symbol.exchange" into one comma list. For example,
                    // stocks A on X and B on Y give "A.X,B.Y," and then, after the trailing comma
                    // is cut, "A.X,B.Y".
                    if(it != null){
                        val stockList = it.getStockList()
                        if(stockList != null){
                            var requestCodes=""
                            for (stock in stockList) {
                                requestCodes += "${stock.getExchangeSymbol()},"
                            }

                            // An empty stock list leaves requestCodes empty, and the request is
                            // still sent with it.
                            if (requestCodes.endsWith(",")) {
                                requestCodes = requestCodes.substring(0, requestCodes.length - 1)
                            }

                            // Looks up the names for all the stocks in one batch call; the first
                            // argument is passed as an empty string.
                            HttpApiFactory.getFdzqQuoteApi()
                                    .getStockInfos("", requestCodes)
                                    .flatMap { stockJson->

                                        if (stockJson.isSuccess) {
                                            // Runs only when the response reports success;
                                            // otherwise every name stays empty but the list data
                                            // is still emitted.
                                            val stockMap = stockJson.data.stockMap
                                            // Compares each returned key against every stock in
                                            // every market, so the work grows with the number of
                                            // returned entries times the number of stocks.
                                            for ( (key ,value) in stockMap) {
                                                it.stockListMap.keys.forEach { singleMarket->
                                                    it.stockListMap[singleMarket]?.forEach { stock ->
                                                        if (key == stock.getExchangeSymbol()) {
                                                            stock.name = value.name
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // Emits the same QuotationListData that was passed in, now
                                        // changed in place with the names filled.
                                        Observable.just(it)
                                    }
                        }else{
                            Observable.just(it)
                        }
                    }else{
                        Observable.just(it)
                    }

                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

}
