/*
 * Collects a three-part star rating, an optional anonymity flag and free text for one rated item,
 * then hands the trimmed text to a subclass for submission. onCreate reads the intent extras
 * first, because initView builds the input hint from the item name and its type label. The rating
 * listener keeps evaluate_num in step with the three bars and their score labels, and the checkbox
 * listener sets is_anonymous. Subclasses read both through the getters when submitData runs. The
 * text watcher changes the submit button's look and recomputes isOverCounts on each edit.
 */
package com.sina.licaishilibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishilibrary.R;

/**
 * 提交评价
 */
public abstract class EvaluateSubmitActivity extends SinaBaseActionBarActivity implements RatingBar.OnRatingBarChangeListener {
    /**
     * Identifier of the item being rated, taken from the "relation_id" extra; this class only
     * stores it for subclasses.
     */
    public String relation_id;
    /**
     * 评价对象的名称
     */
    public String relation_name;
    /**
     * 评价对象的类型，1==计划，否则为观点包
     */
    public int type;
    /**
     * The three bars map in order to indexes 0, 1 and 2 of evaluate_num.
     */
    private RatingBar star_bar_one, star_bar_two, star_bar_three;
    private TextView star_text_one, star_text_two, star_text_three;
    /**
     * 评分显示文本
     */
    private TextView evaluate_txt_one, evaluate_txt_two, evaluate_txt_three;
    private EditText content_et;
    private TextView submit_tv;
    private String relation_type;
    private CheckBox checkBox;
    /**
     * 三个维度的评价
     */
    private float[] evaluate_num = {5, 5, 5};

    /**
     * 是否匿名评价
     */
    private int is_anonymous = 0;
    /**
     * Limit in the weighted units of calculateLength, so 140 units allow up to 280 ASCII
     * characters or 140 other characters.
     */
    private static final long MAX_TEXT_COUNT = 140;
    public boolean isOverCounts = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setContentAndStatusBarWithSystemActionBar(this, R.layout.activity_evaluate_submit_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run before initView, which reads relation_name and relation_type to build the hint.
        getIntentData();
        initView();
    }

    /**
     * 获取传过来的数据
     */
    private void getIntentData() {
        Intent intent = getIntent();
        relation_id = intent.getStringExtra("relation_id");
        // A missing extra defaults to 1, so the item is then labelled as a plan.
        type = intent.getIntExtra("type", 1);
        relation_name = intent.getStringExtra("relation_name");
        if (type == 1) {
            relation_type = "计划";
        } else {
            relation_type = "观点包";
        }
    }

