/*
 * A Glide bitmap transformation: circleCrop gives a circular bitmap at the output size, and when
 * the border width is positive a stroked ring in the border colour is painted just inside its
 * edge. equals, hashCode and the disk cache key all depend on the border width in pixels and on
 * the colour. Glide therefore reuses a cached result only for a matching border.
 */
package com.sina.licaishi.commonuilib.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** Crops a picture to a circle with a border of the given width (dp) and colour around it. */
public class CircleTransformation extends BitmapTransformation {

    /**
     * Prefix of the cache key and of the hash, which sets these keys apart from other
     * transformations.
     */
    private static final String ID = "com.sina.licaishi.commonuilib.imageloader.CircleTransformation";

    private final float borderWidth;
    private final int borderColor;

    public CircleTransformation(Context context, float borderWidthDp, int borderColor) {
        // Stored in pixels: 2dp at density 3 gives 6.
        this.borderWidth = borderWidthDp * context.getResources().getDisplayMetrics().density;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        // A zero or negative width returns the plain circle.
        if (borderWidth <= 0) {
            return circle;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        float radius = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
        // A stroke is centred on its path, so drawing at the radius minus half the width keeps the
        // ring inside the bitmap. Example: a 100px circle with a 6px border has radius 50, the
        // path at 47, and the ring spans 44 to 50.
        new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, radius - borderWidth / 2f, paint);
        return circle;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CircleTransformation && ((CircleTransformation) other).borderWidth == borderWidth
                && ((CircleTransformation) other).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + Float.floatToIntBits(borderWidth) * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key string is encoded as UTF-8 bytes so the same border always gives the same
        // digest.
        messageDigest.update((ID + borderWidth + "," + borderColor).getBytes(Charset.forName("UTF-8")));
    }
}
