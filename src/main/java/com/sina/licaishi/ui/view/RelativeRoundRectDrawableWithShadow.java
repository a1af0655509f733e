/*
 * Draws a card background in two passes. onBoundsChange shrinks the bounds to the card rectangle,
 * leaving room for the shadow. draw then paints four widening translucent shadow layers and the
 * card over them. sRoundRectHelper must be set before the first draw;
 * RelativeCardViewEclairMr1.initialize sets it when it is null.
 */
package com.sina.licaishi.ui.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A card's background: a rounded rectangle in the card's colour over a soft shadow that reaches
 * shadowSize below and beside it. sRoundRectHelper draws the rounded rectangles (set once by the
 * card implementation of the platform).
 */
public class RelativeRoundRectDrawableWithShadow extends Drawable {

    /** Draws a rounded rectangle. */
    public interface RoundRectHelper {
        void drawRoundRect(Canvas canvas, RectF bounds, float cornerRadius, Paint paint);
    }

    public static RoundRectHelper sRoundRectHelper;

    /** Shadow layers drawn, each a little wider and fainter. */
    private static final int SHADOW_LAYERS = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cardBounds = new RectF();
    private final RectF layer = new RectF();
    private final float cornerRadius;
    private final float shadowSize;

    public RelativeRoundRectDrawableWithShadow(int backgroundColor, float radius, float shadowSize) {
        paint.setColor(backgroundColor);
        shadowPaint.setColor(0x0A000000);
        this.cornerRadius = radius;
        this.shadowSize = shadowSize;
    }

    public float getShadowSize() {
        return shadowSize;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The insets are the same shadow, shadow/2, shadow and 1.5×shadow that
        // RelativeCardViewEclairMr1 uses as padding. With bounds 0,0,200,100 and shadowSize 8 the
        // card is 8,4,192,88.
        cardBounds.set(bounds.left + shadowSize, bounds.top + shadowSize / 2,
                bounds.right - shadowSize, bounds.bottom - shadowSize * 1.5f);
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = SHADOW_LAYERS; i > 0; i--) {
            // Layers run from the widest to the narrowest, so the translucent layers overlap most
            // near the card and the shadow fades toward its outer edge. shadowSize 8 gives spreads
            // 8, 6, 4 and 2.
            float spread = shadowSize * i / SHADOW_LAYERS;
            layer.set(cardBounds.left - spread, cardBounds.top - spread / 2, cardBounds.right + spread, cardBounds.bottom + spread);
            sRoundRectHelper.drawRoundRect(canvas, layer, cornerRadius + spread, shadowPaint);
        }
        sRoundRectHelper.drawRoundRect(canvas, cardBounds, cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        // The shadow keeps about a 25th of the card's alpha: 255 gives 10, which is the 0x0A of
        // the constructor's shadow colour.
        shadowPaint.setAlpha(alpha / 25);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
