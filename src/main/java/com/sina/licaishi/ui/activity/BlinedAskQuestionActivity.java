/*
 * Sends the typed question to the server through one of two QuestionApi calls, chosen by whether a
 * planner id could be found. The planner id comes from the p_uid extra or, failing that, from the
 * serialized userModel. The market id, stock symbol and hint text are also read from the intent.
 * On success the screen reports RESULT_OK and closes. On failure it stays open with the server's
 * message, so the same text can be sent again.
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
 * Asks a question about a market (extras ind_id, ind_name) and, when sent, a stock (symbol,
 * name). With a planner (userModel or p_uid) the question goes to that planner; without one it is
 * open to every planner of the market to grab.
 */
public class BlinedAskQuestionActivity extends BaseActionBarActivity {
    private EditText et_content;
    private String p_uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_form);
        // The p_uid extra wins; the userModel's id is used only when this extra is null or empty.
        p_uid = getIntent().getStringExtra("p_uid");
        MUserModel userModel = (MUserModel) getIntent().getSerializableExtra("userModel");
        if (TextUtils.isEmpty(p_uid) && userModel != null) {
            p_uid = userModel.getP_uid();
        }
        setTitle(getIntent().getStringExtra("ind_name"));
        et_content = (EditText) findViewById(R.id.et_form_content);
        TextView tv_hint = (TextView) findViewById(R.id.tv_form_hint);
        String stockName = getIntent().getStringExtra("name");
        // The hint shows the stock's name when one was sent, otherwise the generic ask hint.
        tv_hint.setText(TextUtils.isEmpty(stockName) ? getString(R.string.ask_hint) : stockName);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimming makes text of only spaces count as empty, so it is refused before any request.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, getString(R.string.content_empty));
            return;
        }
        // A missing ind_id falls back to 1, so the request always carries a market id, e.g. "1".
        String indId = String.valueOf(getIntent().getIntExtra("ind_id", 1));
        String symbol = getIntent().getStringExtra("symbol");
        // The server gets an empty tag string rather than null when no stock symbol was sent.
        String tags = symbol == null ? "" : symbol;
        UIDataListener<MQuestionModel> listener = new UIDataListener<MQuestionModel>() {
            @Override
            public void onSuccess(MQuestionModel data) {
                dismissProgressBar();
                ToastUtils.showToast(BlinedAskQuestionActivity.this, getString(R.string.submit_success));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProgressBar();
                ToastUtils.showToast(BlinedAskQuestionActivity.this, msg);
            }
        };
        // The progress bar goes up before either call, and both listener paths take it down.
        showProgressBar();
        // Empty here means neither the extra nor the model gave an id, so the question goes out as
        // a grab question.
        if (!TextUtils.isEmpty(p_uid)) {
            QuestionApi.askSave(BlinedAskQuestionActivity.class.getSimpleName(), p_uid, indId, content, tags, false, listener);
        } else {
            // "-1" leaves the price out: a grab question costs what the planners' default is.
            QuestionApi.askGrabSave(BlinedAskQuestionActivity.class.getSimpleName(), indId, content, tags, "0", "-1", listener);
        }
    }

    /**
     * Nothing is fetched when the screen opens, so there is nothing to reload.
     */
    @Override
    public void reloadData() {
    }
}
