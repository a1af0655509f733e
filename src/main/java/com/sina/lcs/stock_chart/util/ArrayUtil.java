/*
 * Returns a new array one longer than src, holding src's values followed by newValue; src is not
 * changed.
 */
package com.sina.lcs.stock_chart.util;

/**
 * Utility class for array.
 */
public class ArrayUtil {

    public static float[] copyAndAdd(final float[] src, final float newValue) {
        final float[] result = new float[src.length + 1];
        System.arraycopy(src, 0, result, 0, src.length);
        result[src.length] = newValue;
        return result;
    }
}
