/*
 * Collects feedback text and a contact phone, prefilled from UserUtil.getUserPhone, and sends them
 * with Build.MODEL and the app version through CommenApi.UserReport. submit refuses text that is
 * empty after trimming and shows the progress bar while the request runs. It finishes the activity
 * only on success; on failure the screen stays, with the user's input kept and the server message
 * shown.
 */
package com.sina.licaishi.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.model.StockDeleteCallBackModel;
import com.sina.licaishi.util.AppEnvironment;
import com.sina.licaishi.util.UserUtil;

/**
 * Sends the user's feedback (text and an optional phone number, with the device and app version)
 * to the report request; closes once it is sent.
 */
public class UserFeedBackActivity extends BaseActionBarActivity {

    private EditText et_feedback_content;
    private EditText et_feedback_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback);
        setTitle("意见反馈");
        et_feedback_content = (EditText) findViewById(R.id.et_feedback_content);
        et_feedback_phone = (EditText) findViewById(R.id.et_feedback_phone);
        // Prefilled so the user can leave it as it is; whatever the field holds at submit,
        // trimmed, is what gets sent.
        et_feedback_phone.setText(UserUtil.getUserPhone(this));
        findViewById(R.id.btn_feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String content = et_feedback_content.getText().toString().trim();
        // Checked after trimming, so text of only spaces counts as empty and no request is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, R.string.feedback_empty);
            return;
        }
        showProgressBar();
        CommenApi.UserReport(UserFeedBackActivity.class.getSimpleName(), Build.MODEL, AppEnvironment.getAppVersion(this),
                content, "", et_feedback_phone.getText().toString().trim(), new UIDataListener<StockDeleteCallBackModel>() {
                    @Override
                    public void onSuccess(StockDeleteCallBackModel data) {
                        dismissProgressBar();
                        ToastUtils.showToast(UserFeedBackActivity.this, R.string.feedback_succ);
                        // Closing only here means a failed send keeps the typed text for another
                        // try.
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressBar();
                        ToastUtils.showToast(UserFeedBackActivity.this, msg);
                    }
                });
    }

    @Override
    public void reloadData() {
    }
}
