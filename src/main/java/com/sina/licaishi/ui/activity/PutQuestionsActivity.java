/*
 * A question form. The target planner id comes from the p_uid extra or, when that is empty, from
 * the userModel extra, whose name also becomes the title. Submit trims the text and rejects empty
 * input with a toast, then calls QuestionApi.askSave. Success returns RESULT_OK and closes.
 * Failure toasts and keeps the typed text for another try.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishi.api.QuestionApi;
import com.sina.licaishilibrary.model.MQuestionModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;

/**
 * Asks one planner a question (extras p_uid, userModel, price, free, isBlined, c_id). ind_id, when
 * sent, is the market asked about; A shares (1) otherwise.
 */
public class PutQuestionsActivity extends BaseActionBarActivity {
    private EditText et_content;
    private String p_uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_form);
        // p_uid stays null when neither extra supplies it; the request is still sent with it.
        p_uid = getIntent().getStringExtra("p_uid");
        MUserModel userModel = (MUserModel) getIntent().getSerializableExtra("userModel");
        if (TextUtils.isEmpty(p_uid) && userModel != null) {
            p_uid = userModel.getP_uid();
        }
        if (userModel != null) {
            setTitle(userModel.getName());
        }
        et_content = (EditText) findViewById(R.id.et_form_content);
        ((TextView) findViewById(R.id.tv_form_hint)).setText(R.string.ask_hint);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimming makes whitespace-only input count as empty: "   " becomes "" and is rejected.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, getString(R.string.content_empty));
            return;
        }
        showProgressBar();
        // The extra must be an int; one put as a String reads as missing and gives "1".
        String indId = String.valueOf(getIntent().getIntExtra("ind_id", 1));
        QuestionApi.askSave(PutQuestionsActivity.class.getSimpleName(), p_uid, indId, content, "", false,
                new UIDataListener<MQuestionModel>() {
                    @Override
                    public void onSuccess(MQuestionModel data) {
                        dismissProgressBar();
                        ToastUtils.showToast(PutQuestionsActivity.this, getString(R.string.submit_success));
                        // RESULT_OK tells a caller that started this screen for a result that a
                        // question was saved.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressBar();
                        ToastUtils.showToast(PutQuestionsActivity.this, msg);
                    }
                });
    }

    @Override
    public void reloadData() {
    }
}
