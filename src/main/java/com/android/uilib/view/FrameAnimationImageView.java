package com.android.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * An image that plays its frames (drawable resources) in a loop while started, each shown for
 * the animation duration; stopped, it shows the first frame.
 */
public class FrameAnimationImageView extends ImageView {
    private final List<Integer> drawables = new ArrayList<>();
    private int animationDuration = 300;
    private int frame;
    private boolean running;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!running || drawables.isEmpty()) {
                return;
            }
            frame = (frame + 1) % drawables.size();
            setImageResource(drawables.get(frame));
            postDelayed(this, animationDuration);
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

    public void setDrawables(List<Integer> drawables) {
        this.drawables.clear();
        this.drawables.addAll(drawables);
        if (!running) {
            showFirstFrame();
        }
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void start() {
        if (running || drawables.isEmpty()) {
            return;
        }
        running = true;
        frame = 0;
        setImageResource(drawables.get(0));
        postDelayed(nextFrame, animationDuration);
    }

    public void stop() {
        running = false;
        removeCallbacks(nextFrame);
        showFirstFrame();
    }

    private void showFirstFrame() {
        frame = 0;
        if (!drawables.isEmpty()) {
            setImageResource(drawables.get(0));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextFrame);
        running = false;
        super.onDetachedFromWindow();
    }
}
