package cn.com.galvevio.widget;

/**
 * Market of the security a chart shows: A shares, Hong Kong, US, or a money-market fund (whose
 * history line is the seven-day yield instead of the net value).
 */
public enum StockArea {
    AREA_CN,
    AREA_HK,
    AREA_US,
    AREA_FUNDMONEY
}
