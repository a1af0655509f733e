package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.user.UserLoginType;

import org.greenrobot.eventbus.EventBus;

/**
 * The sign-in screen: a phone number with its SMS code (sent on request) or with its password; or
 * registration, the phone with its SMS code and a new password. Nothing empty is sent.
 * The token the server gives is kept as the phone login (UserUtil.login; UserApi has stored the
 * user), the screens that wait for a sign-in hear MessageEvent 9001, and the screen closes with
 * RESULT_OK; a failure is shown and the user stays a visitor.
 */
public class LoginActivity extends BaseActionBarActivity implements View.OnClickListener {

    private EditText et_phone;
    private EditText et_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("登录");
        et_phone = (EditText) findViewById(R.id.et_login_phone);
        et_code = (EditText) findViewById(R.id.et_login_code);
        findViewById(R.id.btn_login_send_code).setOnClickListener(this);
        findViewById(R.id.btn_login_code).setOnClickListener(this);
        findViewById(R.id.btn_login_pwd).setOnClickListener(this);
        findViewById(R.id.btn_login_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        String tag = LoginActivity.class.getSimpleName();
        String password = ((EditText) findViewById(R.id.et_login_new_pwd)).getText().toString();
        if (phone.isEmpty() || code.isEmpty() && v.getId() != R.id.btn_login_send_code
                || password.isEmpty() && v.getId() == R.id.btn_login_register) {
            ToastUtils.showToast(this, R.string.login_empty);
        } else if (v.getId() == R.id.btn_login_send_code) {
            UserApi.sendIdentifyCode(tag, phone, new UIDataListener<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtils.showToast(LoginActivity.this, R.string.login_code_sent);
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtils.showToast(LoginActivity.this, msg);
                }
            });
        } else if (v.getId() == R.id.btn_login_code) {
            showProgressBar();
            UserApi.identifyCodeLogin(tag, phone, code, new LoginListener());
        } else if (v.getId() == R.id.btn_login_pwd) {
            showProgressBar();
            UserApi.phoneLogin(tag, phone, code, new LoginListener());
        } else if (v.getId() == R.id.btn_login_register) {
            showProgressBar();
            UserApi.register(tag, code, phone, password, 0, new LoginListener());
        }
    }

    private class LoginListener implements UIDataListener<String> {
        @Override
        public void onSuccess(String token) {
            dismissProgressBar();
            UserUtil.login(LoginActivity.this, UserLoginType.PHONE, token);
            EventBus.getDefault().post(new MessageEvent(9001, null));
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFailure(int code, String msg) {
            dismissProgressBar();
            ToastUtils.showToast(LoginActivity.this, msg);
        }
    }

    @Override
    public void reloadData() {
    }
}
