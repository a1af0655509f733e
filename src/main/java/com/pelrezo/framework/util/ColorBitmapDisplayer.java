package com.pelrezo.framework.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows a loaded image over a solid background colour, so that transparent parts of the image
 * show that colour.
 */
public class ColorBitmapDisplayer implements BitmapDisplayer {

    private final int backgroundColor;

    public ColorBitmapDisplayer(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawColor(backgroundColor);
        canvas.drawBitmap(bitmap, 0, 0, null);
        imageAware.setImageBitmap(output);
    }
}
