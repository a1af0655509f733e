/*
 * Declares the image-loading calls a loader must offer: plain loads, rounded-corner loads and
 * circular loads. Each takes the target ImageView and the image url, and the overloads add
 * placeholder and error drawables, a fit-centre flag, a corner radius, or a border width and
 * colour for circles.
 */
package com.sina.fennenix.commonuilib.imageloader;

import android.widget.ImageView;

/**
 * How images are loaded into views; LcsImageLoader hands every call to one strategy.
 */
public interface ImageLoaderStrategy {
    void loadImage(ImageView imageView, String imUrl);

    /**
     * placeHolder is a drawable resource id; LcsImageLoader passes 0 when no default picture is
     * wanted.
     */
    void loadImage(ImageView imageView, String imUrl, int placeHolder);

    void loadImage(ImageView imageView, String imUrl, int placeHolder, int errorImg);

    void loadImage(ImageView imageView, String imUrl, int placeHolder, int errorImg, boolean isFitCenter);

    void loadRoundImage(ImageView imageView, String imUrl, float rad);

    void loadRoundImage(ImageView imageView, String imUrl, int placeholder, float rad);

    void loadRoundImage(ImageView imageView, String imUrl, int placeholder, int errorImg, float rad);

    void loadCircleImage(ImageView imageView, String imUrl);

    void loadCircleImage(ImageView imageView, String imUrl, int placeholder);

    void loadCircleImage(ImageView imageView, String imUrl, int placeholder, int errorImg);

    /**
     * The border width and colour here are the two values that CircleTransformation takes.
     */
    void loadCircleImage(ImageView imageView, String imUrl, float borderWidth, int borderColor);

    void loadCircleImage(ImageView imageView, String imUrl, int placeholder, float borderWidth, int borderColor);

    void loadCircleImage(ImageView imageView, String imUrl, int placeholder, int errorImg, float borderWidth, int borderColor);

    void loadImageOriginal(ImageView imageView, String imUrl, int placeHolder, int errorImg);
}
