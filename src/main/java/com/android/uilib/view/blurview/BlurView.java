package com.android.uilib.view.blurview;

import android.content.Context;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose content is shown blurred (on systems without render effects it is shown as is,
 * under a light veil).
 */
public class BlurView extends FrameLayout {
    private static final float BLUR_RADIUS = 16f;

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setRenderEffect(RenderEffect.createBlurEffect(BLUR_RADIUS, BLUR_RADIUS, Shader.TileMode.CLAMP));
        } else {
            setForeground(new android.graphics.drawable.ColorDrawable(0x99FFFFFF));
        }
    }
}
