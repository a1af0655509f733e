/*
 * Shows one evaluation in full: the author's avatar and name, the time, overall stars, three
 * scored criteria, the text and the planner's reply. onCreate sets the layout and title, looks up
 * views, reads intent extras and calls the subclass's loadData. The subclass passes the result to
 * setEvaluateData, which fills the views. When u_type is 2 a reply button is shown, and while the
 * evaluation is unanswered, tapping it hands the evaluation id to replyOnClicke.
 */
package com.sina.licaishilibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishilibrary.R;
import com.sina.licaishilibrary.model.EvaluateItemDetailDataModel;
import com.sina.licaishilibrary.ui.view.ExpandableTextView;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.AppConfig;

/**
 * Description：评价详情的Activity子页面   (点击TabView评论列表进入的界面)
 */
public abstract class EvaluateItemDetailActivity extends SinaBaseActionBarActivity {

    private ImageView user_icon;
    private TextView u_name;
    private TextView time;
    private RatingBar rb_star;
    private TextView comment;
    private TextView quality;
    private TextView attitude;
    private TextView timely;
    private LinearLayout comment_layout;
    private RatingBar star_bar_one, star_bar_two, star_bar_three;
    private TextView star_text_one, star_text_two, star_text_three;
    private TextView evaluate_txt_one, evaluate_txt_two, evaluate_txt_three;
    private ImageLoader imageLoader;
    private TextView reply_tv;
    public int u_type;
    public String gradeCmn_id;
    String relation_type;
    public String p_uid;
    /**
     * Collapse state for the expandable text, keyed by position; only position 0 is used.
     */
    private SparseBooleanArray mCollapsedStatus;
    public ExpandableTextView mTalkContentTextView;
    public ScrollView bg_scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_item_detail_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCollapsedStatus = new SparseBooleanArray();
        setTitle(R.string.evaluate_detail);
        imageLoader = ImageLoader.getInstance();
        // Views are looked up before the extras are read, and loadData runs last so both are ready
        // for the subclass.
        initView();
        getIntentData();
        loadData();
    }


    private void getIntentData() {
        Intent intent = getIntent();
        gradeCmn_id = intent.getStringExtra("gradeCmn_id");
        // u_type arrives as a string extra and is parsed to an int; a null or non-numeric value
        // throws NumberFormatException.
        u_type = Integer.valueOf(intent.getStringExtra("u_type"));
        // relation_type is kept as a string and compared with "1" in setEvaluateData.
        relation_type = intent.getStringExtra("relation_type");
    }

    private void initView() {
        user_icon = (ImageView) findViewById(R.id.img_avatar);
        u_name = (TextView) findViewById(R.id.tv_name);
        time = (TextView) findViewById(R.id.tv_time);
        time.setVisibility(View.VISIBLE);
        comment = (TextView) findViewById(R.id.tv_comment);
        quality = (TextView) findViewById(R.id.tv_quality);
        attitude = (TextView) findViewById(R.id.tv_attitude);
        timely = (TextView) findViewById(R.id.tv_timely);
        rb_star = (RatingBar) findViewById(R.id.star_bar);
        comment_layout = (LinearLayout) findViewById(R.id.ll_comment_one);
        star_bar_one = (RatingBar) findViewById(R.id.star_bar_one);
        star_bar_two = (RatingBar) findViewById(R.id.star_bar_two);
        star_bar_three = (RatingBar) findViewById(R.id.star_bar_three);

        star_text_one = (TextView) findViewById(R.id.star_text_one);
        star_text_two = (TextView) findViewById(R.id.star_text_two);
        star_text_three = (TextView) findViewById(R.id.star_text_three);
        evaluate_txt_one = (TextView) findViewById(R.id.evaluate_txt_one);
        evaluate_txt_two = (TextView) findViewById(R.id.evaluate_txt_two);
        evaluate_txt_three = (TextView) findViewById(R.id.evaluate_txt_three);
        mTalkContentTextView = (ExpandableTextView) findViewById(R.id.tv_talk_content);
        reply_tv = (TextView) findViewById(R.id.reply_tv);
        bg_scrollView = (ScrollView) findViewById(R.id.bg_scrollView);
        // Indicator mode makes the three criterion bars display-only.
        star_bar_one.setIsIndicator(true);
        star_bar_two.setIsIndicator(true);
        star_bar_three.setIsIndicator(true);
        // A 1000-line collapsed limit lets nearly any comment show in full while collapsed.
        mTalkContentTextView.setMaxCollapsedLines(1000);
    }

    /**
     * 设置数据*
     */
    public void setEvaluateData(final EvaluateItemDetailDataModel evaluateData) {
        // p_uid is taken from the planner info when present; otherwise it keeps its previous
        // value.
        if (evaluateData.getPlanner_info() != null)
            p_uid = evaluateData.getPlanner_info().getP_uid();
        if (evaluateData.getUser_info() != null) {
            // The avatar is requested only when the image URL is non-null; the name is set
            // whenever user info exists.
            if (evaluateData.getUser_info().getImage() != null)
                imageLoader.displayImage(evaluateData.getUser_info().getImage(), user_icon, AppConfig.radiu_90_options);
            u_name.setText(evaluateData.getUser_info().getName());
        }
        // Relation type "1" labels the criteria as money made, attitude and help; anything else
        // labels them as quality, attitude and timeliness. The short score labels set here stay.
        // The star_text labels are overwritten by setStarText at the end.
        if ("1".equals(relation_type)) {
            star_text_one.setText("您是否赚到钱了");
            star_text_two.setText("理财师服务态度");
            star_text_three.setText("对您是否有帮助");
            quality.setText("赚钱：" + evaluateData.getScore_1() + "分");
            attitude.setText("态度：" + evaluateData.getScore_2() + "分");
            timely.setText("帮助：" + evaluateData.getScore_3() + "分");
        } else {
            star_text_one.setText("理财师观点质量");
            star_text_two.setText("理财师服务态度");
            star_text_three.setText("观点发布及时性");
            quality.setText("质量：" + evaluateData.getScore_1() + "分");
            attitude.setText("态度：" + evaluateData.getScore_2() + "分");
            timely.setText("及时：" + evaluateData.getScore_3() + "分");
        }
        time.setText(SinaLcsUtil.formatTimeline(evaluateData.getC_time()));
        // Position 0 in mCollapsedStatus holds this text's expanded state.
        mTalkContentTextView.setText(evaluateData.getContent(), mCollapsedStatus, 0);
        rb_star.setRating(evaluateData.getStar_num());
        // An empty or null reply hides the reply block. Otherwise the block is shown only when
        // planner info exists, and the text is still built, with an empty name, when it does not.
        if (TextUtils.isEmpty(evaluateData.getReply()))
            comment_layout.setVisibility(View.GONE);
        else {
            if (null != evaluateData.getPlanner_info())
                comment_layout.setVisibility(View.VISIBLE);
            comment.setText(getCommentStyle(evaluateData.getPlanner_info() != null ? evaluateData.getPlanner_info().getName() : "", evaluateData.getReply()));
        }

        /** 用户 0：未回复  1:已经回复   理财师 0：未回复    1:已经回复**/
        if (u_type == 2) {
            // Only u_type 2 reaches here; for other values reply_tv keeps the visibility the
            // layout gives it.
            reply_tv.setVisibility(View.VISIBLE);
            // is_reply 0 gives a red, clickable button whose tap passes this evaluation's own
            // gradeCmn_id, not the intent's, to replyOnClicke. Any other value gives a grey,
            // non-clickable button.
            if (evaluateData.getIs_reply() == 0) {
                //未回复
                reply_tv.setText("回复财友的评价");
                reply_tv.setBackgroundResource(R.drawable.red_boder_shape_10dp);
                reply_tv.setTextColor(getResources().getColor(R.color.color_lcs_red));
                reply_tv.setClickable(true);
                reply_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        replyOnClicke(evaluateData.getGradeCmn_id());
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                reply_tv.setText("已回复财友评价");
                reply_tv.setBackgroundResource(R.drawable.grey_boder_shape_10dp);
                reply_tv.setTextColor(getResources().getColor(R.color.grey));
                reply_tv.setClickable(false);
            }
        }
        // The three criterion bars and their numeric labels use scores 1 to 3, in that order.
        star_bar_one.setRating(evaluateData.getScore_1());
        star_bar_two.setRating(evaluateData.getScore_2());
        star_bar_three.setRating(evaluateData.getScore_3());
        evaluate_txt_one.setText(evaluateData.getScore_1() + "");
        evaluate_txt_two.setText(evaluateData.getScore_2() + "");
        evaluate_txt_three.setText(evaluateData.getScore_3() + "");
        // Called last so the subclass's labels, chosen from the model's relation type, replace the
        // ones set above.
        setStarText(evaluateData.getRelation_type(), star_text_one, star_text_two, star_text_three);
    }

    private SpannableString getCommentStyle(String name, String commentStr) {
        String typeStr = "理财师";
        // Builds 理财师 + name + " 回复:" + reply and colours only the name blue: for name "ab" the
        // span runs from 3 to 5.
        String sss = typeStr + name + " 回复:" + commentStr;
        SpannableString ss = new SpannableString(sss);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_586c95)), typeStr.length(), (typeStr + name).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }


    /***底部回复理财师的回复***/
    protected abstract void replyOnClicke(String gradeCmn_id);

    protected abstract void setStarText(int from_index, TextView star_text_one, TextView star_text_two, TextView star_text_three);
    protected abstract void loadData();
}
