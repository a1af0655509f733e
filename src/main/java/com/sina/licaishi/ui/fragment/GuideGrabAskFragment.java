/*
 * Shows a translucent full-screen guide with the offers hint. If itemView was set before the view
 * is created, the hint is moved to just below that row's on-screen position. A tap anywhere closes
 * it.
 */
package com.sina.licaishi.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sina.licaishi.R;

/**
 * The guide of the time-limited offers: its hint stands under itemView, the first row of the list,
 * when the caller set it. A tap closes it.
 */
public class GuideGrabAskFragment extends DialogFragment {
    /**
     * Read only once, in onCreateView, so it must be set before the dialog is shown. It is not
     * saved, so a recreated dialog shows the hint at the layout's default position.
     */
    public View itemView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        TextView tv_guide = (TextView) view.findViewById(R.id.tv_guide_text);
        tv_guide.setText(R.string.guide_grab_ask);
        if (itemView != null) {
            int[] location = new int[2];
            itemView.getLocationOnScreen(location);
            // The cast needs the hint's parent in fragment_guide to be a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tv_guide.getLayoutParams();
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            // The item's screen top plus its height becomes the top margin: a row at y 300 with
            // height 120 puts the hint 420 px from the top.
            params.topMargin = location[1] + itemView.getHeight();
            tv_guide.setLayoutParams(params);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
