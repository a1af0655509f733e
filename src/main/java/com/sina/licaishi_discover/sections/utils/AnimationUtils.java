/*
 * Two static helpers that run one-shot animations on a view: a view-animation fade between two
 * alpha values and a property-animator blend between two background colors.
 */
package com.sina.licaishi_discover.sections.utils;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationUtils {
    public static void setChengeAlphaAnimation(final View view, float from_alpha, float to_alpha, long duraction) {
        AlphaAnimation animation = new AlphaAnimation(from_alpha, to_alpha); //透明度渐变动画
        animation.setDuration(duraction);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the animation drops the alpha kept by setFillAfter, so the view returns
                // to its own alpha once the fade ends.
                view.clearAnimation();
            }
        });
        view.setAnimation(animation);
        animation.start();
    }

    /**
     * 开始背景色渐变动画
     */

    public static void startAnimation(final View animationView,int startColor,int endColor,long duration){
        // ArgbEvaluator blends each color channel separately, so red to blue passes through
        // purples instead of stepping through raw int values; a null view only skips the color
        // updates.
        ValueAnimator mAnimagor = ValueAnimator.ofObject(new ArgbEvaluator(),startColor, endColor);
        mAnimagor.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color=(Integer) animation.getAnimatedValue();
                if (animationView!=null){
                    animationView.setBackgroundColor(color);
                }
            }
        });
        mAnimagor.setDuration(duration);
        mAnimagor.start();
    }
}
