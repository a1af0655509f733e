/*
 * Builds a dimmed full-window dialog in code with one white note, placed just below the view the
 * caller stores in rl_my_niu_currency_parent. A tap on the page dismisses it. The caller has to
 * set that field before the view is created, because the view's screen position is read only once,
 * in onCreateView.
 */
package com.sina.licaishi.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The user centre's one-time guide: a dimmed screen with a note pointing at the coins row
 * (rl_my_niu_currency_parent, set by the caller) at that row's height; a tap closes it.
 */
public class GuideUserFragment extends DialogFragment {

    /**
     * Left null, the note sits at the top centre with no margin.
     */
    public View rl_my_niu_currency_parent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout page = new FrameLayout(getContext());
        // ARGB with alpha 0x99 over black, so the page behind shows through darkened.
        page.setBackgroundColor(0x99000000);
        TextView note = new TextView(getContext());
        note.setText("我的牛币在这里");
        note.setTextColor(Color.WHITE);
        note.setTextSize(15);
        note.setPadding(30, 20, 30, 20);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        if (rl_my_niu_currency_parent != null) {
            int[] location = new int[2];
            rl_my_niu_currency_parent.getLocationOnScreen(location);
            // Screen y of the row plus its height puts the note's top edge at the row's bottom. A
            // row at y 400 and 120 high gives a top margin of 520.
            params.topMargin = location[1] + rl_my_niu_currency_parent.getHeight();
        }
        page.addView(note, params);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return page;
    }
}
