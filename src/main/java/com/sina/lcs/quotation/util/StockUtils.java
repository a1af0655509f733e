/*
 * Builds Stock objects from Quotation records and classifies a Stock by market and origin. The
 * three factory methods copy name, code and market but differ in what else they set: one also
 * copies exchange and ei, one upper-cases the market and flags the stock as from Sina, and one
 * derives exchange from the market. isHsNotHGT reads the fields these factories set, so which
 * factory built a Stock decides how it is classified.
 */
package com.sina.lcs.quotation.util;

import com.google.common.base.Strings;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.Quotation;

/**
 * 股票工具类
 */

public class StockUtils {

    public static final String IS_HSGT = "is_hsgt";
    public static final String IS_A_NOT_HSGT = "is_a_not_hsgt";
    public static final String NOT_IN_CACHE = "not_in_cache";
    public static final String QUERY_ERROR = "query_error";

    /**
     * 判断股票是否为沪深不为沪港通
     *
     * @param stock 待判断的股票
     * @return 是则为true，否则为false
     */
    public static boolean isHsNotHGT(Stock stock) {
        // True when any one test holds: exchange is null or empty, the lower-cased market code
        // contains "sh000" or "sz399", or isFromSina is set; a Stock from
        // createNoHSGTButAQuotationFromStock always passes because its exchange is never set.
        return Strings.isNullOrEmpty(stock.exchange) || stock.getMarketCode().toLowerCase().contains("sh000") || stock.getMarketCode().toLowerCase().contains("sz399") || stock.isFromSina;
    }

    /**
     * 判断股票是否为SZ市场
     *
     * @param stock 待判断的股票
     * @return 是则为true，否则为false
     */
    public static boolean isSzMarket(Stock stock) {
        // With the literal on the left, a null market gives false instead of throwing; the match
        // ignores case.
        return "SZ".equalsIgnoreCase(stock.market);
    }

    /**
     * 判断股票是否为SH市场
     *
     * @param stock 待判断的股票
     * @return 是则为true，否则为false
     */
    public static boolean isShMarket(Stock stock) {
        return "SH".equalsIgnoreCase(stock.market);
    }


    /**
     * Quotation转Stock
     *
     * @param quotation 待转换的Quotation
     * @return 转换而成的Stock
     */
    public static Stock createQuotationFromStock(Quotation quotation) {
        Stock stock = new Stock();
        stock.name = quotation.name;
        stock.symbol = quotation.code;
        stock.market = quotation.market;
        stock.exchange = quotation.exchange;
        // isFromSina keeps the Stock default, so only the copied exchange and the market code
        // decide isHsNotHGT for this result.
        stock.ei = quotation.ei;
        return stock;
    }

    /**
     * 将非港通的A股Quotation转换为Stock（标记为来自新浪）
     *
     * @param quotation 待转换的Quotation
     * @return 转换而成的Stock
     */
    public static Stock createNoHSGTButAQuotationFromStock(Quotation quotation) {
        Stock warnStock = new Stock();
        warnStock.name = quotation.name;
        // The market is upper-cased here, so isSzMarket and isShMarket match either way; a null
        // market throws a NullPointerException.
        warnStock.market = quotation.market.toUpperCase();
        warnStock.symbol = quotation.code;
        warnStock.isFromSina = true;
        return warnStock;
    }


    /**
     * Quotation转Stock
     *
     * @param quotationBySina 待转换的Quotation
     * @return 转换而成的Stock
     */
    public static Stock createHSGTStockFromQuotation(Quotation quotationBySina) {
        Stock stockQuotation = new Stock();
        stockQuotation.name = quotationBySina.name;
        stockQuotation.market = quotationBySina.market;
        stockQuotation.symbol = quotationBySina.code;
        stockQuotation.isFromSina = false;
        //exchange 由 market 加 "A" 后转大写得到
        stockQuotation.exchange = (stockQuotation.market + "A").toUpperCase();
        return stockQuotation;
    }

    public static void updateANotHSGTCache(Quotation quotation) {

    }


    public static void updateHSGTCache(Quotation quotation) {
    }
}
