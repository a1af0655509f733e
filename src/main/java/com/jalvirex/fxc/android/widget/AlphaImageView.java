/*
 * Makes a TextView blink by fading its own opacity down and up. startAlphaAnim runs a three-minute
 * CountDownTimer that steps alpha by 0.02 every 50 ms. Both the timer's end and cancelAlphaAnim
 * put the view back to full opacity.
 */
package com.jalvirex.fxc.android.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlphaImageView extends TextView {

	CountDownTimer timer;
	float alpha = 1f;
	/**
	 * True while alpha is climbing; onTick flips it at the 0.1 and 1 bounds, so one fade from 1
	 * down to 0.1 takes about 45 ticks, roughly 2.25 s.
	 */
	boolean isShun = false;

    public AlphaImageView(Context context) {
        this(context, null);
    }

    public AlphaImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    protected void init() {
    	 timer = new CountDownTimer(3*60*1000, 50) {

			@Override
			public void onTick(long millisUntilFinished) {
				if (alpha >= 1) {
					isShun = false;
				} else if (alpha <= 0.1f) {
					isShun = true;
				}
				if (isShun) {
					alpha += 0.02f;
				} else {
					alpha -= 0.02f;
				}
				setAlpha(alpha);
			}

			@Override
			public void onFinish() {
				setAlpha(1f);
			}
		};
    }
    
    public void startAlphaAnim() {
    	timer.start();
    }
    
    public void cancelAlphaAnim() {
    	timer.cancel();
    	alpha = 1;
    	setAlpha(alpha);
    }

}
