/*
 * Model of one quote-service instrument, carrying its identity fields and the quote objects that
 * are filled in as data arrives. The market and symbol pair identifies it, and getMarketCode joins
 * them ("SH" and "600000" give "SH600000"). The market checks, decimal defaults and lot-size
 * defaults fall back on the market or exchange strings when static data is missing. The object
 * travels as a Parcelable, with its nested parts written as Serializable, but dynaQuotation is not
 * part of the parcel.
 */
package com.sina.lcs.lcs_quote_service.fd;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An instrument of the FD quote service (A-share, HK or US) with the quote data pushed for it.
 * market is the FD market ("SH", "SZ", "HKEX", "US", "HKINDEX", "USINDEX" ...), symbol its code there.
 */
public class Stock implements Parcelable, Serializable {
    /**
     * Markets that buildStock assigns to codes that are neither SH nor SZ.
     */
    private static final String MARKET_HK_INDEX = "HKINDEX";
    private static final String MARKET_US_INDEX = "USINDEX";

    public String name;
    public String enName;
    public String symbol;
    public String exchange;
    public String market;
    public String ei;
    /** trading status, as the server numbers it (see FdStockUtils) */
    public int status;
    public String level;
    public String loanPercent;
    /** a stock taken from Sina's quotes rather than the FD service */
    public boolean isFromSina;

    /**
     * These stay null until the matching data is set; getDecimalDigits and getTradingUnit check
     * astatic before using it.
     */
    public Static astatic;
    public Statistics statistics;
    public DynaQuotation dynaQuotation;
    public StockDetail stockDetail;

    public Stock() {
    }

    /**
     * From a prefixed code: "sh000001" and "sz399001" are SH/SZ, "hkHSI" an HK index, anything else
     * a US index ("dji").
     */
    public static Stock buildStock(String prefixedSymbol, String name) {
        Stock stock = new Stock();
        stock.name = name;
        // A null code becomes "" and so falls to the US branch, where symbol is then set to null.
        String lower = prefixedSymbol == null ? "" : prefixedSymbol.toLowerCase();
        if (lower.startsWith("sh") || lower.startsWith("sz")) {
            // Only the prefix is upper-cased: "sh000001" gives market "SH" and symbol "000001".
            stock.market = prefixedSymbol.substring(0, 2).toUpperCase();
            stock.symbol = prefixedSymbol.substring(2);
        } else if (lower.startsWith("hk")) {
            stock.market = MARKET_HK_INDEX;
            // The rest keeps its case: "hkHSI" gives symbol "HSI".
            stock.symbol = prefixedSymbol.substring(2);
        } else {
            stock.market = MARKET_US_INDEX;
            // No prefix is removed here, so "dji" stays "dji" as the symbol.
            stock.symbol = prefixedSymbol;
        }
        return stock;
    }

    public String getCode() {
        return symbol;
    }

    public String getMarket() {
        return market;
    }

    public String getMarketCode() {
        // There is no separator, and string concatenation renders a null part as "null": market
        // null and symbol "HSI" give "nullHSI".
        return market + symbol;
    }

    public boolean isHsExchange() {
        // Case-insensitive; a null market gives false.
        return "SH".equalsIgnoreCase(market) || "SZ".equalsIgnoreCase(market);
    }

    public boolean isHkExchange() {
        // Either test is enough: a market such as HKEX or HKINDEX, or an exchange containing "HK"
        // anywhere.
        return (market != null && market.toUpperCase().startsWith("HK"))
                || (exchange != null && exchange.toUpperCase().contains("HK"));
    }

    public boolean isUsExchange() {
        // A market starting with "US", such as USINDEX, decides at once; otherwise the upper-cased
        // exchange must equal one of four names exactly.
        if (market != null && market.toUpperCase().startsWith("US")) {
            return true;
        }
        String ex = exchange == null ? "" : exchange.toUpperCase();
        return ex.equals("US") || ex.equals("NASDAQ") || ex.equals("NYSE") || ex.equals("AMEX");
    }

    /**
     * Decimals of the prices: the static data's when known, else 3 for HK and 2 for the others.
     */
    public int getDecimalDigits() {
        // A decimalBitNum of 0 or less counts as unknown, so an HKEX stock whose static data has 0
        // still gets 3.
        if (astatic != null && astatic.decimalBitNum > 0) {
            return astatic.decimalBitNum;
        }
        return isHkExchange() ? 3 : 2;
    }

    /**
     * Shares in one lot: the static data's when known, else 100 for SH/SZ and 1 for the others.
     */
    public int getTradingUnit() {
        // A tradingUnit of 0 or less is ignored, so an SZ stock with tradingUnit 0 yields 100.
        if (astatic != null && astatic.tradingUnit > 0) {
            return astatic.tradingUnit;
        }
        return isHsExchange() ? 100 : 1;
    }

    public void setStockDetail(StockDetail stockDetail) {
        this.stockDetail = stockDetail;
    }

