package com.pelrezo.framework.util;

/**
 * A table of string resources looked up by a code: code i gives the i-th resource, and a code
 * outside the table the first one, the default.
 */
public class StringResMapper {

    private final int[] resIds;

    public StringResMapper(int[] resIds) {
        this.resIds = resIds;
    }

    public int getResId(int code) {
        if (code < 0 || code >= resIds.length) {
            return resIds[0];
        }
        return resIds[code];
    }
}
