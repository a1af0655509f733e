package cn.com.galvevio.parser;

/**
 * The market whose trading minutes a minute line covers: A-shares, Hong Kong or US.
 */
public enum StockType {
    CN, HK, US
}