    /**
     * 初始化页面
     */
    private void initView() {
        star_bar_one = (RatingBar) findViewById(R.id.star_bar_one);
        star_bar_two = (RatingBar) findViewById(R.id.star_bar_two);
        star_bar_three = (RatingBar) findViewById(R.id.star_bar_three);

        star_text_one = (TextView) findViewById(R.id.star_text_one);
        star_text_two = (TextView) findViewById(R.id.star_text_two);
        star_text_three = (TextView) findViewById(R.id.star_text_three);

        evaluate_txt_one = (TextView) findViewById(R.id.evaluate_txt_one);
        evaluate_txt_two = (TextView) findViewById(R.id.evaluate_txt_two);
        evaluate_txt_three = (TextView) findViewById(R.id.evaluate_txt_three);

        checkBox = (CheckBox) findViewById(R.id.submit_check_box);
        content_et = (EditText) findViewById(R.id.submit_area);
        content_et.setHint("来说说您对\u201c" + relation_name + "\u201d" + relation_type+"的感受吧，您的评价对他人帮助很大哦~");
        submit_tv = (TextView) findViewById(R.id.evaluate_submit);
        submit_tv.setClickable(false);

        content_et.addTextChangedListener(textWatcher);

        // The bars start at 5 to match the initial evaluate_num values and the "5.0" labels set
        // below; with step size 1 only whole star counts can be chosen.
        star_bar_one.setRating(5);
        star_bar_two.setRating(5);
        star_bar_three.setRating(5);

        star_bar_one.setStepSize(1);
        star_bar_three.setStepSize(1);
        star_bar_two.setStepSize(1);

        evaluate_txt_one.setText("5.0");
        evaluate_txt_two.setText("5.0");
        evaluate_txt_three.setText("5.0");

        star_bar_three.setOnRatingBarChangeListener(this);
        star_bar_one.setOnRatingBarChangeListener(this);
        star_bar_two.setOnRatingBarChangeListener(this);

        setStarText(star_text_one, star_text_two, star_text_three);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored as 1 or 0 rather than a boolean, which is the form getIs_anonymous
                // returns.
                is_anonymous = isChecked ? 1 : 0;
            }
        });

        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Surrounding whitespace is removed before the text is handed to submitData; the
                // click is wrapped by the tracing enter and exit calls.
                String content = content_et.getText().toString().trim();
                submitData(content);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * 启用/禁用提交按钮
     */
    TextWatcher textWatcher = new TextWatcher() {
        // Runs after every edit of the input; editStart holds the cursor position read at the
        // start of afterTextChanged.
        private int editStart;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = content_et.getSelectionStart();

            // Length is checked on the raw text, so input made only of spaces still turns the
            // button red and clickable.
            if (content_et.getText().length() > 0) {
                submit_tv.setClickable(true);
                submit_tv.setBackgroundResource(R.color.red_ff484a);
            } else {
                submit_tv.setClickable(false);
                submit_tv.setBackgroundResource(R.color.color_lcs_grey);
            }

            // Example: 281 ASCII characters weigh 140.5, which rounds to 141 and sets the flag;
            // 280 weigh exactly 140 and clear it.
            if (calculateLength(s.toString()) > MAX_TEXT_COUNT) {
                isOverCounts = true;
            } else {
                isOverCounts = false;
            }
            content_et.setSelection(editStart);
        }
    };


    /**
     * 设置星级评价的文本
     *
     * @param txtView1
     * @param txtView2
     * @param txtView3
     */
    protected abstract void setStarText(TextView txtView1, TextView txtView2, TextView txtView3);


    /**
     * 正式提交数据
     *
     * @param content
     */
    protected abstract void submitData(String content);

    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        // A bar that reports fewer than one star is reset to one, so no dimension can score zero.
        if (v < 1) {
            ratingBar.setRating(1);
            ratingBar.setRating(1);
        }

        // The bar's view id picks which slot and label to update; a bar with any other id changes
        // nothing.
        int id = ratingBar.getId();
        if (id == R.id.star_bar_one) {
            // The stored value gets the same clamp. A drag to 0 stores 1.0 and shows "1.0", and 4
            // shows "4.0" because the float is joined to text.
            evaluate_num[0] = v < 1 ? 1 : v;
            evaluate_txt_one.setText(evaluate_num[0] + "");
        } else if (id == R.id.star_bar_two) {
            evaluate_num[1] = v < 1 ? 1 : v;
            evaluate_txt_two.setText(evaluate_num[1] + "");
        } else if (id == R.id.star_bar_three) {
            evaluate_num[2] = v < 1 ? 1 : v;
            evaluate_txt_three.setText(evaluate_num[2] + "");
        }
    }

    /**
     * Returns the live array itself, so its values follow later rating changes.
     */
    public float[] getEvaluate_num() {
        return evaluate_num;
    }

    public int getIs_anonymous() {
        return is_anonymous;
    }

    /**
     * Weighs each char with code 1 to 126 as half a unit and every other char, including each half
     * of a surrogate pair, as one, then rounds. For example "ab中" gives 2, "abc" gives 1.5 and
     * rounds to 2, and an empty string gives 0.
     */
    private long calculateLength(CharSequence c) {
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
}
