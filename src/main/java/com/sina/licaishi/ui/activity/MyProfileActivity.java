/*
 * Shows the picture, nickname and phone read from UserUtil each time renderUserInfo runs: in
 * onCreate, in reloadData, and when the nickname editor returns. The editor is started for a
 * result under EDIT_USER_NAME, and onActivityResult uses that code to tell its return from any
 * other.
 */
package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.util.UserUtil;

/**
 * The signed-in user's profile: picture, nickname and phone number from the stored user. The
 * nickname row opens the nickname editor; the profile is shown again when it returns.
 */
public class MyProfileActivity extends BaseActionBarActivity {

    /**
     * Request code for the nickname editor, matched in onActivityResult.
     */
    static final int EDIT_USER_NAME = 1;

    private ImageView iv_profile_image;
    private TextView tv_profile_name;
    private TextView tv_profile_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        setTitle("个人资料");
        iv_profile_image = (ImageView) findViewById(R.id.iv_profile_image);
        tv_profile_name = (TextView) findViewById(R.id.tv_profile_name);
        tv_profile_phone = (TextView) findViewById(R.id.tv_profile_phone);
        findViewById(R.id.ll_profile_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MyProfileActivity.this, MyProfileEditUserNameActivity.class), EDIT_USER_NAME);
            }
        });
        renderUserInfo();
    }

    private void renderUserInfo() {
        // ImageLoader fetches the picture in the background and sets it on the view when it
        // arrives.
        ImageLoader.getInstance().displayImage(UserUtil.getUserImage(this), iv_profile_image);
        tv_profile_name.setText(UserUtil.getUserName(this));
        tv_profile_phone.setText(UserUtil.getUserPhone(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so the profile is redrawn whether the editor saved
        // (RESULT_OK) or was left with back. The redraw only reads the stored values again.
        if (requestCode == EDIT_USER_NAME) {
            renderUserInfo();
        }
    }

    @Override
    public void reloadData() {
        renderUserInfo();
    }
}
