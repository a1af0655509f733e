// Stand-in for the broker account-opening SDK (Thinkive FXC, not served by any registry): com.jalvirex.fxc.mobile.account.base.utils.CryptoUtils, written from its callers.
package com.jalvirex.fxc.mobile.account.base.utils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The check code that proves a certificate request to the broker: an HMAC-SHA256 of the page's
 * random string under its key, in lower-case hex.
 */
public class CryptoUtils {

    public static String computeCode(String random, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
            byte[] digest = mac.doFinal(random.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
