package com.android.uilib.androids.animation;

/**
 * Computes the value between a start and an end value at a fraction of the animation.
 */
public interface TypeEvaluator<T> {

    T evaluate(float fraction, T startValue, T endValue);
}
