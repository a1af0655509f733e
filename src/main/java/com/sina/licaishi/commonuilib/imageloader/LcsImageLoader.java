package com.sina.licaishi.commonuilib.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.MultiTransformation;

/**
 * Loads the pictures of the lists and headers into their views (Glide): as they come, cropped to
 * the view, with rounded corners (radius in dp) or as circles (users' avatars).
 */
public class LcsImageLoader {

    private static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void loadImage(ImageView imageView, String url) {
        loadImage(imageView, url, false);
    }

    /** centerCrop: the picture fills the view, cut to its shape. */
    public static void loadImage(ImageView imageView, String url, boolean centerCrop) {
        RequestOptions options = centerCrop ? new RequestOptions().centerCrop() : new RequestOptions();
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    /** Fills the view with rounded corners of radiusDp. */
    public static void loadImage(ImageView imageView, String url, int radiusDp) {
        Context context = imageView.getContext();
        Glide.with(context).load(url)
                .apply(new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(Math.max(1, dp(context, radiusDp))))))
                .into(imageView);
    }

    /** As loadImage with a radius, the picture asked for width pixels wide. */
    public static void loadImage(ImageView imageView, String url, int width, int radiusDp) {
        Context context = imageView.getContext();
        Glide.with(context).load(url)
                .apply(new RequestOptions().override(width, com.bumptech.glide.request.target.Target.SIZE_ORIGINAL)
                        .transform(new RoundedCorners(Math.max(1, dp(context, radiusDp)))))
                .into(imageView);
    }

    /** The whole picture (not cropped), with rounded corners of radiusDp. */
    public static void loadImageOriginal(ImageView imageView, String url, int radiusDp) {
        Context context = imageView.getContext();
        Glide.with(context).load(url)
                .apply(new RequestOptions().transform(new RoundedCorners(Math.max(1, dp(context, radiusDp)))))
                .into(imageView);
    }

    public static void loadRoundImage(ImageView imageView, String url, float radiusDp) {
        loadImage(imageView, url, Math.round(radiusDp));
    }

    /** Rounded corners of radiusDp on a picture widthDp wide. */
    public static void loadRoundImage(ImageView imageView, String url, int radiusDp, float widthDp) {
        Context context = imageView.getContext();
        Glide.with(context).load(url)
                .apply(new RequestOptions().override(dp(context, widthDp), dp(context, widthDp))
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(Math.max(1, dp(context, radiusDp))))))
                .into(imageView);
    }

    public static void loadCircleImage(ImageView imageView, String url) {
        loadCircleImage(imageView, url, 0);
    }

    /** A circle with a white border borderDp wide. */
    public static void loadCircleImage(ImageView imageView, String url, int borderDp) {
        loadUserCircleImage(imageView, url, (float) borderDp, 0xFFFFFFFF);
    }

    public static void loadUserCircleImage(ImageView imageView, String url) {
        loadUserCircleImage(imageView, url, 0f, 0);
    }

    public static void loadUserCircleImage(ImageView imageView, String url, int borderDp, int borderColor) {
        loadUserCircleImage(imageView, url, (float) borderDp, borderColor);
    }

    public static void loadUserCircleImage(ImageView imageView, String url, float borderDp, int borderColor) {
        Context context = imageView.getContext();
        Glide.with(context).load(url)
                .apply(new RequestOptions().transform(new CircleTransformation(context, borderDp, borderColor)))
                .into(imageView);
    }
}
