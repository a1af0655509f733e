/*
 * Wires three settings actions: a link to the message settings screen, the app version label, and
 * a sign-out button. The button is hidden for a visitor; for anyone else, a tap calls
 * UserUtil.logout and then finishes the screen.
 */
package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishi.util.AppEnvironment;
import com.sina.licaishi.util.UserUtil;

/**
 * Settings: the message settings, the app version, and signing out (shown only to a signed-in
 * user; it clears the stored user and token and closes).
 */
public class SettingActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle("设置");
        findViewById(R.id.tv_setting_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, MsgManagerActivity.class));
            }
        });
        ((TextView) findViewById(R.id.tv_setting_version)).setText("版本 " + AppEnvironment.getAppVersion(this));
        View logout = findViewById(R.id.btn_setting_logout);
        // Visibility is set once in onCreate, so it reflects the sign-in state at the time the
        // screen opens.
        logout.setVisibility(UserUtil.isVisitor() ? View.GONE : View.VISIBLE);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish runs right after logout returns, so the settings screen does not stay
                // open for a signed-out user.
                UserUtil.logout(SettingActivity.this);
                finish();
            }
        });
    }

    @Override
    public void reloadData() {
    }
}
