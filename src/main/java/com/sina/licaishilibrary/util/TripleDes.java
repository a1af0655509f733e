package com.sina.licaishilibrary.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES (DESede, ECB, PKCS5 padding) for the server's encrypted fields, which come as base64.
 */
public class TripleDes {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * The 24-byte key made from the text: its UTF-8 bytes, cut or padded with zeros to 24.
     */
    public static byte[] build3DesKey(String keyStr) throws UnsupportedEncodingException {
        byte[] key = new byte[24];
        byte[] temp = keyStr.getBytes("UTF-8");
        System.arraycopy(temp, 0, key, 0, Math.min(key.length, temp.length));
        return key;
    }

    /**
     * The plain text of the base64 cipher text; null when it can not be decrypted.
     */
    public static String decode(byte[] key, String secret) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
            return new String(cipher.doFinal(Base64.decode(secret, Base64.DEFAULT)), UTF8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
