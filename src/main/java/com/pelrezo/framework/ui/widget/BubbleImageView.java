package com.pelrezo.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * The picture of a chat message inside its bubble: the bubble (left or right) is the background,
 * the picture, loaded from the net or from a local file, shows the placeholder until it comes.
 */
public class BubbleImageView extends ImageView {

    public BubbleImageView(Context context) {
        super(context);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void load(String url, int bubbleRes, int placeholderRes) {
        setBackgroundResource(bubbleRes);
        Glide.with(getContext()).load(url).apply(new RequestOptions().placeholder(placeholderRes)).into(this);
    }

    public void loadLocal(String path, int bubbleRes, int placeholderRes) {
        setBackgroundResource(bubbleRes);
        Glide.with(getContext()).load(new File(path)).apply(new RequestOptions().placeholder(placeholderRes)).into(this);
    }
}
