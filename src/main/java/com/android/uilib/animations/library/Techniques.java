package com.android.uilib.animations.library;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The view animations the app plays: each makes its animator for a view.
 */
public enum Techniques {
    /** Comes in from beyond the right edge, overshooting a little to the left, then settles. */
    BounceInRight {
        @Override
        Animator animatorFor(View target) {
            float width = target.getRootView() != null ? target.getRootView().getWidth() : target.getWidth();
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(target, "translationX", width + target.getWidth(), -30, 10, 0),
                    ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1));
            return set;
        }
    };

    abstract Animator animatorFor(View target);
}
