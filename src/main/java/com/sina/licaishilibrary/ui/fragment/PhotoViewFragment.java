/*
 * A full-screen dialog fragment showing an image and, when showFlag is set, a header with a
 * circle-cropped avatar, a name, a company line and a time. newInstance stores all six values in
 * the arguments Bundle. onCreateView reads them back, loads both images with Glide and fills the
 * header. A tap on the image or on the area around it dismisses the fragment.
 */
package com.sina.licaishilibrary.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sina.licaishilibrary.R;

/**
 * A picture over the whole screen; with showFlag, the planner who posted it (picture, name,
 * company and time) is shown above it. A tap closes it.
 */
public class PhotoViewFragment extends DialogFragment {

    /**
     * These keys must match the ones read in onCreateView. A mismatched key reads back as null, or
     * as false for showFlag.
     */
    public static PhotoViewFragment newInstance(String url, String image, String name, String c_time, boolean showFlag, String company) {
        PhotoViewFragment fragment = new PhotoViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("image", image);
        args.putString("name", name);
        args.putString("c_time", c_time);
        args.putBoolean("showFlag", showFlag);
        args.putString("company", company);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments an empty Bundle is used, so every string reads as null and showFlag as
        // false, which hides the header.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        View view = inflater.inflate(R.layout.sina_photo_view_layout, container, false);
        ImageView photo = (ImageView) view.findViewById(R.id.photo_view_image);
        Glide.with(this).load(args.getString("url")).into(photo);

        View header = view.findViewById(R.id.photo_view_header);
        if (args.getBoolean("showFlag")) {
            header.setVisibility(View.VISIBLE);
            ImageView avatar = (ImageView) view.findViewById(R.id.photo_view_avatar);
            Glide.with(this).load(args.getString("image")).apply(RequestOptions.circleCropTransform()).into(avatar);
            ((TextView) view.findViewById(R.id.photo_view_name)).setText(args.getString("name"));
            TextView company = (TextView) view.findViewById(R.id.photo_view_company);
            company.setText(args.getString("company"));
            // The company line is hidden when its text is null or empty. For example, an empty
            // company string leaves only the name and the time.
            company.setVisibility(TextUtils.isEmpty(args.getString("company")) ? View.GONE : View.VISIBLE);
            ((TextView) view.findViewById(R.id.photo_view_time)).setText(args.getString("c_time"));
        } else {
            // Set explicitly, so the header stays hidden whatever the layout's default visibility
            // is.
            header.setVisibility(View.GONE);
        }

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        };
        // The image consumes touches on itself, so both the root and the image get the same close
        // listener.
        view.setOnClickListener(close);
        photo.setOnClickListener(close);
        return view;
    }
}
