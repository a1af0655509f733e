/*
 * Header for the topic discussion detail screen. It binds the views of one inflated layout, fills
 * them from a TopicModel and a keyword list, and forwards taps on the upvote count or the topic
 * area to a registered listener, with an index saying which was tapped. The from value, fixed at
 * construction, decides whether the bottom line or the stock list is shown. Rendering reads the
 * topicInfo and keyWords fields, so they must be set before renderData runs, either in the full
 * constructor or through refreshData.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.util.LcsUtil;
import com.sina.fennenix_library.stock.model.TopicModel;
import com.sina.licaishilibrary.model.TopicKeywordModel;
import com.pelrezo.framework.util.StringUtils;

import java.util.List;

import org.json.JSONException;

/**
 * 观点讨论详情页头部控件
 */
@NBSInstrumented
public class TopicDetailHeaderView extends LinearLayout implements View.OnClickListener {
    /*来自观点讨论具体哪个栏目*/
    public static final int FROM_TOPIC_TALK = 3;
    /**
     * Only FROM_TOPIC_TALK and FROM_TOPIC_STOCK change visibility in renderData;
     * FROM_TOPIC_INTEPRETATION and any other value leave the bottom line and stock list as the
     * layout defines them.
     */
    public static final int FROM_TOPIC_INTEPRETATION = 4;
    public static final int FROM_TOPIC_STOCK = 5;


    /**
     * Passed as the index argument of topicItemClick: the topic area gives INDEX_TO_COMMENT and
     * the upvote count gives INDEX_TO_UPVOTE.
     */
    public static final int INDEX_TO_COMMENT = 1;
    public static final int INDEX_TO_UPVOTE = 2;

    private Context mContext;
    private ImageLoader imageLoader;
    private TopicHeaderClickListener topicHeaderClickListener;

    public RelativeLayout mTopicLayout;

    /**
     * Data fields are assigned before inflating so that renderData, called last, sees them. Views
     * are bound before listeners are attached or data is rendered, because both use the bound
     * fields.
     */
    public TopicDetailHeaderView(Context context, TopicModel topicModel, List<TopicKeywordModel> keywordList, int from) {
        super(context);
        this.mContext = context;
        this.topicInfo = topicModel;
        this.keyWords = keywordList;
        fromWhere = from;
        inflate(context, R.layout.topic_detail_header, this);
        imageLoader = ImageLoader.getInstance();
        initView();
        setViewListener();
        renderData();
    }

    /**
     * Builds the header without data and does not render, so refreshData must be called before the
     * topic views show content.
     */
    public TopicDetailHeaderView(Context context, int from) {
        super(context);
        this.mContext = context;
        fromWhere = from;
        inflate(context, R.layout.topic_detail_header, this);
        imageLoader = ImageLoader.getInstance();
        initView();
        setViewListener();
    }

    public void refreshData(TopicModel topicModel, List<TopicKeywordModel> keywordList) {
        this.topicInfo = topicModel;
        this.keyWords = keywordList;
        renderData();
    }

    public ImageView mAvatarImageView;    // 作者头像
    public TextView mTopicTagTextView;    // 观点标签：置顶、热门等
    public TextView mTopicTitleTextView;  // 观点标题
    public TextView mTopicSummaryTextView;// 观点摘要
    public TextView mTopicKeywordsTextView;// 观点关键词
    public TextView mTopicTimeTextView;   // 观点创建时间
    public TextView mUpvoteTextView;      // 点赞数
    public TextView mCommentTextView;     // 评论数
    public View mBottomLine;              // 一段横线
    public LinearLayout mStockLayout;     // 当fromwhere为FROM_TOPIC_STOCK时候的股票列表
    public TextView mUpsAndDownTextView;  // 涨跌率
    public TextView mCurPriceTextView;    // 当前股票价格
    /**
     * Package-private data read by renderData; topicInfo is also passed back to the listener on
     * click and may be null until refreshData is called.
     */
    TopicModel topicInfo;
    List<TopicKeywordModel> keyWords;
    private int fromWhere;


