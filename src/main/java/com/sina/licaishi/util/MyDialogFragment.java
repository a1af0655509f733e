package com.sina.licaishi.util;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelrezo.framework.ui.widget.GiftView;

/**
 * The loading overlay of the package screens: a see-through dialog with the animated loading view
 * in its middle (ViewUtil.showProgressBar / dismissProgressBar start and pause it).
 */
public class MyDialogFragment extends DialogFragment {

    private GiftView giftView;

    public static MyDialogFragment newInstance() {
        return new MyDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        giftView = new GiftView(inflater.getContext());
        int size = (int) (60 * inflater.getContext().getResources().getDisplayMetrics().density);
        layout.addView(giftView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        return layout;
    }

    /** The loading view; null until the dialog has shown. */
    public GiftView getGiftView() {
        return giftView;
    }
}
