package com.sina.lcs.stock_chart.service;

/**
 * Retrofit service of the quote vendor (ServerConfig names its domain). No request of it is
 * called by the present code, so it declares none.
 */
public interface QuoteService {
}
