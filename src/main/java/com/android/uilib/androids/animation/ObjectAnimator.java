/*
 * Builds a platform ObjectAnimator for a target and wraps it. The private constructor leaves the
 * two static factories as the only way to get one. setDuration returns the ObjectAnimator itself
 * so calls can chain.
 */
package com.android.uilib.androids.animation;

/**
 * Animates properties of a target object (a view's alpha, translationX, rotation, ...) through the
 * given values, by the target's setters.
 */
public final class ObjectAnimator extends ValueAnimator {

    private ObjectAnimator(android.animation.ObjectAnimator platform) {
        super(platform);
    }

    public static ObjectAnimator ofFloat(Object target, String propertyName, float... values) {
        // The values run in the order given: for example, alpha with 0f, 1f fades the target in.
        return new ObjectAnimator(android.animation.ObjectAnimator.ofFloat(target, propertyName, values));
    }

    public static ObjectAnimator ofPropertyValuesHolder(Object target, PropertyValuesHolder... values) {
        android.animation.PropertyValuesHolder[] holders = new android.animation.PropertyValuesHolder[values.length];
        // Each holder's platform value is unwrapped in the given order, one holder per animated
        // property.
        for (int i = 0; i < values.length; i++) {
            holders[i] = values[i].platform;
        }
        return new ObjectAnimator(android.animation.ObjectAnimator.ofPropertyValuesHolder(target, holders));
    }

    @Override
    public ObjectAnimator setDuration(long duration) {
        super.setDuration(duration);
        return this;
    }
}
