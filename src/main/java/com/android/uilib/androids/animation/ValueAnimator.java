/*
 * Wraps a platform ValueAnimator, which is held both through Animator and as valueAnimator, so the
 * value-only calls reach it without a cast. Evaluators and update listeners are adapted into
 * platform ones that call back into this library's types. The constructor has package access so
 * that ObjectAnimator can extend it.
 */
package com.android.uilib.androids.animation;

/**
 * An animator of a value: floats, or objects computed by a TypeEvaluator. Update listeners hear
 * each new value (getAnimatedValue).
 */
public class ValueAnimator extends Animator {

    final android.animation.ValueAnimator valueAnimator;

    ValueAnimator(android.animation.ValueAnimator platform) {
        super(platform);
        valueAnimator = platform;
    }

    public static ValueAnimator ofFloat(float... values) {
        return new ValueAnimator(android.animation.ValueAnimator.ofFloat(values));
    }

    @SuppressWarnings("unchecked")
    public static ValueAnimator ofObject(final TypeEvaluator evaluator, Object... values) {
        // The platform evaluator hands each fraction and endpoint pair unchanged to the given
        // evaluator. Raw types are used, so nothing here checks the value types.
        return new ValueAnimator(android.animation.ValueAnimator.ofObject(new android.animation.TypeEvaluator() {
            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                return evaluator.evaluate(fraction, startValue, endValue);
            }
        }, values));
    }

    public Object getAnimatedValue() {
        return valueAnimator.getAnimatedValue();
    }

    @Override
    public ValueAnimator setDuration(long duration) {
        super.setDuration(duration);
        return this;
    }

    public void addUpdateListener(final AnimatorUpdateListener listener) {
        valueAnimator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                // The listener gets this wrapper, not the platform animator, so it reads the
                // current value through getAnimatedValue. Each call adds one more platform
                // listener.
                listener.onAnimationUpdate(ValueAnimator.this);
            }
        });
    }

    public interface AnimatorUpdateListener {
        void onAnimationUpdate(ValueAnimator animation);
    }
}
