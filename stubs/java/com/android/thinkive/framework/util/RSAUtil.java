// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.util.RSAUtil, written from its callers.
package com.android.thinkive.framework.util;

import java.security.Key;

import javax.crypto.Cipher;

public class RSAUtil {

    public static final String PKCS1Padding = "RSA/ECB/PKCS1Padding";

    /**
     * RSA decryption with the given key and transformation.
     */
    public static byte[] decrypt(Key key, byte[] data, String transformation) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
