package com.pelrezo.framework.util;

/**
 * A table of string resources looked up by a code (obfuscated name its callers use): code i gives
 * the i-th resource, and a code outside the table the first one, the default.
 */
public class m {

    private final int[] resIds;

    public m(int[] resIds) {
        this.resIds = resIds;
    }

    public int getResId(int code) {
        if (code < 0 || code >= resIds.length) {
            return resIds[0];
        }
        return resIds[code];
    }
}