    /**
     * Takes over everything of the other stock (the quote objects are shared, not cloned).
     */
    public void copy(Stock stock) {
        // A null source leaves this stock unchanged.
        if (stock == null) {
            return;
        }
        this.name = stock.name;
        this.enName = stock.enName;
        this.symbol = stock.symbol;
        this.exchange = stock.exchange;
        this.market = stock.market;
        this.ei = stock.ei;
        this.status = stock.status;
        this.level = stock.level;
        this.loanPercent = stock.loanPercent;
        this.isFromSina = stock.isFromSina;
        // An update made through either stock's statistics or static object is therefore seen by
        // both.
        this.astatic = stock.astatic;
        this.statistics = stock.statistics;
        this.dynaQuotation = stock.dynaQuotation;
        this.stockDetail = stock.stockDetail;
    }

    /**
     * Fixed data of the instrument.
     */
    public static class Static implements Serializable {
        public String name;
        public String exchange;
        public String exchangeName;
        public int tradingUnit;
        public double minTradingUnit;
        public double maxTradingUnit;
        public int decimalBitNum;
        public int timezone;
        /** trading sessions */
        public List<Long> duration;

        /**
         * Unlike Stock.copy, this copies values, and duration gets its own list so later edits to
         * the source list do not reach it. A null o throws NullPointerException.
         */
        public void copy(Static o) {
            this.name = o.name;
            this.exchange = o.exchange;
            this.exchangeName = o.exchangeName;
            this.tradingUnit = o.tradingUnit;
            this.minTradingUnit = o.minTradingUnit;
            this.maxTradingUnit = o.maxTradingUnit;
            this.decimalBitNum = o.decimalBitNum;
            this.timezone = o.timezone;
            this.duration = o.duration == null ? null : new ArrayList<>(o.duration);
        }
    }

    /**
     * The day's reference data of the instrument.
     */
    public static class Statistics implements Serializable {
        public long tradingDay;
        public long preTradingDay;
        public double preSettlementPrice;
        public double preClosePrice;
        public double preOpenInterest;
        public double preDelta;
        public double openPrice;
        public double closePrice;
        public double upperLimitPrice;
        public double lowerLimitPrice;
        public double settlementPrice;
        public double prePrice;
        public String splitDate;
        public double splitFrom;
        public double splitTo;
        public int splitDirection;
        public String exDividendsDate;
        public double exDividendsValue;

        /**
         * Copies all eighteen values; as with Static.copy, a null o throws NullPointerException.
         */
        public void copy(Statistics o) {
            this.tradingDay = o.tradingDay;
            this.preTradingDay = o.preTradingDay;
            this.preSettlementPrice = o.preSettlementPrice;
            this.preClosePrice = o.preClosePrice;
            this.preOpenInterest = o.preOpenInterest;
            this.preDelta = o.preDelta;
            this.openPrice = o.openPrice;
            this.closePrice = o.closePrice;
            this.upperLimitPrice = o.upperLimitPrice;
            this.lowerLimitPrice = o.lowerLimitPrice;
            this.settlementPrice = o.settlementPrice;
            this.prePrice = o.prePrice;
            this.splitDate = o.splitDate;
            this.splitFrom = o.splitFrom;
            this.splitTo = o.splitTo;
            this.splitDirection = o.splitDirection;
            this.exDividendsDate = o.exDividendsDate;
            this.exDividendsValue = o.exDividendsValue;
        }
    }

    /**
     * Reads in the exact order writeToParcel writes; since dynaQuotation is not written, it is
     * null after unparcelling.
     */
    protected Stock(Parcel in) {
        name = in.readString();
        enName = in.readString();
        symbol = in.readString();
        exchange = in.readString();
        market = in.readString();
        ei = in.readString();
        status = in.readInt();
        level = in.readString();
        loanPercent = in.readString();
        // isFromSina travels as one byte, with any nonzero value meaning true.
        isFromSina = in.readByte() != 0;
        // A null part was written as null, so readSerializable returns null and the cast passes.
        astatic = (Static) in.readSerializable();
        statistics = (Statistics) in.readSerializable();
        stockDetail = (StockDetail) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(enName);
        dest.writeString(symbol);
        dest.writeString(exchange);
        dest.writeString(market);
        dest.writeString(ei);
        dest.writeInt(status);
        dest.writeString(level);
        dest.writeString(loanPercent);
        dest.writeByte((byte) (isFromSina ? 1 : 0));
        // These go through Java serialization, so every object they reach, such as
        // StockDetail.Ipo, must be Serializable.
        dest.writeSerializable(astatic);
        dest.writeSerializable(statistics);
        dest.writeSerializable(stockDetail);
    }

    @Override
    public int describeContents() {
        // 0 because nothing written holds a file descriptor.
        return 0;
    }

    public static final Creator<Stock> CREATOR = new Creator<Stock>() {
        @Override
        public Stock createFromParcel(Parcel in) {
            return new Stock(in);
        }

        @Override
        public Stock[] newArray(int size) {
            return new Stock[size];
        }
    };
}
