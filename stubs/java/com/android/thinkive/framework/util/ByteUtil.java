// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.util.ByteUtil, written from its callers.
package com.android.thinkive.framework.util;

public class ByteUtil {

    /**
     * Up to four bytes read as one int, most significant byte first (network order).
     */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < bytes.length && i < 4; i++) {
            value = (value << 8) | (bytes[i] & 0xff);
        }
        return value;
    }
}
