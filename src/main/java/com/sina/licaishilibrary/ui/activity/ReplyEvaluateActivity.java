/*
 * Lets the user write a reply to one evaluation and passes it to the subclass through
 * replyEvaluate when the post menu item is tapped. The input watcher recomputes isOverCounts and
 * the remaining-count display on each edit. The menu handler checks that state before posting. The
 * id of the evaluation being answered comes from the "evaluate" extra.
 */
package com.sina.licaishilibrary.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishilibrary.R;
import com.pelrezo.framework.util.ToastUtils;

/**
 *
 * 回复评价页面
* */
@NBSInstrumented
public abstract class ReplyEvaluateActivity extends SinaBaseActionBarActivity implements View.OnClickListener {
    private TextView mWordCountTextView;//剩余字数
    private TextView ask_count_hint;//字数超过限制的提示

    private EditText mInputEditText;//输入框
    /**
     * 要回复的评论的id
     */
    public String evaluate_id;

    /**
     * 字数限制
     */
    private static final long MAX_TEXT_COUNT = 120;
    /**
     * Set by the watcher and checked in onOptionsItemSelected to block posting.
     */
    private boolean isOverCounts = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_evaluate);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("回复评价");
        initView();
        setViewListener();

        // Read after the views are set up; the value is only stored here for replyEvaluate
        // implementations.
        evaluate_id=getIntent().getStringExtra("evaluate");
    }

    private void initView() {
        mInputEditText = (EditText) findViewById(R.id.et_content);
        mWordCountTextView = (TextView) findViewById(R.id.tv_show_left_count);
        // Matches MAX_TEXT_COUNT while the input is still empty.
        mWordCountTextView.setText("120");
        ask_count_hint = (TextView) findViewById(R.id.ask_count_hint);
    }

    private void setViewListener() {
        // 计算剩余字数限制
        mInputEditText.addTextChangedListener(textWatcher);
    }
    /**
     * 监听输入框字数变化，防止超出120限制
     */
    TextWatcher textWatcher = new TextWatcher() {
        private int editStart;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mInputEditText.getSelectionStart();

            // Uses the same weighting as the counter. For example, 240 ASCII characters weigh 120
            // and are still allowed, while 241 round up to 121 and set the flag.
            if (calculateLength(s.toString()) > MAX_TEXT_COUNT) {
                isOverCounts = true;
            } else {
                isOverCounts = false;
            }
            mInputEditText.setSelection(editStart);
            setLeftCount();
        }
    };
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 计算剩余字数
     */
    private void setLeftCount() {
        long mLeftCount;
        // At or under the limit the counter shows the units left with the normal hint. Above it,
        // the counter shows how far over the input is, with the over-limit hint; for example 125
        // units show 5.
        if (MAX_TEXT_COUNT >= getInputCount()) {
            mLeftCount = MAX_TEXT_COUNT - getInputCount();
            ask_count_hint.setText(R.string.ask_count_hint);
        } else {
            mLeftCount = getInputCount() - MAX_TEXT_COUNT;
            ask_count_hint.setText(R.string.ask_count_over);
        }
        mWordCountTextView.setText(String.valueOf(mLeftCount));
    }

    /**
     * 获取输入字数
     *
     * @return
     */
    private long getInputCount() {
        return calculateLength(mInputEditText.getText().toString());
    }

    /**
     * 计算字数（ASCII 字符按半个计）
     *
     * @param c
     * @return
     */
    private long calculateLength(CharSequence c) {
        // Chars with codes 1 to 126 count half and all others count one, and the total is rounded,
        // so "ok" counts 1 and "a" rounds 0.5 up to 1.
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_post_talk, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Checks run in order: empty text, then over the limit, then only whitespace. Each failure
        // shows a toast and stops the post.
        if (item.getItemId() == R.id.post_talk) {
            String content=mInputEditText.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                if (isOverCounts) {
                    ToastUtils.showToast(this, "超过字数限制!");
                    return super.onOptionsItemSelected(item);
                }

                if (TextUtils.isEmpty(content.trim())) {
                    ToastUtils.showToast(this, "说说不能全部为空格!");
                    return super.onOptionsItemSelected(item);
                }
                // The untrimmed text is passed on, so leading and trailing spaces are kept.
                replyEvaluate(content);

            } else {
                ToastUtils.showToast(this, "说说内容不能为空，请重新输入!");
            }
        }
        // Every path ends with the superclass handler, including after a successful post.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 回复评价
     * @param content
     */
    public abstract  void replyEvaluate(String content);

}
