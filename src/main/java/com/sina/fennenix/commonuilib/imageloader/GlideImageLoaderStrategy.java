/*
 * Loads image URLs into an ImageView through Glide, as plain, optionally fit-centered,
 * rounded-corner, circular or aspect-preserving images. Shorter overloads fill the missing
 * placeholder, error image or border values with 0 and delegate to the fullest overload of the
 * same family. Each full overload builds RequestOptions that turn off animation, set the
 * placeholder and error images, and cache only the decoded resource on disk, then loads into the
 * view. The rounded and circular transformations are kept in fields and reused across calls, so
 * one instance carries state between loads.
 */
package com.sina.fennenix.commonuilib.imageloader;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载策略 实现 切换图片加载时只用将该实现类替换其他实现类 即可完成图片的加载实现动态切换
 */

public class GlideImageLoaderStrategy implements ImageLoaderStrategy {
    /**
     * Reused as long as the requested radius equals rads. It is rebuilt with the context of the
     * view being loaded when that call needs a new one.
     */
    private RoundTransformation roundTransformation;
    private float rads;
    private CircleTransformation circleTransformation;
    /**
     * Border values used to build circleTransformation, both 0 until the first circular load. They
     * are compared with each request to decide whether to rebuild.
     */
    private int borderColor;
    private float borderWidth;

    @Override
    public void loadImage(ImageView imageView, String imUrl) {
        // Passes 0 as the placeholder, which the full overload forwards unchanged to Glide.
        loadImage(imageView, imUrl, 0);
    }

    @Override
    public void loadImage(ImageView imageView, String imUrl, @IdRes int placeHolder) {
        loadImage(imageView, imUrl, placeHolder, 0);
    }


    @SuppressLint("ResourceType")
    @Override
    public void loadImage(ImageView imageView, String imUrl, @IdRes int placeHolder, @IdRes int errorImg) {
        // DiskCacheStrategy.RESOURCE stores only the decoded result, not the raw download, and
        // dontAnimate stops Glide's default transition.
        RequestOptions options = new RequestOptions().dontAnimate().placeholder(placeHolder).error(errorImg).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(imageView.getContext()).load(imUrl).apply(options).into(imageView);
    }

    @SuppressLint("ResourceType")
    @Override
    public void loadImage(ImageView imageView, String imUrl, int placeHolder, int errorImg, boolean isFitCenter) {
        RequestOptions options = new RequestOptions();
        // RequestOptions is mutated in place here. Without the flag, no explicit fit-center
        // transform is added.
        if (isFitCenter) {
            options.fitCenter();
        }
        options.dontAnimate().placeholder(placeHolder).error(errorImg).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(imageView.getContext()).load(imUrl).apply(options).into(imageView);
    }

    @Override
    public void loadRoundImage(ImageView imageView, String imUrl, float rad) {
        loadRoundImage(imageView, imUrl, 0, rad);
    }

    @Override
    public void loadRoundImage(ImageView imageView, String imUrl, @IdRes int placeholder, float rad) {
        loadRoundImage(imageView, imUrl, placeholder, 0, rad);
    }

    @SuppressLint("ResourceType")
    @Override
    public void loadRoundImage(ImageView imageView, String imUrl, @IdRes int placeholder, @IdRes int errorImg, float rad) {
        // Exact float comparison: radius 8 followed by 8 reuses the transformation, while 8
        // followed by 10 builds a new one and records 10.
        if (roundTransformation == null || rad != rads) {
            roundTransformation = new RoundTransformation(imageView.getContext(), rad);
            rads = rad;
        }
        RequestOptions options = new RequestOptions().dontAnimate().placeholder(placeholder).error(errorImg).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(roundTransformation);
        Glide.with(imageView.getContext()).load(imUrl).apply(options).into(imageView);
    }

    @Override
    public void loadCircleImage(ImageView imageView, String imUrl) {
        loadCircleImage(imageView, imUrl, 0);
    }

    @Override
    public void loadCircleImage(ImageView imageView, String imUrl, @IdRes int placeholder) {
        loadCircleImage(imageView, imUrl, placeholder, 0);
    }

    @Override
    public void loadCircleImage(ImageView imageView, String imUrl, @IdRes int placeholder, @IdRes int errorImg) {
        // The plain circle variants pass border width 0 and color 0 into the bordered overload.
        loadCircleImage(imageView, imUrl, placeholder, errorImg, 0, 0);
    }

    @Override
    public void loadCircleImage(ImageView imageView, String imUrl, float borderWidth, @ColorInt int borderColor) {
        loadCircleImage(imageView, imUrl, 0, borderWidth, borderColor);
    }

    @Override
    public void loadCircleImage(ImageView imageView, String imUrl, int placeholder, float borderWidth, @ColorInt int borderColor) {
        loadCircleImage(imageView, imUrl, placeholder, 0, borderWidth, borderColor);
    }

    @SuppressLint("ResourceType")
    @Override
    public void loadCircleImage(ImageView imageView, String imUrl, @IdRes int placeholder, @IdRes int errorImg, float borderWidth, @ColorInt int borderColor) {
        // A change in either border value forces a rebuild, so (2, white) followed by (2, black)
        // creates a new CircleTransformation.
        if (circleTransformation == null || borderColor != this.borderColor || borderWidth != this.borderWidth) {
            circleTransformation = new CircleTransformation(imageView.getContext(), borderWidth, borderColor);
            this.borderColor = borderColor;
            this.borderWidth = borderWidth;
        }
        // bitmapTransform starts the options with the circle transformation, and the remaining
        // settings are chained onto that same object.
        Glide.with(imageView.getContext())
                .load(imUrl)
                .apply(RequestOptions.bitmapTransform(circleTransformation)
                        .placeholder(placeholder)
                        .error(errorImg)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate())
                .into(imageView);
    }

    @SuppressLint("ResourceType")
    @Override
    public void loadImageOriginal(final ImageView imageView, String imUrl, @IdRes int placeHolder, @IdRes int errorImg) {
        RequestOptions options = new RequestOptions().dontAnimate().placeholder(placeHolder).error(errorImg).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // An anonymous target lets the view's height be adjusted after the drawable arrives,
        // instead of only displaying it.
        Glide.with(imageView.getContext()).load(imUrl).apply(options).into(new DrawableImageViewTarget(imageView) {


            @Override
            public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The super call puts the drawable into the ImageView before its layout height is
                // changed.
                super.onResourceReady(resource, transition);
                if (resource != null) {
                    float width = resource.getIntrinsicWidth();
                    float height = resource.getIntrinsicHeight();
                    float imageWidth = imageView.getWidth();
                    // not laid out yet: fall back to the screen width
                    if (imageWidth == 0) {
                        imageWidth = imageView.getResources().getDisplayMetrics().widthPixels;
                    }
                    // keep the image's aspect ratio
                    int imageHeight = (int) (imageWidth * (height / width));

                    ViewGroup.LayoutParams para = imageView.getLayoutParams();
                    para.height = imageHeight;

                    // Setting the layout params again is what applies the new height to the view.
                    imageView.setLayoutParams(para);
                }
            }
        });


    }


}
