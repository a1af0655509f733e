/*
 * Shows one circle message full screen from the strings in the launching intent, with no network
 * load of its own. The text view gets the message, the reply view and the image view are hidden
 * when their extras are empty, and a tap anywhere on the root finishes the screen.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.constants.Constants;

/**
 * A circle message's text in full: the message ("content_one", or "content" when that is absent),
 * the replied-to text under it ("content_two"), and the sender's image ("lcs_img"). A tap closes it.
 */
public class BigContentActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_activity_big_content);
        String content = getIntent().getStringExtra("content_one");
        // TextUtils.isEmpty counts both a missing extra and an empty string, so either one falls
        // back to "content".
        if (TextUtils.isEmpty(content)) {
            content = getIntent().getStringExtra("content");
        }
        String reply = getIntent().getStringExtra("content_two");
        String image = getIntent().getStringExtra("lcs_img");

        TextView tvContent = (TextView) findViewById(R.id.tv_big_content);
        tvContent.setText(content);
        // LinkMovementMethod also lets the text view scroll, so a message longer than the screen
        // can still be read.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvReply = (TextView) findViewById(R.id.tv_big_content_reply);
        if (TextUtils.isEmpty(reply)) {
            tvReply.setVisibility(View.GONE);
        } else {
            tvReply.setVisibility(View.VISIBLE);
            tvReply.setText(reply);
        }
        ImageView ivImage = (ImageView) findViewById(R.id.iv_big_content_img);
        // An image view with no URL is hidden; with a URL it keeps its layout visibility and the
        // image loader fills it.
        if (TextUtils.isEmpty(image)) {
            ivImage.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(image, ivImage, Constants.lcs_circle_options_0c0c0);
        }
        // The root view is the tap target, so tapping the text, reply or image closes the screen
        // too.
        findViewById(R.id.big_content_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Everything shown comes from the intent, so there is nothing to fetch again.
     */
    @Override
    public void reloadData() {
    }
}
