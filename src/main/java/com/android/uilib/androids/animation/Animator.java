/*
 * Wraps a platform android.animation.Animator passed in by a subclass. Start, cancel, running
 * state, duration and interpolator go straight to it. A single adapter, registered on the platform
 * animator when this object is built, relays each of the platform's four events to this class's
 * own listeners. It hands them this wrapper instead of the platform object, so listeners only ever
 * see the ui library type.
 */
package com.android.uilib.androids.animation;

import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * The ui library's animation API, run by the platform's animators: start, cancel, duration,
 * interpolator and listeners that hear of this animator (not the platform one).
 */
public abstract class Animator {

    /**
     * Package-visible, so that subclasses in this package can set up the platform animator itself.
     */
    final android.animation.Animator platform;

    private final List<AnimatorListener> listeners = new ArrayList<>();

    Animator(android.animation.Animator platform) {
        this.platform = platform;
        platform.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {
                // Loops over a copy so that a listener which adds listeners during the callback
                // does not disturb the loop. Listeners added this way are first called on the next
                // event.
                for (AnimatorListener listener : new ArrayList<>(listeners)) {
                    listener.onAnimationStart(Animator.this);
                }
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                for (AnimatorListener listener : new ArrayList<>(listeners)) {
                    listener.onAnimationEnd(Animator.this);
                }
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                for (AnimatorListener listener : new ArrayList<>(listeners)) {
                    listener.onAnimationCancel(Animator.this);
                }
            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {
                for (AnimatorListener listener : new ArrayList<>(listeners)) {
                    listener.onAnimationRepeat(Animator.this);
                }
            }
        });
    }

    public void start() {
        platform.start();
    }

    public void cancel() {
        platform.cancel();
    }

    public boolean isRunning() {
        return platform.isRunning();
    }

    /**
     * Returns this wrapper so that calls can be chained.
     */
    public Animator setDuration(long duration) {
        platform.setDuration(duration);
        return this;
    }

    public long getDuration() {
        return platform.getDuration();
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        platform.setInterpolator(interpolator);
    }

    /**
     * Nothing checks for duplicates, so a listener added twice is called twice for each event.
     */
    public void addListener(AnimatorListener listener) {
        listeners.add(listener);
    }

    public interface AnimatorListener {
        void onAnimationStart(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationCancel(Animator animation);

        void onAnimationRepeat(Animator animation);
    }
}
