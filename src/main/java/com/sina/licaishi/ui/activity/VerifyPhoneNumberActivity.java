package com.sina.licaishi.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.licaishi.R;

/**
 * The phone number check ("type" and "extraData" extras from ActivityUtils.turn2VerifyPhoneNumberActivity).
 * The check goes through the outside account service that this build does not have: the screen says so
 * and closes unverified (RESULT_CANCELED).
 */
public class VerifyPhoneNumberActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, R.string.fixup_verify_phone_unavailable, Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
