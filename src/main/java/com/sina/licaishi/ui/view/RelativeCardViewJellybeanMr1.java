/*
 * Sets the shared round-rect helper so shadow drawables draw rounded rectangles with one
 * Canvas.drawRoundRect call, same radius on both axes.
 */
package com.sina.licaishi.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RelativeCardViewJellybeanMr1 extends RelativeCardViewEclairMr1 {
    @Override
    public void initStatic() {
        // The helper is a static field, so this replaces it for every drawable at once.
        RelativeRoundRectDrawableWithShadow.sRoundRectHelper = new RelativeRoundRectDrawableWithShadow.RoundRectHelper() {
            @Override
            public void drawRoundRect(Canvas canvas, RectF bounds, float cornerRadius, Paint paint) {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
            }
        };
    }
}
