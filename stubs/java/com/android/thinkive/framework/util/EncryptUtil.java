// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.util.EncryptUtil, written from its callers.
package com.android.thinkive.framework.util;

import java.security.MessageDigest;

public class EncryptUtil {

    /**
     * The MD5 digest of the bytes as lower-case hex.
     */
    public static String encryptToMD5(byte[] data) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(data);
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
