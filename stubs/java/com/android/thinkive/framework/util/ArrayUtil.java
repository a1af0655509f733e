// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.util.ArrayUtil, written from its callers.
package com.android.thinkive.framework.util;

import java.util.Arrays;

public class ArrayUtil {

    /**
     * The bytes from start (inclusive) to end (exclusive).
     */
    public static byte[] cutArray(byte[] array, int start, int end) {
        return Arrays.copyOfRange(array, start, end);
    }
}
