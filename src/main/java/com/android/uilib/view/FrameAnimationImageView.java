package com.android.uilib.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * An ImageView that plays a frame animation from a list of drawables: start() shows the frames in
 * turn, each for the animation duration, and loops until stop(), which shows the first frame again.
 */
public class FrameAnimationImageView extends AppCompatImageView {

    private final List<Integer> mDrawables = new ArrayList<>();
    private int mDuration = 300;
    private int mIndex;
    private boolean mRunning;

    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            if (!mRunning || mDrawables.isEmpty()) {
                return;
            }
            mIndex = (mIndex + 1) % mDrawables.size();
            setImageResource(mDrawables.get(mIndex));
            postDelayed(this, mDuration);
        }
    };

    public FrameAnimationImageView(Context context) {
        super(context);
    }

    public FrameAnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameAnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The frames, as drawable resource ids; the first one is also the still image. */
    public void setDrawables(List<Integer> drawables) {
        stop();
        mDrawables.clear();
        if (drawables != null) {
            mDrawables.addAll(drawables);
        }
        if (!mDrawables.isEmpty()) {
            setImageResource(mDrawables.get(0));
        }
    }

    /** How long each frame shows, in milliseconds. */
    public void setAnimationDuration(int duration) {
        mDuration = duration;
    }

    public void start() {
        if (mRunning || mDrawables.isEmpty()) {
            return;
        }
        mRunning = true;
        mIndex = 0;
        setImageResource(mDrawables.get(0));
        postDelayed(mNextFrame, mDuration);
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mNextFrame);
        mIndex = 0;
        if (!mDrawables.isEmpty()) {
            setImageResource(mDrawables.get(0));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mRunning = false;
        removeCallbacks(mNextFrame);
        super.onDetachedFromWindow();
    }
}
