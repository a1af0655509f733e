/*
 * Provides entrance animations that fade views in from transparent to opaque while sliding them 20
 * pixels vertically into place. All views run together for 500 ms with an accelerate-decelerate
 * curve, and they share the same property holders. alphaBottomToTop starts each view below its
 * final position, since positive translationY moves a view down, and alphaTopToBottom starts it
 * above.
 */
package com.sina.licaishi.util;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.android.uilib.androids.animation.Animator;
import com.android.uilib.androids.animation.AnimatorSet;
import com.android.uilib.androids.animation.ObjectAnimator;
import com.android.uilib.androids.animation.PropertyValuesHolder;

import java.util.ArrayList;
import java.util.List;

public class AnimationUtils {
    public static void alphaBottomToTop(View... views){
        AnimatorSet set = new AnimatorSet();
        List<Animator> list = new ArrayList<>();
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(
                "alpha", 0f, 1f);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat(
                "translationY", 20f, 0f);
        // One animator per view is created from the shared holders, and playTogether starts them
        // all at the same moment.
        for (View view:views) {
            list.add(ObjectAnimator.ofPropertyValuesHolder(view, alpha ,translationY));
        }
        set.setDuration(500).setInterpolator(new AccelerateDecelerateInterpolator());
        set.playTogether(list);
        set.start();
    }
    public static void alphaTopToBottom(View... views){
        AnimatorSet set = new AnimatorSet();
        List<Animator> list = new ArrayList<>();
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(
                "alpha", 0f, 1f);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat(
                "translationY", -20f, 0f);
        for (View view:views) {
            list.add(ObjectAnimator.ofPropertyValuesHolder(view, alpha ,translationY));
        }
        set.setDuration(500).setInterpolator(new AccelerateDecelerateInterpolator());
        set.playTogether(list);
        set.start();
    }
}
