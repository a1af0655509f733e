/*
 * Encodes text as a QR code bitmap with ZXing. The writer returns a bit matrix for the requested
 * size, which is copied into an int array of black and white pixels and then into an ARGB bitmap.
 * An empty text or a size of 0 or less returns null before encoding, and a WriterException returns
 * null after printing its stack trace.
 */
package com.sina.licaishilibrary.util.QRCodeUtil;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    /**
     * A black-on-white square QR code of the text, size pixels wide; null for an empty text or a
     * size of 0 or less.
     */
    public static Bitmap createQRCodeBitmap(String content, int size) {
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII text, such as Chinese, encode as its UTF-8 bytes; a margin of 1
            // narrows the white border from the writer's wider default of 4, so the code fills
            // more of the bitmap.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // Pixels are stored row by row at index y * size + x: for size 300 the array holds
            // 90000 ints, and the pixel at x 2, y 1 goes to index 302.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // The stride equals the width because the array's rows follow one another with no
            // padding.
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
