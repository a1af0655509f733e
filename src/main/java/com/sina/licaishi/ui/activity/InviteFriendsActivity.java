package com.sina.licaishi.ui.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Invites friends: the app's landing page, with the share menu to send it on.
 */
public class InviteFriendsActivity extends LinkDetailActivity {

    static final String APP_LANDING_URL = "http://share.example/app_landing.shtml";

    public static Intent getInstance(Context context) {
        Intent intent = new Intent(context, InviteFriendsActivity.class);
        intent.putExtra("base_url", APP_LANDING_URL);
        intent.putExtra("title", "邀请好友");
        intent.putExtra("share_title", "邀请好友");
        intent.putExtra("isShowShare", true);
        intent.putExtra("isClose", false);
        return intent;
    }
}
