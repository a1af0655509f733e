package com.sina.lcs.playerlibrary.AlivcLiveRoom;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The tips a live player shows over its video (go on playing, stopped, retry, replay), and the
 * listener that hears which one the user took.
 */
public class TipsView extends FrameLayout {

    private OnTipClickListener onTipClickListener;

    public TipsView(Context context) {
        super(context);
    }

    public void setOnTipClickListener(OnTipClickListener onTipClickListener) {
        this.onTipClickListener = onTipClickListener;
    }

    public OnTipClickListener getOnTipClickListener() {
        return onTipClickListener;
    }

    public interface OnTipClickListener {
        void onContinuePlay();

        void onStopPlay();

        void onRetryPlay();

        void onReplay();
    }
}
