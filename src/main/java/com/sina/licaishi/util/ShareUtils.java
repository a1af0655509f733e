package com.sina.licaishi.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/** Pictures made small enough to be shared (the share SDKs refuse large ones). */
public class ShareUtils {

    /** The largest picture a share carries, in bytes. */
    private static final int MAX_SHARE_BYTES = 512 * 1024;

    /** The bitmap as a JPEG, its quality lowered step by step until it is at most MAX_SHARE_BYTES. */
    public static Bitmap compressImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_SHARE_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
