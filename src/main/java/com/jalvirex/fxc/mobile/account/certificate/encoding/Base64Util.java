/*
 * Converts between byte arrays and Base64 text with Bouncy Castle's encoder; both String
 * conversions use the platform default charset.
 */
package com.jalvirex.fxc.mobile.account.certificate.encoding;

public class Base64Util {

    public static String encode(byte[] b){
        return new String(org.bouncycastle.util.encoders.Base64.encode(b)).toString();
    }

    public static byte[] decode(String str){
        return org.bouncycastle.util.encoders.Base64.decode(str.getBytes());
    }
}
