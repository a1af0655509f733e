/*
 * Builds the box's views in code once, in the constructor, and reuses them for every round. The
 * chained setters configure texts, back-key behaviour, speed and repeat count, and they take
 * effect at the next show() or result. show() puts the box back into its loading state.
 * loadSuccess() and loadFailed() switch it to a result and schedule their own close on a Handler,
 * and show() clears that Handler so a reused dialog starts fresh.
 */
package com.android.uilib.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dark box with a spinner and a text while something runs; loadSuccess() or loadFailed()
 * replace them with a ✓ or ✗ and the success or failure text, which stays for a moment (longer at
 * SPEED_ONE, repeated repeatCount more times) before the box closes. With interceptBack the back
 * key cannot close it while it loads.
 */
public class LoadingDialog {

    public enum Speed {
        SPEED_ONE, SPEED_TWO
    }

    /**
     * Display time of one result round at SPEED_ONE; showResult multiplies the chosen round time
     * by mRepeatCount + 1.
     */
    private static final long RESULT_MS_SPEED_ONE = 1000;

    private static final long RESULT_MS_SPEED_TWO = 500;

    private final Dialog mDialog;

    private final ProgressBar mProgressBar;

    private final TextView mMarkView;

    private final TextView mTextView;

    /**
     * Tied to the main looper, so the delayed dismissal runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private String mLoadingText = "加载中...";

    private String mSuccessText = "加载成功";

    private String mFailedText = "加载失败";

    private boolean mInterceptBack = true;

    private Speed mSpeed = Speed.SPEED_ONE;

    /**
     * Extra rounds the result stays; at its default 0 the result shows for exactly one round.
     */
    private int mRepeatCount;

    public LoadingDialog(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 16dp in pixels; at density 2 the padding is 32px on every side.
        int padding = (int) (16 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth((int) (110 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        mProgressBar = new ProgressBar(context);
        box.addView(mProgressBar);

        mMarkView = new TextView(context);
        mMarkView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        mMarkView.setTextColor(Color.WHITE);
        mMarkView.setVisibility(View.GONE);
        box.addView(mMarkView);

        mTextView = new TextView(context);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setPadding(0, (int) (8 * density), 0, 0);
        box.addView(mTextView);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(box);
        mDialog.setCanceledOnTouchOutside(false);
        // getWindow() can return null, hence the check; the transparent window background lets
        // only the rounded box show.
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        }
    }

    public LoadingDialog setLoadingText(String text) {
        mLoadingText = text;
        return this;
    }

    public LoadingDialog setSuccessText(String text) {
        mSuccessText = text;
        return this;
    }

    public LoadingDialog setFailedText(String text) {
        mFailedText = text;
        return this;
    }

    public LoadingDialog setInterceptBack(boolean interceptBack) {
        mInterceptBack = interceptBack;
        return this;
    }

    public LoadingDialog setLoadSpeed(Speed speed) {
        mSpeed = speed;
        return this;
    }

    public LoadingDialog setRepeatCount(int repeatCount) {
        // Negative counts clamp to 0, so -3 becomes 0 and the result never shows for less than one
        // round.
        mRepeatCount = Math.max(0, repeatCount);
        return this;
    }

    /**
     * The colour of the ✓ or ✗ shown at the end.
     */
    public LoadingDialog setDrawColor(int color) {
        mMarkView.setTextColor(color);
        return this;
    }

    public void show() {
        // Drops a dismissal still pending from an earlier result, which would otherwise close this
        // new loading round.
        mHandler.removeCallbacksAndMessages(null);
        mProgressBar.setVisibility(View.VISIBLE);
        mMarkView.setVisibility(View.GONE);
        mTextView.setText(mLoadingText);
        // The back key cancels while loading only when interception is off; showResult makes the
        // dialog cancelable again.
        mDialog.setCancelable(!mInterceptBack);
        mDialog.show();
    }

    public void loadSuccess() {
        showResult("✓", mSuccessText);
    }

    public void loadFailed() {
        showResult("✗", mFailedText);
    }

    private void showResult(String mark, String text) {
        mProgressBar.setVisibility(View.GONE);
        mMarkView.setText(mark);
        mMarkView.setVisibility(View.VISIBLE);
        mTextView.setText(text);
        mDialog.setCancelable(true);
        // For example, SPEED_TWO with repeatCount 2 gives 500 * 3 = 1500ms; the defaults give 1000
        // * 1 = 1000ms.
        long showMs = (mSpeed == Speed.SPEED_ONE ? RESULT_MS_SPEED_ONE : RESULT_MS_SPEED_TWO) * (mRepeatCount + 1);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The user may already have closed the dialog with back, so it is dismissed only
                // if still showing.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        }, showMs);
    }
}
