package com.sina.licaishi.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.licaishi.R;

/**
 * The sign-in screen. Sign-in goes through an outside account service that this build does not have:
 * the screen answers as that service does when absent, says so and closes with no user signed in
 * (RESULT_CANCELED), so the caller stays a visitor.
 */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, R.string.fixup_login_unavailable, Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
