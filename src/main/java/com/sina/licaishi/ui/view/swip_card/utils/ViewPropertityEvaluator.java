/*
 * Linearly interpolates every field of a DragCard.ViewPropertity for ValueAnimator and builds a
 * new object for each frame through createProperties.
 */
package com.sina.licaishi.ui.view.swip_card.utils;

import com.android.uilib.androids.animation.TypeEvaluator;
import com.sina.licaishi.ui.view.swip_card.DragCard;

public class ViewPropertityEvaluator implements TypeEvaluator<DragCard.ViewPropertity> {

    @Override
    public DragCard.ViewPropertity evaluate(float fraction, DragCard.ViewPropertity startValue, DragCard.ViewPropertity endValue) {

        // Each value is start + (end - start) * fraction, so x from 0 to 200 at fraction 0.25
        // gives 50. A fraction outside 0..1 extrapolates the same way.
        float x = startValue.x + (endValue.x - startValue.x) * fraction;
        float y = startValue.y + (endValue.y - startValue.y) * fraction;

        float alpha = startValue.alpha + (endValue.alpha - startValue.alpha) * fraction;

        float s_x = startValue.s_x + (endValue.s_x - startValue.s_x) * fraction;
        float s_y = startValue.s_y + (endValue.s_y - startValue.s_y) * fraction;

        float rotate = startValue.rotate + (endValue.rotate - startValue.rotate) * fraction;

        return DragCard.ViewPropertity.createProperties(x,y,s_x,s_y,alpha,rotate);
    }

}
