/*
 * Wraps the platform AnimatorSet in this library's Animator type. The set goes to Animator's
 * constructor and is also kept typed in set. playTogether unwraps each given animator to its
 * platform animator before handing them on.
 */
package com.android.uilib.androids.animation;

import java.util.Collection;

/**
 * Runs several animators together.
 */
public final class AnimatorSet extends Animator {

    private final android.animation.AnimatorSet set;

    public AnimatorSet() {
        this(new android.animation.AnimatorSet());
    }

    private AnimatorSet(android.animation.AnimatorSet set) {
        super(set);
        this.set = set;
    }

    public void playTogether(Animator... animators) {
        android.animation.Animator[] platforms = new android.animation.Animator[animators.length];
        for (int i = 0; i < animators.length; i++) {
            // A null element fails here with a NullPointerException.
            platforms[i] = animators[i].platform;
        }
        set.playTogether(platforms);
    }

    public void playTogether(Collection<? extends Animator> animators) {
        // An empty collection passes an empty array on to the platform set.
        playTogether(animators.toArray(new Animator[0]));
    }

    /**
     * Returns this set rather than a plain Animator, so calls can chain.
     */
    @Override
    public AnimatorSet setDuration(long duration) {
        super.setDuration(duration);
        return this;
    }
}
