/*
 * Closes itself when a countdown ends and is built only through Builder, which defaults to 5000 ms
 * ticking every 1000 ms. The timer starts inside the constructor, so it runs from build() on, not
 * from show(). The optional listener is attached right after construction and receives each tick
 * and the finish. Any dismissal, by hand, by outside touch or by the countdown, cancels the timer,
 * so nothing more is delivered afterwards.
 */
package com.sina.licaishi.commonuilib.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;

public class AutoDismissDialog extends MaterialDialog {
    private CountDownTimer countDownTimer;
    private OnCountDownTimerListener onCountDownTimerListener;

    private AutoDismissDialog(@NonNull Context context, long millisInFuture, long countDownInterval) {
        super(context);
        setCanceledOnTouchOutside(true);
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (null != onCountDownTimerListener) {
                    onCountDownTimerListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Dismisses before notifying, so the listener's onFinish sees an already closed
                // dialog.
                dismiss();
                if (null != onCountDownTimerListener) {
                    onCountDownTimerListener.onFinish();
                }
            }
        };
        countDownTimer.start();
    }

    private AutoDismissDialog setOnCountDownTimerListener(OnCountDownTimerListener countDownTimerListener) {
        this.onCountDownTimerListener = countDownTimerListener;
        return this;
    }

    /**
     * super.dismiss runs first; the timer is cancelled even when the countdown itself caused the
     * dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        countDownTimer.cancel();
    }

    public static class Builder {
        private long millisInFuture = 5000, countDownInterval = 1000;
        private OnCountDownTimerListener onCountDownTimerListener;

        public Builder setOnCountDownTimerListener(OnCountDownTimerListener onCountDownTimerListener) {
            this.onCountDownTimerListener = onCountDownTimerListener;
            return this;
        }

        public Builder setMillisInFuture(long millisInFuture) {
            this.millisInFuture = millisInFuture;
            return this;
        }

        public Builder setCountDownInterval(long countDownInterval) {
            this.countDownInterval = countDownInterval;
            return this;
        }

        public AutoDismissDialog build(Context context) {
            AutoDismissDialog autoDismissDialog = new AutoDismissDialog(context, millisInFuture, countDownInterval);
            autoDismissDialog.setOnCountDownTimerListener(onCountDownTimerListener);
            return autoDismissDialog;
        }
    }

    public interface OnCountDownTimerListener {

        /**
         * Callback fired on regular interval.
         *
         * @param millisUntilFinished The amount of time until finished.
         */
        void onTick(long millisUntilFinished);

        /**
         * Callback fired when the time is up.
         */
        void onFinish();
    }
}
