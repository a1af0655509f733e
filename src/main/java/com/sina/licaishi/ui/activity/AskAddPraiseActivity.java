/*
 * Serves two forms on one screen, chosen by the "type" extra: scoring an answer, or adding to an
 * asked question. onCreate shows the rating bar and the matching hint for the type. submit()
 * checks the text, shows the progress bar and calls the QuestionApi request for that type. The
 * shared listener hides the progress bar and either closes with RESULT_OK or toasts the server's
 * message.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishi.api.QuestionApi;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;

/**
 * Type 1 scores an answer (extra ans_id) with stars and a reason; type 2 adds a question to the
 * asked one (extra q_id). On success the screen closes with RESULT_OK.
 */
public class AskAddPraiseActivity extends BaseActionBarActivity {
    private int type;
    private EditText et_content;
    private RatingBar rating_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_form);
        // With no "type" extra the screen behaves as type 1, the scoring form. Any value other
        // than 1 gives the add-question form.
        type = getIntent().getIntExtra("type", 1);
        et_content = (EditText) findViewById(R.id.et_form_content);
        rating_bar = (RatingBar) findViewById(R.id.rating_bar);
        TextView tv_hint = (TextView) findViewById(R.id.tv_form_hint);
        // The rating bar is made visible only for scoring, because only askScore sends a star
        // count.
        if (type == 1) {
            rating_bar.setVisibility(View.VISIBLE);
            tv_hint.setText(R.string.praise_hint);
        } else {
            tv_hint.setText(R.string.add_ask_hint);
        }
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // The text is trimmed first, so input made only of spaces counts as empty and is refused
        // with a toast before any request goes out.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, getString(R.string.content_empty));
            return;
        }
        // One listener serves both requests, so the result handling is the same whichever API call
        // is made.
        UIDataListener<Object> listener = new UIDataListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                dismissProgressBar();
                ToastUtils.showToast(AskAddPraiseActivity.this, getString(R.string.submit_success));
                // RESULT_OK lets the screen that opened this one know that the score or addition
                // was saved.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProgressBar();
                // On failure the screen stays open with the typed text intact, so the user can try
                // again.
                ToastUtils.showToast(AskAddPraiseActivity.this, msg);
            }
        };
        // The progress bar is shown just before the request. Each listener callback dismisses it.
        showProgressBar();
        if (type == 1) {
            // The stars are cast to int, which drops any fraction. A rating of 3.5, for example,
            // is sent as "3".
            QuestionApi.askScore(AskAddPraiseActivity.class.getSimpleName(), getIntent().getStringExtra("ans_id"),
                    String.valueOf((int) rating_bar.getRating()), content, listener);
        } else {
            QuestionApi.askSaveAdd(AskAddPraiseActivity.class.getSimpleName(), getIntent().getStringExtra("q_id"), content, listener);
        }
    }

    @Override
    public void reloadData() {
    }
}
