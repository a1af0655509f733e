// Stand-in for the broker account-opening SDK (Thinkive FXC, not served by any registry): com.jalvirex.fxc.android.ui.WebViewActivity, written from its callers.
package com.jalvirex.fxc.android.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * A page the account-opening pages open ("url", "title"; "statusColor" tints the title bar).
 */
public class WebViewActivity extends OpenMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitle(getIntent().getStringExtra("title"));
        String statusColor = getIntent().getStringExtra("statusColor");
        if (!TextUtils.isEmpty(statusColor)) {
            try {
                getWindow().getDecorView().setBackgroundColor(Color.parseColor(statusColor));
            } catch (IllegalArgumentException ignored) {
                // not a colour: left as it is
            }
        }
    }
}
