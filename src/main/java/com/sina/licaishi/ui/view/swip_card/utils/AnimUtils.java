/*
 * Builds a ValueAnimator that moves a View between two DragCard.ViewPropertity snapshots.
 * ViewPropertityEvaluator interpolates the snapshots, and on each frame the animator writes the
 * translation, scale, alpha and rotation onto the view. The caller must start the returned
 * animator.
 */
package com.sina.licaishi.ui.view.swip_card.utils;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.android.uilib.androids.animation.ValueAnimator;
import com.sina.licaishi.ui.view.swip_card.DragCard;

public class AnimUtils {

    public static ValueAnimator getValueAnimator(DragCard.ViewPropertity start_properity, DragCard.ViewPropertity end_properity, final View view) {

        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ViewPropertityEvaluator(),start_properity,end_properity);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                DragCard.ViewPropertity var = (DragCard.ViewPropertity) animation.getAnimatedValue();

                // Each frame brings one fresh snapshot, so all six properties come from the same
                // fraction and move together.
                ViewCompat.setTranslationY(view, var.y);
                ViewCompat.setTranslationX(view, var.x);
                ViewCompat.setScaleY(view,var.s_y);
                ViewCompat.setScaleX(view,var.s_x);
                ViewCompat.setAlpha(view,var.alpha);
                ViewCompat.setRotation(view,var.rotate);

            }
        });

        return valueAnimator;

    }
}
