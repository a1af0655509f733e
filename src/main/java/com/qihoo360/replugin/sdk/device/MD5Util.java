package com.qihoo360.replugin.sdk.device;

/** MD5 digests (lower-case hex) of the device information. */
public class MD5Util {

    public static String getMD5code(String text) {
        return com.sina.licaishi.util.MD5Util.getMD5Str(text);
    }
}
