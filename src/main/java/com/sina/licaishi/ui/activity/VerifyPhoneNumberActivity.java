/*
 * Both buttons share one onClick, which sends UserApi.verifyPhone with the trimmed phone number
 * and the type that matches the button. No input is checked on this screen before the request goes
 * out; the server's reply decides. Any failure shows the server message and leaves the screen
 * open, so the user can correct the input and press again.
 */
package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.util.ActivityUtils;

/**
 * The phone number check ("type" and "extraData" extras from ActivityUtils.turn2VerifyPhoneNumberActivity):
 * an SMS code is sent to the number (UserApi.verifyPhone type 2), then number and code are saved
 * (type 3). Saved, the success screen opens and this one closes with RESULT_OK, handing back "extraData".
 */
public class VerifyPhoneNumberActivity extends BaseActionBarActivity implements View.OnClickListener {

    private EditText et_phone;
    private EditText et_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone);
        setTitle("验证手机号");
        et_phone = (EditText) findViewById(R.id.et_verify_phone);
        et_code = (EditText) findViewById(R.id.et_verify_code);
        findViewById(R.id.btn_verify_send_code).setOnClickListener(this);
        findViewById(R.id.btn_verify_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the send-code button is taken as submit; the submit button is the
        // only other view given this listener.
        final boolean send = v.getId() == R.id.btn_verify_send_code;
        UserApi.verifyPhone(VerifyPhoneNumberActivity.class.getSimpleName(), et_phone.getText().toString().trim(),
                send ? null : et_code.getText().toString().trim(), send ? 2 : 3, new UIDataListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (send) {
                            ToastUtils.showToast(VerifyPhoneNumberActivity.this, R.string.login_code_sent);
                            return;
                        }
                        ActivityUtils.turn2VerifyPhoneNumberSuccActivity(VerifyPhoneNumberActivity.this);
                        Intent result = new Intent();
                        // Copied unchanged from the launching intent, so the caller gets back the
                        // same extraData it passed, or null if none was given.
                        result.putExtra("extraData", getIntent().getSerializableExtra("extraData"));
                        setResult(RESULT_OK, result);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.showToast(VerifyPhoneNumberActivity.this, msg);
                    }
                });
    }

    @Override
    public void reloadData() {
    }
}
