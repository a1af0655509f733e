/*
 * Takes free text and posts it through TalkApi as a talk with no topic. Every argument besides the
 * type 4 and the text is null, empty, zero or false. On success the talk the server returns is put
 * in the result intent and the screen closes. On failure the screen stays open with the server's
 * message and the text is still there.
 */
package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishi.api.TalkApi;
import com.sina.licaishilibrary.model.MTalkModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;

/**
 * Posts a talk of one's own, on no topic (a type 4 topic comment without a topic id). The posted
 * talk comes back to the caller under talk_info.
 */
public class FreeTalkActivity extends BaseActionBarActivity {
    private EditText et_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_form);
        et_content = (EditText) findViewById(R.id.et_form_content);
        ((TextView) findViewById(R.id.tv_form_hint)).setText(R.string.talk_hint);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimming makes text of only spaces count as empty, so it is refused with a toast and no
        // request is made.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, getString(R.string.content_empty));
            return;
        }
        // Both listener paths dismiss this bar.
        showProgressBar();
        TalkApi.submitTalkComment(FreeTalkActivity.class.getSimpleName(), 4, null, "", "", content, "", 0, 0, 0, "", false,
                new UIDataListener<MTalkModel>() {
                    @Override
                    public void onSuccess(MTalkModel data) {
                        dismissProgressBar();
                        // The caller reads the posted talk from the talk_info extra, along with
                        // RESULT_OK.
                        Intent intent = new Intent();
                        intent.putExtra("talk_info", data);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressBar();
                        // The text field is left as it was, so tapping submit again resends the
                        // same text.
                        ToastUtils.showToast(FreeTalkActivity.this, msg);
                    }
                });
    }

    /**
     * Nothing is fetched, so there is nothing to reload.
     */
    @Override
    public void reloadData() {
    }
}
