/*
 * Decodes, downsamples, rotates, re-encodes and saves Android bitmaps. Most decoders make two
 * passes with one BitmapFactory.Options. The first is a bounds-only pass (inJustDecodeBounds true)
 * that fills outWidth and outHeight without pixels. The second is a real decode with an
 * inSampleSize picked from those sizes. Several helpers round-trip the bitmap through an in-memory
 * JPEG so the same bytes feed both passes, and getimage and compressScale hand their result to
 * compressImage to shrink the encoded size further; I/O failures are printed rather than thrown.
 */
package com.sina.fennenix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@NBSInstrumented
public class ImageUtil {
    /**
     * Rotates about the origin, and createBitmap returns a new bitmap sized to the rotated bounds,
     * so 90 degrees turns a 100x50 bitmap into 50x100; filter false means no smoothing.
     */
    public static Bitmap getRotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    /**
     * Requests a garbage collection, then builds options for a full decode at the given
     * inSampleSize; inPurgeable is deprecated and ignored on newer platform versions.
     */
    public static BitmapFactory.Options getBitmapOption(int inSampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

    public static Bitmap getBitmap(String path, int reqHeight, int reqWidth) {
        Bitmap bitmap = null;
        // A missing path skips decoding and returns null.
        if (new File(path).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 1;
            // Bounds-only pass that returns no bitmap and only fills outWidth and outHeight.
            NBSBitmapFactoryInstrumentation.decodeFile(path, options);
            int outHeight = options.outHeight;
            int outWidth = options.outWidth;
            // Takes the larger of the width and height ratios, rounded up, so both sides fit. For
            // example, a 4000x3000 file with reqWidth 600 and reqHeight 800 compares 3.75 < 6.67
            // and sets inSampleSize 7, which the decoder rounds down to a power of two, 4.
            if (((float) outHeight) / ((float) reqHeight) < ((float) outWidth) / ((float) reqWidth)) {
                options.inSampleSize = (int) Math.ceil((double) (((float) outWidth) / ((float) reqWidth)));
            } else {
                options.inSampleSize = (int) Math.ceil((double) (((float) outHeight) / ((float) reqHeight)));
            }
            // Must be reset, or the second decode would again return only bounds.
            options.inJustDecodeBounds = false;
            bitmap = NBSBitmapFactoryInstrumentation.decodeFile(path, options);
        }
        return bitmap;
    }

    public static Bitmap ratio(Bitmap bitmap, float maxWidth, float maxHeight) {
        int sampleSize;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Encodes at full quality, and anything over 1024 KB is re-encoded at quality 50; those
        // bytes are what both passes decode.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        if (byteArrayOutputStream.toByteArray().length / 1024 > 1024) {
            byteArrayOutputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Stays set for the second decode because the same options object is reused, giving 2
        // bytes per pixel and no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        NBSBitmapFactoryInstrumentation.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()), null, options);
        options.inJustDecodeBounds = false;
        int width = options.outWidth;
        int height = options.outHeight;
        // Landscape images wider than maxWidth sample by width, portrait images taller than
        // maxHeight sample by height, and everything else, including squares of any size, uses 1.
        // For example, 1920x1080 with maxWidth 480 gives 1920/480 = 4. The ratio is truncated, not
        // rounded up, so the result can still exceed the limit.
        if (width <= height || ((float) width) <= maxWidth) {
            if (width < height && ((float) height) > maxHeight) {
                sampleSize = (int) (options.outHeight / maxHeight);
            } else {
                sampleSize = 1;
            }
        } else {
            sampleSize = (int) (options.outWidth / maxWidth);
        }
        // Keeps the factor at least 1 when a ratio truncates to zero.
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;
        // A fresh stream is needed because the bounds pass consumed the first one.
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        return NBSBitmapFactoryInstrumentation.decodeStream(byteArrayInputStream, null, options);
    }

    public static Bitmap compressImage(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                // Retries start at 90, since the first encode above already used 100.
                int quality = 90;
                // Lower the JPEG quality step by step until the result is at most 100 KB
                while (byteArrayOutputStream.toByteArray().length / 1024 > 100) {
                    byteArrayOutputStream.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                    quality -= 10;
                }
                // Logs the final encoded size in KB.
                Log.e("图片质量====>", "" + (byteArrayOutputStream.toByteArray().length / 1024));
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                // The returned bitmap is decoded from the recompressed JPEG, so it keeps its pixel
                // size but carries the quality loss. If anything throws, the original bitmap is
                // returned instead, and null input returns null.
                Bitmap compressed = NBSBitmapFactoryInstrumentation.decodeStream(byteArrayInputStream, null, null);
                byteArrayInputStream.close();
                byteArrayOutputStream.close();
                bitmap = compressed;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to path. An IOException is only printed and the File
     * is returned either way, so the file may be missing or partly written.
     */
    public static File saveBitmapFile(Bitmap bitmap, String path) {
        File file = new File(path);
        try {
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static Bitmap getimage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int width = options.outWidth;
        int height = options.outHeight;
        int sampleSize;
        // Fixed 480x800 limits with the same selection rule as ratio. For example, a 3264x2448
        // photo gives 3264/480 = 6.8, truncated to 6, which the decoder rounds down to 4 before
        // compressImage shrinks the encoded size.
        float maxHeight = 800.0f;
        float maxWidth = 480.0f;
        if (width <= height || ((float) width) <= maxWidth) {
            if (width < height && ((float) height) > maxHeight) {
                sampleSize = (int) (options.outHeight / maxHeight);
            } else {
                sampleSize = 1;
            }
        } else {
            sampleSize = (int) (options.outWidth / maxWidth);
        }
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;
        return compressImage(NBSBitmapFactoryInstrumentation.decodeFile(path, options));
    }

    public static Bitmap compressScale(Bitmap bitmap) {
        int sampleSize;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        // Same pre-encoding as ratio, but bytes over 1024 KB are re-encoded at quality 80.
        if (byteArrayOutputStream.toByteArray().length / 1024 > 1024) {
            byteArrayOutputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        NBSBitmapFactoryInstrumentation.decodeStream(byteArrayInputStream, null, options);
        options.inJustDecodeBounds = false;
        int width = options.outWidth;
        int height = options.outHeight;
        // A single 512 limit applies to the longer side of landscape and portrait images, while
        // squares keep factor 1.
        float maxSize = 512.0f;
        if (width <= height || ((float) width) <= maxSize) {
            if (width < height && ((float) height) > maxSize) {
                sampleSize = (int) (options.outHeight / maxSize);
            } else {
                sampleSize = 1;
            }
        } else {
            sampleSize = (int) (options.outWidth / maxSize);
        }
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;
        // The decoded result goes through compressImage, so it is also recompressed toward 100 KB.
        return compressImage(NBSBitmapFactoryInstrumentation.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()), null, options));
    }

    public static void compressPicture(String srcPath, String destPath) {
        // Kept as a float, unlike the other helpers, so the final size can be computed exactly.
        float scale;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(srcPath, options);
        options.inJustDecodeBounds = false;
        int width = options.outWidth;
        int height = options.outHeight;
        float maxSize = 1024.0f;
        // Example: 3000x2000 gives scale 3000/1024 ≈ 2.93, so inSampleSize is 2, the decode is
        // near 1500x1000, and createScaledBitmap then produces about 1024x682.
        if (((float) width) <= ((float) height) || ((float) width) <= maxSize) {
            if (((float) width) < ((float) height) && ((float) height) > maxSize) {
                scale = ((float) height) / maxSize;
            } else {
                scale = 1.0f;
            }
        } else {
            scale = ((float) width) / maxSize;
        }
        if (scale <= 0.0f) {
            scale = 1.0f;
        }
        // Truncation makes the decode land between the target and the original size.
        // createScaledBitmap, with filtering, then scales it to dimensions computed from the
        // original width and height.
        options.inSampleSize = (int) scale;
        Bitmap decodedBitmap = NBSBitmapFactoryInstrumentation.decodeFile(srcPath, options);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(decodedBitmap, (int) (((float) width) / scale), (int) (((float) height) / scale), true);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(destPath);
            // If scaledBitmap is null, the destination file is still created but left empty.
            if (scaledBitmap != null) {
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
