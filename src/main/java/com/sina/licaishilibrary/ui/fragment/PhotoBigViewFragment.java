/*
 * A full-screen dialog fragment that shows one image, loaded by Glide from the URL given to
 * newInstance. It reuses the photo layout with its header hidden. A tap on the image or around it
 * dismisses the fragment.
 */
package com.sina.licaishilibrary.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sina.licaishilibrary.R;

/**
 * One picture over the whole screen; a tap closes it.
 */
public class PhotoBigViewFragment extends DialogFragment {
    private static final String ARG_URL = "url";

    /**
     * The URL goes into the arguments Bundle rather than a field, so it survives the system
     * recreating the fragment.
     */
    public static PhotoBigViewFragment newInstance(String url) {
        PhotoBigViewFragment fragment = new PhotoBigViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called in onCreate, before the dialog is built, to take effect.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sina_photo_view_layout, container, false);
        ImageView photo = (ImageView) view.findViewById(R.id.photo_view_image);
        view.findViewById(R.id.photo_view_header).setVisibility(View.GONE);
        // When there are no arguments, null is passed to load instead of failing here.
        Glide.with(this).load(getArguments() == null ? null : getArguments().getString(ARG_URL)).into(photo);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        };
        // The image takes its own clicks, so it needs the listener as well as the root view.
        view.setOnClickListener(close);
        photo.setOnClickListener(close);
        return view;
    }
}
