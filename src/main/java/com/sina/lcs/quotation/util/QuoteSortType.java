package com.sina.lcs.quotation.util;

/**
 * Sort order of a quote list column: none, high to low, low to high.
 */
public enum QuoteSortType {
    Normal,
    HighDown,
    DownHigh
}
