// Stand-in for the Weibo SDK 3.x Utility: generateGUID gives a fresh unique id for a media object.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
