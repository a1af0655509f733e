package com.pelrezo.framework.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows a loaded image cut to a circle with a thin ring around it: white unless a colour is given.
 * The ring is a fortieth of the image's side, at least 2 pixels.
 */
public class CircleBorderDisplayer implements BitmapDisplayer {

    private final int borderColor;

    public CircleBorderDisplayer() {
        this(Color.WHITE);
    }

    public CircleBorderDisplayer(int borderColor) {
        this.borderColor = borderColor;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        imageAware.setImageBitmap(CircleDisplayer.circle(bitmap, borderColor, Math.max(2f, size / 40f)));
    }
}
