package com.sina.lcs.stock_chart.constant;

/**
 * Why a list is being loaded: the first load, a pull to refresh, or the next page.
 */
public enum LoadType {
    TYPE_LOAD_NORMAL,
    TYPE_LOAD_REFRESH,
    TYPE_LOAD_MORE
}
