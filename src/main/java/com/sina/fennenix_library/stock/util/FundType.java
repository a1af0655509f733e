package com.sina.fennenix_library.stock.util;

/**
 * The kind of a fund: a money fund, a net-value fund, or a fund traded like a stock.
 */
public enum FundType {
    money, normal, stock
}
