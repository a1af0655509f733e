/*
 * Room entity for one quote-service instrument, keyed by market and symbol, with three quote
 * objects embedded as prefixed columns. fromStock and toStock move only the nine plain identity
 * fields. Stock's isFromSina and stockDetail have no column here.
 */
package com.sina.lcs.lcs_quote_service.db.model;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;

import com.sina.lcs.lcs_quote_service.fd.Stock;

/**
 * A stock of the FD quote service with its last known quote data, one row per market and symbol.
 */
@Entity(tableName = "tab_fd_stock_new", primaryKeys = {"market", "symbol"})
public class MStock {
    public String name;
    public String enName;
    @NonNull
    public String symbol = "";
    public String exchange;
    @NonNull
    public String market = "";
    public String ei;
    public int status;
    public String level;
    public String loanPercent;

    // The prefixes keep embedded columns apart from this class's own: MStatic also has name and
    // exchange fields, which would otherwise clash.
    @Embedded(prefix = "static_")
    public MStatic mStatic;
    @Embedded(prefix = "statis_")
    public MStatistics mStatistics;
    @Embedded(prefix = "dyna_")
    public MDynaQuotation mDynaQuotation;

    /**
     * The stock's own fields; the quote data are set apart by the caller.
     */
    public static MStock fromStock(Stock stock) {
        if (stock == null) {
            return null;
        }
        MStock m = new MStock();
        m.name = stock.name;
        m.enName = stock.enName;
        // The caller's stock needs symbol and market set, because they become the row's non-null
        // key.
        m.symbol = stock.symbol;
        m.exchange = stock.exchange;
        m.market = stock.market;
        m.ei = stock.ei;
        m.status = stock.status;
        m.level = stock.level;
        m.loanPercent = stock.loanPercent;
        return m;
    }

    // The result has null astatic, statistics and dynaQuotation; a caller that wants them converts
    // the embedded objects, for example with mStatic.toStatic().
    public Stock toStock() {
        Stock stock = new Stock();
        stock.name = name;
        stock.enName = enName;
        stock.symbol = symbol;
        stock.exchange = exchange;
        stock.market = market;
        stock.ei = ei;
        stock.status = status;
        stock.level = level;
        stock.loanPercent = loanPercent;
        return stock;
    }
}
