/*
 * Decodes a raw resource into a Movie and measures itself as the movie plus padding. On each draw
 * it picks the frame from the time elapsed since mMovieStart, wrapped by the movie's duration.
 * While not paused, every onDraw asks for the next animation frame, which keeps the loop running.
 * Pausing stops that request and leaves mCurrentAnimationTime fixed.
 */
package com.pelrezo.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an animated GIF resource in a loop (a live badge, a voice wave). Paused, it keeps showing
 * the frame it stopped at; resumed, it goes on from there. A resource that is not a GIF shows
 * nothing.
 */
public class GiftView extends View {

    private Movie mMovie;

    /**
     * 0 means unset; the next unpaused draw sets it to the current uptime.
     */
    private long mMovieStart;

    private int mCurrentAnimationTime;

    private boolean mPaused;

    public GiftView(Context context) {
        super(context);
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMovieResource(int resId) {
        InputStream stream = getResources().openRawResource(resId);
        try {
            mMovie = Movie.decodeStream(stream);
        } finally {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
        // Resetting both makes a newly set movie start from its first frame.
        mMovieStart = 0;
        mCurrentAnimationTime = 0;
        requestLayout();
        invalidate();
    }

    public void setPaused(boolean paused) {
        mPaused = paused;
        if (!paused) {
            // Shifts the start back by the frozen time. Paused at 700 ms and resumed at uptime
            // 5000, the start becomes 4300, so the next draw computes 700 again.
            mMovieStart = SystemClock.uptimeMillis() - mCurrentAnimationTime;
        }
        invalidate();
    }

    public boolean isPaused() {
        return mPaused;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(mMovie.width() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(mMovie.height() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMovie == null) {
            return;
        }
        if (!mPaused) {
            long now = SystemClock.uptimeMillis();
            if (mMovieStart == 0) {
                mMovieStart = now;
            }
            // A movie that reports duration 0 is cycled as if it lasted 1000 ms, which also keeps
            // the modulo from dividing by zero.
            int duration = mMovie.duration() == 0 ? 1000 : mMovie.duration();
            mCurrentAnimationTime = (int) ((now - mMovieStart) % duration);
        }
        mMovie.setTime(mCurrentAnimationTime);
        // Fits the movie into the padded area without distortion: a 100x50 movie in a 200x200
        // content area scales by min(2, 4) = 2.
        float scale = Math.min((float) (getWidth() - getPaddingLeft() - getPaddingRight()) / Math.max(1, mMovie.width()),
                (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / Math.max(1, mMovie.height()));
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.scale(scale, scale);
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        if (!mPaused) {
            postInvalidateOnAnimation();
        }
    }
}
