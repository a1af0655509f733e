package com.sina.licaishi.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Seals the sign-in password for the server: RSA (PKCS#1 padding) under the server's public key,
 * then Base64. The server's own key is not in the code; PUBLIC_KEY is a key made for this build
 * (the server stand-in takes any password).
 */
public class RSAUtils {
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCpRxSMjZGB/a9TNw2j/ioiieIsZA7OxMoCqfATl8F2+Q73l3PcGMQKofqE1GQ5hxsEvc2/cl5ZnaATJ1MX9QNxAL9g7Zegx+f099go3cqBf/BNkURdE0OnJUlOJIU//jJsf9SluH5hL1QcmvwBFICzGB0qySzFEM0cdcIiHxAx+wIDAQAB";

    /** The sealed password in Base64, or "" when it can't be sealed. */
    public static String encryptWithRSAPwd(String pwd) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(pwd.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
