/*
 * Holds two base-URL tables keyed by the simple name of each service interface and picks one by a
 * debug flag. ServiceAdapter looks up each interface's simple name here before building its
 * Retrofit client. The keys must therefore match the interface names exactly, and renaming an
 * interface changes its key.
 */
package com.sina.lcs.stock_chart.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Both maps are public and mutable, but a changed entry only affects services that ServiceAdapter
 * has not yet built and cached.
 */
public class ServerConfig {

    /**
     * 线上服务
     */
    public static Map<String, String> PRODUCT = new HashMap<String, String>() {{
        put(QuoteService.class.getSimpleName(), "http://api.quote-vendor.example/");
        put(SinaService.class.getSimpleName(), "http://money.finance.galvevio.com.cn/");
        put(XltgStockService.class.getSimpleName(), "http://api.gmg-prod.example/gmg-app/");
        put(SinaProxyService.class.getSimpleName(), "http://api.gmg-prod.example/sina-proxy/");
        put(SinaStockService.class.getSimpleName(), "http://stock.finance.galvevio.com.cn/");
        put(StockDetailService.class.getSimpleName(), "http://api.gmg-prod.example/gmg-transaction/");
        // Both K-line services share this base URL in production; their endpoint paths differ.
        put(HSKLineService.class.getSimpleName(), "http://api.finance-app.example/gmg-app/");
        put(HKUSKLineService.class.getSimpleName(), "http://api.finance-app.example/gmg-app/");
    }};

    /**
     * 测试服务
     */
    public static Map<String, String> TEST = new HashMap<String, String>() {{
        put(QuoteService.class.getSimpleName(), "http://api.quote-vendor.example/");
        put(SinaService.class.getSimpleName(), "http://money.finance.galvevio.com.cn/");
        put(XltgStockService.class.getSimpleName(), "http://dev-gateway.quote-vendor.example/gmg-app/");
        put(SinaProxyService.class.getSimpleName(), "http://dev-gateway.quote-vendor.example/sina-proxy/");
        put(SinaStockService.class.getSimpleName(), "http://stock.finance.galvevio.com.cn/");
        put(StockDetailService.class.getSimpleName(), "http://dev-gateway.quote-vendor.example/gmg-transaction/");
        put(HSKLineService.class.getSimpleName(), "http://dev-gateway.quote-vendor.example/gmg-finance/");
        // 测试环境下也使用线上地址
        put(HKUSKLineService.class.getSimpleName(), "http://api.finance-app.example/gmg-app/");
    }};


    /**
     * true selects TEST and false selects PRODUCT. A name missing from the chosen map yields null.
     */
    public static String getDomain(boolean isDebug, String baseUrl) {
        if (isDebug) {
            return TEST.get(baseUrl);
        } else {
            return PRODUCT.get(baseUrl);
        }
    }
}
