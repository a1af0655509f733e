package com.sina.licaishi.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * The card implementation for platforms without drawRoundRect of their own: the rounded corners
 * are drawn as a path. It gives a card its shadowed background and the padding that keeps the
 * content inside the shadow.
 */
public class RelativeCardViewEclairMr1 {

    public void initStatic() {
        RelativeRoundRectDrawableWithShadow.sRoundRectHelper = new RelativeRoundRectDrawableWithShadow.RoundRectHelper() {
            private final Path path = new Path();

            @Override
            public void drawRoundRect(Canvas canvas, RectF bounds, float cornerRadius, Paint paint) {
                path.reset();
                path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
                canvas.drawPath(path, paint);
            }
        };
    }

    public void initialize(RelativeCardViewDelegate cardView, Context context, int backgroundColor, float radius, float elevation) {
        if (RelativeRoundRectDrawableWithShadow.sRoundRectHelper == null) {
            initStatic();
        }
        RelativeRoundRectDrawableWithShadow background = new RelativeRoundRectDrawableWithShadow(backgroundColor, radius, elevation);
        cardView.setBackgroundDrawable(background);
        updatePadding(cardView);
    }

    /** Keeps the content inside the shadow when the card asks for compat padding. */
    public void updatePadding(RelativeCardViewDelegate cardView) {
        if (!(cardView.getBackground() instanceof RelativeRoundRectDrawableWithShadow) || !cardView.getUseCompatPadding()) {
            cardView.setShadowPadding(0, 0, 0, 0);
            return;
        }
        float shadow = ((RelativeRoundRectDrawableWithShadow) cardView.getBackground()).getShadowSize();
        int inset = cardView.getPreventCornerOverlap() ? (int) Math.ceil(cardView.getRadius() * 0.3f) : 0;
        cardView.setShadowPadding((int) shadow + inset, (int) (shadow / 2) + inset, (int) shadow + inset, (int) (shadow * 1.5f) + inset);
    }
}
