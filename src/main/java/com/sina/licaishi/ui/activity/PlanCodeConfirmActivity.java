/*
 * Sends the typed invite code to the server and closes with result 1 when the answer is true; any
 * other answer marks the field with an error and keeps the screen open. The plan model passed in
 * sets only the title, and the check sends the code alone. A network failure shows its message and
 * leaves the input for another try.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishi.api.PlanerApi;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;

/**
 * Checks the invite code a plan (extra planerModel) asks for. A valid code closes the screen with
 * result 1, on which the plan page reloads.
 */
public class PlanCodeConfirmActivity extends BaseActionBarActivity {
    private EditText et_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_form);
        MPlanerModel planerModel = (MPlanerModel) getIntent().getSerializableExtra("planerModel");
        if (planerModel != null) {
            setTitle(planerModel.getName());
        }
        et_content = (EditText) findViewById(R.id.et_form_content);
        ((TextView) findViewById(R.id.tv_form_hint)).setText(R.string.invite_code_hint);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Surrounding spaces are trimmed, so input of only spaces counts as empty and is not sent.
        String code = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(this, getString(R.string.content_empty));
            return;
        }
        showProgressBar();
        PlanerApi.checkInviteCode(PlanCodeConfirmActivity.class.getSimpleName(), code, new UIDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                dismissProgressBar();
                // A null answer counts as invalid here instead of failing on unboxing.
                if (Boolean.TRUE.equals(data)) {
                    // Result code 1 is not RESULT_OK (-1), so the caller has to check for 1.
                    setResult(1);
                    finish();
                } else {
                    et_content.requestFocus();
                    et_content.setError(getString(R.string.invite_code_hint));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProgressBar();
                ToastUtils.showToast(PlanCodeConfirmActivity.this, msg);
            }
        });
    }

    @Override
    public void reloadData() {
    }
}
