// Stand-in for the broker account-opening SDK (Thinkive FXC, not served by any registry): com.jalvirex.fxc.mobile.video.activities.SingleWayVideoActivity, written from its callers.
package com.jalvirex.fxc.mobile.video.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * The SDK's screen for the one-way witness video (camera and the vendor's video service). The vendor's part is not in this build: the screen says the step
 * is not available and closes, as the SDK does without its service.
 */
public class SingleWayVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "此功能暂不可用", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
