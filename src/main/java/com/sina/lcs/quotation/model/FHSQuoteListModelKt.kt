/*
 * Extension helpers that build a stock's display symbol and its "symbol.exchange" lookup key.
 */
package com.sina.lcs.quotation.model

import com.sina.lcs.lcs_quote_service.fd.Stock

/**
 * For example, symbol "1234" on an exchange containing "HK" returns "01234"; any other symbol is
 * returned unchanged.
 */
fun Stock.getDisPalycode(): String{
    if(exchange != null){
        val exchange = exchange
        if(exchange?.contains("HK")==true
                && symbol != null
                && symbol.length == 4){

            return "0$symbol"
        }
    }

    return symbol
}

fun Stock.getExchangeSymbol():String{
    return "$symbol.$exchange"
}
