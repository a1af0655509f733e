package com.sina.lcs.lcs_quote_service.astock.model;

import com.sina.lcs.lcs_quote_service.astock.AQuotePucket;

/**
 * The last subscription sent to the A-share quote socket, sent again after a reconnect.
 */
public class ASubCache {
    public static AQuotePucket lastQuote;
}
