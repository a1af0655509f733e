/*
 * Collects a question about one stock and sends it through QuestionApi.askGrabSave. onCreate reads
 * the extras into fields, fills the stock line and hides the price box for free questions; the
 * submit button calls submit, which checks login, content and (for paid questions) the price
 * before sending. On success the screen closes; on failure the server message is shown unless the
 * login check handles the code.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;
import com.sina.licaishi.R;
import com.sina.licaishi.api.QuestionApi;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MQuestionModel;

/**
 * Asks the planners a question about one stock (extras "symbol", "name", "ind_name", "ind_id").
 * The question goes to all planners of the industry through askGrabSave; a free question ("free"
 * true) carries no price, a paid one the price typed in.
 */
public class GuestQuestionActivity extends BaseActionBarActivity {

    private String symbol;
    private String name;
    /**
     * Industry id sent with the question; it defaults to 1 when the extra is absent.
     */
    private int ind_id;
    /**
     * Decides both whether the price box is shown and whether submit reads a price at all.
     */
    private boolean free;
    private EditText et_question_content;
    private EditText et_question_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discover_activity_guest_question);
        setTitle(R.string.discover_question_title);
        symbol = getIntent().getStringExtra("symbol");
        name = getIntent().getStringExtra("name");
        ind_id = getIntent().getIntExtra("ind_id", 1);
        free = getIntent().getBooleanExtra("free", false);
        String ind_name = getIntent().getStringExtra("ind_name");

        TextView tv_question_stock = (TextView) findViewById(R.id.tv_question_stock);
        // Missing parts become empty strings, so name "A", symbol "600000" and industry "B" give
        // "A(600000) B", while all three missing give "() ".
        tv_question_stock.setText((TextUtils.isEmpty(name) ? "" : name) + "(" + (TextUtils.isEmpty(symbol) ? "" : symbol) + ") "
                + (TextUtils.isEmpty(ind_name) ? "" : ind_name));
        et_question_content = (EditText) findViewById(R.id.et_question_content);
        et_question_price = (EditText) findViewById(R.id.et_question_price);
        et_question_price.setVisibility(free ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_question_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Nothing is sent when isToLogin returns true; the user has to tap submit again
        // afterwards.
        if (UserUtil.isToLogin(this)) {
            return;
        }
        String content = et_question_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, getString(R.string.discover_question_empty));
            return;
        }
        // -1 is what a free question sends as its price; a paid one replaces it with the typed
        // text, which is checked only for being non-empty.
        String money = "-1";
        if (!free) {
            money = et_question_price.getText().toString().trim();
            if (TextUtils.isEmpty(money)) {
                ToastUtils.showToast(this, getString(R.string.discover_question_price_empty));
                return;
            }
        }
        showProgressBar();
        QuestionApi.askGrabSave(GuestQuestionActivity.class.getSimpleName(), String.valueOf(ind_id), content, symbol, "0", money,
                new UIDataListener<MQuestionModel>() {
                    @Override
                    public void onSuccess(MQuestionModel data) {
                        dismissProgressBar();
                        ToastUtils.showToast(GuestQuestionActivity.this, getString(R.string.discover_question_done));
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressBar();
                        // The toast appears only when isToLogin returns false for this failure
                        // code.
                        if (!UserUtil.isToLogin(GuestQuestionActivity.this, code)) {
                            ToastUtils.showToast(GuestQuestionActivity.this, msg);
                        }
                    }
                });
    }

    @Override
    public void reloadData() {
    }
}
