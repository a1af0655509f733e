// Stand-in for the broker account-opening SDK (Thinkive FXC, not served by any registry): com.jalvirex.fxc.mobile.account.activitys.FaceVerifyActivity, written from its callers.
package com.jalvirex.fxc.mobile.account.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * The SDK's screen for face verification (camera and the vendor's face check). The vendor's part is not in this build: the screen says the step
 * is not available and closes, as the SDK does without its service.
 */
public class FaceVerifyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "此功能暂不可用", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
