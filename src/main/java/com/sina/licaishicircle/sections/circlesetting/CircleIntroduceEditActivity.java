/*
 * Shows the summary from the intent in an editable field and, on the save button, sends the
 * trimmed text with the circle id. Only a successful send closes the screen, handing the same
 * trimmed text back to the caller as the result. A failed send keeps the screen open with the
 * server's message, so the user can save again.
 */
package com.sina.licaishicircle.sections.circlesetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelrezo.framework.network.net.core.NetRequest;
import com.pelrezo.framework.network.net.core.NetResponse;
import com.pelrezo.framework.util.ToastUtils;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseActionBarActivity;

/**
 * Edits a circle's introduction: shows the present text and saves the new one (updateCircle);
 * once saved it answers RESULT_OK with the text under "summary".
 */
public class CircleIntroduceEditActivity extends BaseActionBarActivity {

    /**
     * Used both for the incoming summary and for the result's extra, so callers read the saved
     * text under the same key they passed it in.
     */
    private static final String EXTRA_SUMMARY = "summary";
    private static final String EXTRA_CIRCLE_ID = "circle_id";

    private EditText mEtIntroduce;
    private String circle_id;

    public static Intent newIntentInstance(Context context, String summary, String circleId) {
        Intent intent = new Intent(context, CircleIntroduceEditActivity.class);
        intent.putExtra(EXTRA_SUMMARY, summary);
        intent.putExtra(EXTRA_CIRCLE_ID, circleId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_activity_introduce_edit);
        setTitle(R.string.lcs_circle_introduce_title);
        // Kept for save(); nothing checks it here, so a missing extra is passed to the request as
        // null.
        circle_id = getIntent().getStringExtra(EXTRA_CIRCLE_ID);
        mEtIntroduce = (EditText) findViewById(R.id.et_circle_introduce);
        String summary = getIntent().getStringExtra(EXTRA_SUMMARY);
        if (summary != null) {
            mEtIntroduce.setText(summary);
            // Puts the caret after the last character, e.g. a 12-character summary gets the caret
            // at 12, so typing continues the text.
            mEtIntroduce.setSelection(summary.length());
        }
        Button btnSave = (Button) findViewById(R.id.btn_circle_introduce_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Trimmed before sending, so leading and trailing blanks are neither saved nor returned;
        // an all-blank field becomes an empty string.
        final String introduce = mEtIntroduce.getText().toString().trim();
        CircleApis.sendCircleIntroduce(this, circle_id, introduce, new NetResponse.RequestCallback<Object>() {
            @Override
            public void onSuccess(NetRequest<Object> request) {
                Intent data = new Intent();
                data.putExtra(EXTRA_SUMMARY, introduce);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFail(NetRequest<Object> request) {
                ToastUtils.showToast(request.getError().getErrorMessage());
            }
        });
    }

    @Override
    public void reloadData() {
    }
}
