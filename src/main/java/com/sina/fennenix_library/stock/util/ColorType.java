package com.sina.fennenix_library.stock.util;

/**
 * The colours of rise and drop: hzld red rise and green drop, lzhd green rise and red drop.
 */
public enum ColorType {
    hzld, lzhd
}
