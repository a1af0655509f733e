/*
 * Crops the centre square of the source and paints it as a circle in a Glide bitmap
 * transformation, with an optional ring of the border colour drawn around it. transform does the
 * drawing into a bitmap taken from Glide's pool. equals, hashCode and updateDiskCacheKey all
 * depend on the same two values, so Glide keeps results for different border widths or colours
 * apart. The border width is turned from dp into pixels once, in the constructor.
 */
package com.sina.fennenix.commonuilib.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Cuts the middle square of the image into a circle, with a ring of the border colour around it
 * (border width in dp; none when 0).
 */
public class CircleTransformation extends BitmapTransformation {
    private static final String ID = "com.sina.fennenix.commonuilib.imageloader.CircleTransformation";

    private final float borderWidth;
    private final int borderColor;

    public CircleTransformation(Context context, float borderWidthDp, int borderColor) {
        // Kept in pixels: 2dp at density 3 gives 6px, and this pixel value is what equals,
        // hashCode and the cache key compare.
        this.borderWidth = borderWidthDp * context.getResources().getDisplayMetrics().density;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Centre-crop offsets: a 300x200 source gives size 200, x 50 and y 0.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap square = Bitmap.createBitmap(toTransform, x, y, size, size);
        // The result is sized to the square, not to outWidth and outHeight.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        // The image circle shrinks by the whole border width to leave room for the ring; a 200px
        // square with a 6px border gives r 100 and an image radius of 94.
        canvas.drawCircle(r, r, r - borderWidth, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(borderColor);
            border.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so radius r - borderWidth/2 makes the ring span 94
            // to 100 in that example, touching the image circle and reaching the bitmap edge.
            canvas.drawCircle(r, r, r - borderWidth / 2f, border);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransformation && ((CircleTransformation) o).borderWidth == borderWidth
                && ((CircleTransformation) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + 31 * Float.floatToIntBits(borderWidth) + borderColor;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key joins the id, the pixel width and the colour, so it changes whenever equals
        // would report a difference.
        messageDigest.update((ID + borderWidth + "," + borderColor).getBytes(Charset.forName("UTF-8")));
    }
}
