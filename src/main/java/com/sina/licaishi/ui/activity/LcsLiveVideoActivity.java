package com.sina.licaishi.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.licaishi.turn2control.ActivityTurn2Control;

/**
 * Back from the floating video window to the full live room: the live video is the circle room's
 * ("circle_id", of the planner "planner_id"), so this opens that room and closes.
 */
public class LcsLiveVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String circleId = getIntent().getStringExtra("circle_id");
        if (!TextUtils.isEmpty(circleId)) {
            ActivityTurn2Control.turn2CircleActivity(this, circleId);
        }
        finish();
    }
}
