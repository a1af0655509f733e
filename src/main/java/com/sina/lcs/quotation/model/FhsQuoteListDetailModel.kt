/*
 * Loads the stocks of one industry for a given range and fills in their names. It first gets the
 * symbols from the socket API, then builds Stock objects and a comma-joined key list. A batch info
 * request then supplies the names. No schedulers are applied here, so the subscriber chooses the
 * threads.
 */
package com.sina.lcs.quotation.model

import com.sina.lcs.lcs_quote_service.fd.Industry
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.retrofit.HttpApiFactory
import com.sina.lcs.lcs_quote_service.provider.RxSocketApi
import com.sina.lcs.quotation.mvp.BaseModel

import rx.Observable

class FhsQuoteListDetailModel : BaseModel(){

    /**
     * min and max are passed straight to requestInstrumentList; the stream emits one list whose
     * order follows the returned symbols.
     */
    fun loadData(industry: Industry, min: Long, max: Long): Observable<List<Stock>> {

        return RxSocketApi.requestInstrumentList(industry, min, max)
                .flatMap { list1 ->

                    var requestCodes =""
                    val stockList = mutableListOf<Stock>()
                    list1.forEach { symbol ->

                        val stock = Stock().also {
                            it.exchange = industry.exchange
                            it.market = industry.market
                            it.symbol = symbol
                            // The symbol is padded before the lookup key is built, so the key
                            // matches the padded form, for example "01234.HK…", that is compared
                            // below.
                            it.symbol = it.getDisPalycode()
                            it.exchange = industry.exchange
                            requestCodes += "${it.getExchangeSymbol()},"
                        }
                        stockList.add(stock)
                    }

                    // Drops the trailing comma, so "A.X,B.Y," becomes "A.X,B.Y".
                    if (requestCodes.endsWith(",")) {
                        requestCodes = requestCodes.substring(0, requestCodes.length - 1)
                    }
                    HttpApiFactory.getFdzqQuoteApi()
                            .getStockInfos("", requestCodes)
                            .flatMap { stocks->

                                stockList.forEach { stock ->
                                    stocks.data.stockMap.forEach { key ,value ->

                                        if (stock.getExchangeSymbol() == key) {
                                            stock.name = value.name
                                        }
                                    }
                                }
                                // Emits the same list that was built above, now updated in place.
                                Observable.just(stockList)
                            }
                }

    }

}