    private void initView() {
        mAvatarImageView = (ImageView) findViewById(R.id.iv_topic_avatar);
        mTopicTagTextView = (TextView) findViewById(R.id.tv_sticky_extras);
        mTopicTitleTextView = (TextView) findViewById(R.id.tv_topic_title);
        mTopicSummaryTextView = (TextView) findViewById(R.id.tv_topic_summary);
        mTopicKeywordsTextView = (TextView) findViewById(R.id.tv_topic_keywords);
        mTopicTimeTextView = (TextView) findViewById(R.id.tv_topic_time);
        mUpvoteTextView = (TextView) findViewById(R.id.tv_topic_upvote);
        mCommentTextView = (TextView) findViewById(R.id.tv_topic_comment);
        mBottomLine = findViewById(R.id.view_bottom_line);
        mStockLayout = (LinearLayout) findViewById(R.id.ll_topic_stock);
        mTopicLayout = (RelativeLayout) findViewById(R.id.rl_topic);


        mUpsAndDownTextView = (TextView) findViewById(R.id.buy_ups_and_downs);
        mCurPriceTextView = (TextView) findViewById(R.id.now_price);
    }

    private void renderData() {
        switch (fromWhere) {
            case FROM_TOPIC_TALK:
                mBottomLine.setVisibility(View.VISIBLE);
                mStockLayout.setVisibility(View.GONE);

                break;
            case FROM_TOPIC_STOCK:
                mBottomLine.setVisibility(View.GONE);
                mStockLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        /*观点的头部信息*/
        if (topicInfo != null) {
            String title = topicInfo.getTitle();
            String tag = topicInfo.getTag();

            String ext = topicInfo.getExt();
            String u_time = topicInfo.getU_time();
            int parise_num = topicInfo.getParise_num();
            int comment_num = topicInfo.getComment_num();
            int is_parise = topicInfo.getIs_parise();

            mTopicTitleTextView.setText(title);
            // ext holds a JSON object whose desc field is the summary; the summary view is hidden
            // when ext is empty or when desc is missing or empty.
            if (!TextUtils.isEmpty(ext)) {
                try {
                    String topicSummary = NBSJSONObjectInstrumentation.init(ext).optString("desc");
                    if (TextUtils.isEmpty(topicSummary)) {
                        mTopicSummaryTextView.setVisibility(View.GONE);
                    } else {
                        mTopicSummaryTextView.setVisibility(View.VISIBLE);
                        mTopicSummaryTextView.setText(topicSummary);
                    }
                } catch (JSONException e) {
                    // On malformed JSON the summary view keeps whatever visibility and text it had
                    // before.
                    e.printStackTrace();
                }
            } else {
                mTopicSummaryTextView.setVisibility(View.GONE);
            }
            mTopicTimeTextView.setText(LcsUtil.formatTime(u_time));
            // Counts of zero or less leave the text views as they were, so the layout's default
            // text shows; the pressed upvote icon is applied only when is_parise equals 1.
            if (parise_num > 0) {
                mUpvoteTextView.setText(String.valueOf(parise_num));
                if (is_parise == 1) {
                    mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_pressed, 0);
                }
            }
            if (comment_num > 0) {
                mCommentTextView.setText(String.valueOf(comment_num));
            }

        }
        /*观点关键词展示*/
        StringBuilder builder = new StringBuilder();
        // The keywords line is set even when topicInfo is null. An empty or null list shows the
        // placeholder 无; otherwise each word is followed by a space, so [A, B] becomes "A B ". The
        // result is coloured, inserted into the talk_topic_keywords string and parsed as HTML.
        if (keyWords == null || keyWords.isEmpty()) {
            mTopicKeywordsTextView.setText(Html.fromHtml(mContext.getString(R.string.talk_topic_keywords, StringUtils.wrapWithColor("无", "#ec940e"))));
        } else {
            for (TopicKeywordModel model : keyWords) {
                builder.append(model.getWord()).append(" ");
            }
            mTopicKeywordsTextView.setText(Html.fromHtml(mContext.getString(R.string.talk_topic_keywords, StringUtils.wrapWithColor(builder.toString(), "#ec940e"))));
        }
    }

    private void setViewListener() {
        mUpvoteTextView.setOnClickListener(this);
        mTopicLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the handler on every click, even when no listener
        // is set and the tap is ignored.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (topicHeaderClickListener != null) {
            switch (v.getId()) {
                case R.id.tv_topic_upvote:
                    topicHeaderClickListener.topicItemClick(topicInfo, INDEX_TO_UPVOTE);
                    break;
                case R.id.rl_topic:
                    topicHeaderClickListener.topicItemClick(topicInfo, INDEX_TO_COMMENT);
                    break;
                default:
                    break;
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Replaces any earlier listener; passing null stops click forwarding.
     */
    public void setTopicHeaderClickListener(TopicHeaderClickListener topicHeaderClickListener) {
        this.topicHeaderClickListener = topicHeaderClickListener;
    }

    public interface TopicHeaderClickListener {
        public void topicItemClick(TopicModel topic, int index);
    }

}
