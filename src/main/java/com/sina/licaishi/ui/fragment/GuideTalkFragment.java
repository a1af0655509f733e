/*
 * Shows the talk page's hint text in a full-window dialog. onCreate sets a translucent, title-free
 * style, onCreateView inflates the shared guide layout with the talk hint, and a tap anywhere on
 * the view closes the dialog.
 */
package com.sina.licaishi.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.licaishi.R;

/**
 * The guide of the talk page: one hint over the page; a tap closes it.
 */
public class GuideTalkFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, or the translucent
        // theme does not apply.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        ((TextView) view.findViewById(R.id.tv_guide_text)).setText(R.string.guide_talk);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
