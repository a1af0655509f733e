package com.sina.lcs.lcs_quote_service.model;

/**
 * An index or a single stock.
 */
public enum QuotationType {
    INDEX,
    INDIVIDUAL
}
