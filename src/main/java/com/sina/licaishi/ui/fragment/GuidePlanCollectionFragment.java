/*
 * Shows a translucent full-screen guide with the plan-collection hint, placed at the point passed
 * in the arguments, and a tap anywhere closes it.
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
 * The guide of a plan card's ranking: its hint stands at the point the card gave (orign_x,
 * orign_y); type and mrank are the ranking it points at. A tap closes it.
 */
public class GuidePlanCollectionFragment extends DialogFragment {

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
        tv_guide.setText(R.string.guide_plan_collection);
        Bundle args = getArguments();
        if (args != null) {
            // The cast needs the hint's parent in fragment_guide to be a FrameLayout; without
            // arguments the layout's own placement stays.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tv_guide.getLayoutParams();
            params.gravity = Gravity.TOP | Gravity.LEFT;
            // A missing key reads as 0, so the hint falls to that edge. orign_x 40 and orign_y 600
            // place its top-left corner 40 px from the left and 600 px from the top.
            params.leftMargin = args.getInt("orign_x");
            params.topMargin = args.getInt("orign_y");
            tv_guide.setLayoutParams(params);
        }
        view.setOnClickListener(new View.OnClickListener() {
            // The whole view is clickable, so a tap anywhere, not only on the hint, closes the
            // guide.
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
