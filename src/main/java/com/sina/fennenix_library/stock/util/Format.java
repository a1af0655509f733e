package com.sina.fennenix_library.stock.util;

/**
 * The answer format the market requests ask for ("format" parameter).
 */
public enum Format {
    json, xml
}
