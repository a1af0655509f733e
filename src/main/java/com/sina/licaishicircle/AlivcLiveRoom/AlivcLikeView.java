/*
 * Shows floating hearts in a random reddish color by delegating to the HeartHonorLayout inflated
 * from its layout. addPraise() adds one heart at once, while addPraise(num) drives a 500 ms
 * CountDownTimer that adds a heart on each tick, and stop cancels and drops that timer.
 */
package com.sina.licaishicircle.AlivcLiveRoom;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.sina.licaishicircle.AlivcLiveRoom.heart.HeartHonorLayout;
import com.sina.licaishicircle.R;

import java.util.Random;

public class AlivcLikeView extends RelativeLayout {

    private HeartHonorLayout heartHonorLayout;
    private CountDownTimer countDownTimer;
    private Random mRandom = new Random();

    public AlivcLikeView(Context context) {
        super(context);
        initView();
    }

    public AlivcLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AlivcLikeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(getContext().getApplicationContext()).
                inflate(R.layout.alivc_room_like_view, this, true);

        heartHonorLayout = (HeartHonorLayout) view.findViewById(R.id.praise_layout);


    }

    public void addPraise() {
        heartHonorLayout.addHeart(randomColor());
    }

    public void addPraise(int num) {
        // An existing timer is restarted as it is, so its length still comes from the num of the
        // call that created it; a new num only takes effect after stop has cleared the timer.
        if (countDownTimer != null) {
            countDownTimer.start();
        } else {
            // Lasts 500 × num ms, so num 4 gives a 2000 ms run with a heart added about every 500
            // ms.
            countDownTimer = new CountDownTimer(500 * num, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    heartHonorLayout.addHeart(randomColor());
                }

                @Override
                public void onFinish() {

                }
            };
            countDownTimer.start();
        }


    }

    public void stop() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private int randomColor() {
        // Red is fixed at 255, and green and blue each fall in 0–254 because nextInt's bound is
        // exclusive.
        return Color.rgb(255, mRandom.nextInt(255), mRandom.nextInt(255));
    }

}
