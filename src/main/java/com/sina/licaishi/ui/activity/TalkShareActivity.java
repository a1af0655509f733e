/*
 * Takes a text and posts it as a talk tied to the shared item. The hint shows the title extra, or
 * a default hint when that is empty. submit rejects empty text with a toast before any request is
 * made. Otherwise it shows the progress bar and calls TalkApi.submitTalkComment with the
 * share_type and share_relation_id extras. Success shows a toast and closes; failure shows the
 * message it gets and keeps the text for another try.
 */
package com.sina.licaishi.ui.activity;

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
 * Shares a plan, viewpoint or question to the talk community: a talk of one's own that discusses
 * the shared thing (extras share_type, the kind, and share_relation_id, its id). share_status and
 * share_position say where the share started; the text of share_data's title, when sent, is shown.
 */
public class TalkShareActivity extends BaseActionBarActivity {
    private EditText et_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_form);
        et_content = (EditText) findViewById(R.id.et_form_content);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_form_hint)).setText(TextUtils.isEmpty(title) ? getString(R.string.talk_hint) : title);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimmed so that a text of only spaces counts as empty.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, getString(R.string.content_empty));
            return;
        }
        showProgressBar();
        // Apart from the content and the two share extras, every argument is a fixed value;
        // share_type becomes 0 when the extra is missing.
        TalkApi.submitTalkComment(TalkShareActivity.class.getSimpleName(), 4, null, "", "", content, "", 0, 0,
                getIntent().getIntExtra("share_type", 0), getIntent().getStringExtra("share_relation_id"), false,
                new UIDataListener<MTalkModel>() {
                    @Override
                    public void onSuccess(MTalkModel data) {
                        dismissProgressBar();
                        ToastUtils.showToast(TalkShareActivity.this, getString(R.string.submit_success));
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressBar();
                        ToastUtils.showToast(TalkShareActivity.this, msg);
                    }
                });
    }

    @Override
    public void reloadData() {
    }
}
