package com.sina.fennenix.commonuilib.imageloader;

import android.widget.ImageView;

import com.sina.fennenix_library.R;

/**
 * The app's image loading: every call goes to one loading strategy (Glide). The int after the url
 * names the kind of default picture shown while loading and on failure (any value of 0 or more;
 * -1: none).
 */
public class LcsImageLoader {
    private static ImageLoaderStrategy strategy = new GlideImageLoaderStrategy();

    private static int placeholder(int type) {
        return type < 0 ? 0 : R.drawable.lcs_image_placeholder;
    }

    public static void loadImage(ImageView imageView, String url) {
        strategy.loadImage(imageView, url, R.drawable.lcs_image_placeholder, R.drawable.lcs_image_placeholder);
    }

    public static void loadImage(ImageView imageView, String url, int type) {
        strategy.loadImage(imageView, url, placeholder(type), placeholder(type));
    }

    /**
     * width: the width the picture is shown at (the view's own size decides here).
     */
    public static void loadImage(ImageView imageView, String url, int width, int type) {
        strategy.loadImage(imageView, url, placeholder(type), placeholder(type));
    }

    public static void loadImageOriginal(ImageView imageView, String url, int type) {
        strategy.loadImageOriginal(imageView, url, placeholder(type), placeholder(type));
    }

    public static void loadRoundImage(ImageView imageView, String url, float radius) {
        strategy.loadRoundImage(imageView, url, R.drawable.lcs_image_placeholder, R.drawable.lcs_image_placeholder, radius);
    }

    public static void loadRoundImage(ImageView imageView, String url, int type, float radius) {
        strategy.loadRoundImage(imageView, url, placeholder(type), placeholder(type), radius);
    }

    public static void loadCircleImage(ImageView imageView, String url) {
        strategy.loadCircleImage(imageView, url, R.drawable.lcs_user_placeholder, R.drawable.lcs_user_placeholder);
    }

    public static void loadCircleImage(ImageView imageView, String url, int type) {
        strategy.loadCircleImage(imageView, url, placeholder(type), placeholder(type));
    }

    /**
     * A user's picture: a circle, with the default user picture while loading and on failure.
     */
    public static void loadUserCircleImage(ImageView imageView, String url) {
        strategy.loadCircleImage(imageView, url, R.drawable.lcs_user_placeholder, R.drawable.lcs_user_placeholder);
    }

    public static void loadUserCircleImage(ImageView imageView, String url, float borderWidth, int borderColor) {
        strategy.loadCircleImage(imageView, url, R.drawable.lcs_user_placeholder, R.drawable.lcs_user_placeholder,
                borderWidth, borderColor);
    }
}
