package com.sina.licaishilibrary.util;

import android.text.TextUtils;

/**
 * Image addresses of a given size: the image server keeps each size in a folder named by it
 * ("200/"), put before the file name.
 */
public class ImageUrlUtil {

    public static String getImageUrl(String size, String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(size)) {
            return url;
        }
        int slash = url.lastIndexOf('/');
        if (slash < 0 || url.startsWith(size, slash + 1 - size.length())) {
            return url;
        }
        return url.substring(0, slash + 1) + size + url.substring(slash + 1);
    }
}
