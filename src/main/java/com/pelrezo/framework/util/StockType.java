package com.pelrezo.framework.util;

/**
 * The markets a security can belong to: mainland A-shares (cn), Hong Kong, US, funds, and the
 * world indices, foreign exchange and US-listed Chinese stocks; all stands for no particular market.
 */
public enum StockType {
    cn, hk, us, fund, world, wh, uschina, all
}
