/*
 * Touch listener that reports every event as handled, so touches on its view go no further.
 */
package com.sina.licaishi.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final BuyHourHotPointActivity activity;

    ConsumeTouchListener(BuyHourHotPointActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
