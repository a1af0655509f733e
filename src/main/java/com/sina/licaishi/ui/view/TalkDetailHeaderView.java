/*
 * Builds the header of a talk detail screen from one talk model given at construction. It inflates
 * a layout, fills the author row, the content, the time, the upvote and comment counts and the
 * grade badges, and lazily inflates one of two view stubs for an attached card. Discussion types
 * 1–5 inflate a share card that renderCard fills through a plan, viewpoint, package, ask or
 * planner renderer. Type 7 inflates a trade card that renderDynamicCard fills, and the content
 * text comes from setTalkContent. All rendering runs once from the constructor, and clicks are
 * mapped to the INDEX_ codes and forwarded with the model to an optional listener.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MGrageInfoModel;
import com.sina.licaishilibrary.model.MLcsModel;
import com.sina.licaishilibrary.model.MOptionModel;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.model.MPlanerDynamicModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.sina.licaishilibrary.util.TripleDes;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.ExpsManager;
import com.pelrezo.framework.util.TextFormatUtils;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

/**
 * Marks the class for the tracing agent whose enter and exit calls bracket the body of onClick.
 */
@NBSInstrumented
public class TalkDetailHeaderView extends LinearLayout implements View.OnClickListener {
    /**
     * Codes passed as the type argument of talkDetailItemClick; onClick picks one from the id of
     * the clicked view, so a listener switches on these values to tell the six actions apart.
     */
    public static final int INDEX_TO_LCS = 1; //去理财师详情
    public static final int INDEX_TO_REPORT = 2; //去举报
    public static final int INDEX_TO_COMMENT = 3; //去评论
    public static final int INDEX_TO_VIEW_PLAN = 4; //去查看用户的计划或观点
    public static final int INDEX_TO_UPVOTE = 5; //点赞
    public static final int INDEX_TO_SHARE_CARD = 6; //分享

    /**
     * Shared loader instance used by every avatar render below; images load asynchronously into
     * the target ImageView.
     */
    private ImageLoader imageLoader;
    /**
     * Header views are bound by initTalkView, which runs only when the model is non-null, so with
     * a null model every one of these stays null.
     */
    public ImageView mAvatarImageView;
    public ImageView iv_lcs_flag;
    public TextView mTalkNameTextView;
    public TextView mCompanyTextView;
    public TextView mCommentTypeTextView;
    public ImageView mReportBoxImageView;
    public LinearLayout mReportLayout;
    public TextView mTalkContentTextView;
    public ImageView mContentImageView;
    public TextView mFromViewTextView;
    public TextView mTalkTimeTextView;
    public TextView mUpvoteTextView;
    public TextView mCommentTextView;
    public RelativeLayout mGroupContentLayout;
    public LinearLayout mUserInfoLayout;

    /**
     * Context kept for string formatting, colors and drawables in every renderer, and for the
     * options lookup in renderDynamicCard.
     */
    private Context mContext;
    /**
     * Share-card views bound by initShareCardView; all five card renderers write into this same
     * set, each hiding the parts it does not use.
     */
    private ImageView mLcsAvatarImageView;
    private TextView mRelationTitleTextView;
    private TextView mStatusTextView;
    private ImageView mMarkingIconImageView;
    private View mCenterView;
    private TextView mPositionOneTextView;
    private TextView mPositionTwoTextView;
    private TextView mPositionThreeTextView;

    /**
     * Badge views filled from the same grade info, one as the plan badge and one as the viewpoint
     * badge.
     */
    private ImageView iv_plan_grade;
    private ImageView iv_view_grade;
    /**
     * Root of the inflated share stub; null until the first inflate, and the null check in
     * initView keeps the stub from being inflated twice.
     */
    public View mTalkCardLayout;
    /**
     * Root of the inflated trade stub, handled the same way as mTalkCardLayout but only for
     * discussion type 7.
     */
    public View layout_card;

    /**
     * Trade-card views bound by initTradeCardView only for type 7; for any other type they stay
     * null.
     */
    public TextView tv_stock_name;
    public TextView tv_stock_code;
    public TextView tv_position_before;
    public TextView tv_position_after;
    public TextView tv_position_change;
    public TextView tv_stock_trade;
    public ProgressBar progress_position;
    public TextView tv_stock_trade_amount;
    public TextView tv_single_profit;
    public TextView tv_price;
    public TextView tv_plan_profit;
    public TextView tv_trade_time;
    public View iv_click_peep;
    public View ll_code_visible;
    public View rl_code_invisible;

    /**
     * Model rendered by this header; onClick passes it back unchanged with each action code.
     */
    private MTalkModel talkModel;
    private TalkDetailHeaderClickListener talkDetailHeaderClickListener;

    /**
     * Rendering happens entirely inside this constructor, so the model must be complete before the
     * view is created; a null model yields only the inflated layout.
     */
    public TalkDetailHeaderView(Context context, MTalkModel talkModel) {
        super(context);
        init(context, talkModel);
    }

    private void init(Context context, MTalkModel talkModel) {
        this.mContext = context;
        this.talkModel = talkModel;
        // Inflating with this view as the root attaches the layout's children here, which the
        // findViewById calls in initTalkView rely on, so this must precede initView.
        inflate(mContext, R.layout.talk_detail_header, this);
        imageLoader = ImageLoader.getInstance();
        initView();
    }

    private void initView() {
        // Everything below depends on a non-null model; with null no view is bound and no click
        // listener is set.
        if (talkModel != null) {
            initTalkView();
            //头像
            String talk_avatar_url = talkModel.getImage();
            //姓名
            String name = talkModel.getName();
            //公司
            String company = talkModel.getCompany();
            //认证类型 1.普通 2.理财师 3.蓝V认证
            String u_type = talkModel.getU_type();
            //说说来源类型
            String cmn_type = talkModel.getCmn_type();
            //说说相关内容（计划id/观点包id/专题id等）
            String relation_id = talkModel.getRelation_id();
            // Title of the related plan, package, viewpoint or topic, shown inside the "from" link
            // text; when null the link is hidden.
            String relation_title = talkModel.getRelation_title();
            String parent_relation_id = talkModel.getParent_relation_id();
            //说说内容
            String content = talkModel.getContent();
            //说说类型
            int talkType = talkModel.getDiscussion_type();
            // Types 1–5 share the card stub and are told apart later in renderCard; type 7 uses
            // the trade stub; every other type shows no card.
            switch (talkType) {
                case 1://1. 计划分享
                case 2://2. 观点分享
                case 3://3. 观点包分享
                case 4://4. 询答 [直答（用于计划/观点/观点包/询答卡片分享）]
                case 5:
                    //5. "千人千面"卡片分享
                    ViewStub stub = findViewById(R.id.view_stub_share);
                    if (mTalkCardLayout == null) {
                        mTalkCardLayout = stub.inflate();
                    } else {
                        mTalkCardLayout.setVisibility(View.VISIBLE);
                    }
                    initShareCardView(mTalkCardLayout);
                    renderCard(talkModel);
                    break;
                default:
                    // The default branch handles type 7 only; any other unlisted type falls
                    // through with no card at all.
                    if (talkType == 7) {
                        //7. 理财师交易动态
                        stub = findViewById(R.id.view_stub_trade);
                        if (layout_card == null) {
                            layout_card = stub.inflate();
                        } else {
                            layout_card.setVisibility(View.VISIBLE);
                        }
                        initTradeCardView(layout_card);
                        // The trade sub-model is read without a null check in renderDynamicCard
                        // and setTalkContent, so a type 7 talk must carry it.
                        renderDynamicCard(talkModel.getDiscussion_plan_trans());
                    }
                    break;
            }

            // Round avatar options are used for the author image, matching the card avatars below.
            imageLoader.displayImage(talk_avatar_url, mAvatarImageView, AppConfig.radiu_90_options);

            mTalkNameTextView.setText(name);

            // Types "1" and "3" hide the planner flag and clear the company; "2" shows both; any
            // other value leaves the layout defaults.
            if (u_type != null) {
                switch (u_type) {
                    case "1":
                    case "3"://蓝V
                        iv_lcs_flag.setVisibility(GONE);
                        mCompanyTextView.setText("");
                        break;
                    case "2"://理财师
                        iv_lcs_flag.setVisibility(VISIBLE);
                        mCompanyTextView.setText(company);
                        break;
                }
            }
            // The sticky extras label is always hidden in this header.
            mCommentTypeTextView.setVisibility(GONE);
            String specialTransStr;
            String specialHtmlStr;
            // Each branch assigns both notice strings, including the default and the null case, so
            // they are definitely assigned for the content check below; the branch also decides
            // the "from" link text and visibility.
            if (cmn_type != null) {
                switch (cmn_type) {
                    case "1": //计划评论观点
                        //本条说说仅限购买该计划的用户可见~
                        specialTransStr = "本条说说仅限购买该计划的用户可见~";
                        // The span string is compared with the talk content below; an exact match
                        // marks a post whose body is only this restricted notice.
                        specialHtmlStr = "<span style=\"color:#9a7815\">" + specialTransStr + "</span>";
                        if (relation_title != null) {
                            // The plan link text is prepared while the view stays hidden; among
                            // these branches only the topic case makes the link visible.
                            mFromViewTextView.setVisibility(GONE);
                            //查看TA的计划：《relation_title》
                            mFromViewTextView.setText(Html.fromHtml(mContext.getString(R.string.talk_from_plan, StringUtils.wrapWithColor("《" +
                                    relation_title + "》", "#586c95"))));
                        } else {
                            mFromViewTextView.setVisibility(GONE);
                        }
                        break;
                    case "2": //观点包评论观点
                        //本条说说仅限购买该观点包的用户可见~
                        specialTransStr = "本条说说仅限购买该观点包的用户可见~";
                        specialHtmlStr = "<span style=\"color:#9a7815\">" + specialTransStr + "</span>";
                        if (relation_title != null) {
                            mFromViewTextView.setVisibility(GONE);
                            // Chooses between package and viewpoint wording, for example
                            // relation_id "0" with parent "12" gives talk_from_package, while
                            // relation_id "5" or a parent of "0" gives talk_from_viewpoint.
                            if (relation_id != null && relation_id.equals("0") && parent_relation_id != null && !parent_relation_id.equals("0")) {
                                //查看TA的观点包：《relation_title》
                                mFromViewTextView.setText(Html.fromHtml(mContext.getString(R.string.talk_from_package, StringUtils.wrapWithColor("《" +
                                        relation_title + "》", "#586c95"))));
                            } else {
                                //查看TA发布的观点：《relation_title》
                                mFromViewTextView.setText(Html.fromHtml(mContext.getString(R.string.talk_from_viewpoint, StringUtils.wrapWithColor("《" +
                                        relation_title + "》", "#586c95"))));
                            }
                        } else {
                            mFromViewTextView.setVisibility(GONE);
                        }
                        break;
                    case "3": //话题评论观点
                        //本条说说仅限购买该观点包的用户可见~
                        specialTransStr = "本条说说仅限购买该观点包的用户可见~";
                        specialHtmlStr = "<span style=\"color:#9a7815\">" + specialTransStr + "</span>";
                        if (relation_title != null) {
                            // The topic case is the only one that shows the link, and then only
                            // when a title exists.
                            mFromViewTextView.setVisibility(VISIBLE);
                            //查看话题：《relation_title》
                            mFromViewTextView.setText(Html.fromHtml(mContext.getString(R.string.talk_from_topic, StringUtils.wrapWithColor("《" +
                                    relation_title + "》", "#586c95"))));
                        } else {
                            mFromViewTextView.setVisibility(GONE);
                        }
                        break;
                    case "4": //关注观点评论观点
                        //本条说说仅限购买该观点包的用户可见~
                        specialTransStr = "本条说说仅限购买该观点包的用户可见~";
                        specialHtmlStr = "<span style=\"color:#9a7815\">" + specialTransStr + "</span>";
                        // The follow-viewpoint case shows no link, whatever the title.
                        mFromViewTextView.setVisibility(GONE);
                        break;
                    default:
                        //本条说说仅限购买该观点包的用户可见~
                        specialTransStr = "本条说说仅限购买该观点包的用户可见~";
                        specialHtmlStr = "<span style=\"color:#9a7815\">" + specialTransStr + "</span>";
                        mFromViewTextView.setVisibility(GONE);
                }
            } else {
                // With a null source type the link visibility is left as the layout sets it.
                specialTransStr = "本条说说仅限购买该观点包的用户可见~";
                specialHtmlStr = "<span style=\"color:#9a7815\">" + specialTransStr + "</span>";
            }

            // 理财师动态内容解析
            if (talkType == 7) {
                // Trade posts ignore the content string; their text is built from the trade data,
                // with the notice text used when the stock name is hidden.
                setTalkContent(specialTransStr, mTalkContentTextView, talkModel.getDiscussion_plan_trans());
            } else {
                // A case-insensitive exact match with the notice span shows the notice in orange;
                // any other content goes through the expression manager to become rich text.
                if (specialHtmlStr.equalsIgnoreCase(content)) {
                    //本条说说仅限购买该观点包的用户可见~
                    mTalkContentTextView.setText(Html.fromHtml(StringUtils.wrapWithColor
                            (specialTransStr, "#ec940e")));
                } else {
                    //转换为富文本内容
                    SpannableString spannableString = (SpannableString) ExpsManager.getInstance().toSpannable(mContext, content);
                    mTalkContentTextView.setText(spannableString);
                    //设置url链接事件
                    LcsUtil.setURLClickEvent(mTalkContentTextView, mGroupContentLayout);
                }
            }

            mTalkTimeTextView.setText(talkModel.getC_time_fmt());
            //点赞
            if (talkModel.getPraise_num() != null && !talkModel.getPraise_num().equals("0")) {
                // The praise count is a string: null or "0" keeps the layout default, anything
                // else must parse as an integer before NumberFormat shortens it. The pressed icon
                // is set only inside this branch, so a liked talk with zero count keeps the
                // default icon.
                mUpvoteTextView.setText(SinaLcsUtil.NumberFormat(Integer.valueOf(talkModel.getPraise_num())));
                if (talkModel.getIs_parise() == 1) {
                    mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_pressed, 0);
                }
            }
            //评论
            if (talkModel.getReplay_num() != 0) {
                // A zero reply count keeps the layout default; otherwise the int is turned into
                // text by concatenation.
                mCommentTextView.setText("" + talkModel.getReplay_num());
            }

            // Only planner authors (type "2") get avatar and user-info clicks, so INDEX_TO_LCS can
            // only fire for them.
            if (talkModel.getU_type() != null) {
                if (talkModel.getU_type().equals("2")) {
                    mAvatarImageView.setOnClickListener(this);
                    mUserInfoLayout.setOnClickListener(this);
                }
            }

            // One grade object feeds both badges; the boolean picks the plan badge (true) or the
            // viewpoint badge (false).
            MGrageInfoModel p_grade_info = talkModel.getP_grade_info();
            // 计划徽章
            LcsUtil.setLcsGrade(p_grade_info, iv_plan_grade, true);
            // 观点徽章
            LcsUtil.setLcsGrade(p_grade_info, iv_view_grade, false);

            //举报
            mReportLayout.setOnClickListener(this);
            //评论
            mGroupContentLayout.setOnClickListener(this);
            //点击查看原文
            mFromViewTextView.setOnClickListener(this);
            //点赞
            mUpvoteTextView.setOnClickListener(this);
        }
    }

    /**
     * Builds the content text for trade posts from the trade model. Buy with a blank stock name
     * shows the notice in orange, hiding the stock; encrypted buys decode price, name and symbol
     * first; sells use raw values and show single profit as a percent, e.g. price "12.5" gives
     * "12.50" and profit 0.153 gives "15.30%". Other types leave the text as it was.
     */
    private void setTalkContent(String spanString, TextView tvTalkContent, MPlanerDynamicModel dataBean) {
        int is_encrypt = dataBean.getIs_encrypt();
        String symbol = dataBean.getSymbol();
        int type = dataBean.getType();
        String deal_price = dataBean.getDeal_price();
        String stock_name = dataBean.getStock_name();
        float single_profit = dataBean.getSingle_profit();
        String reason = dataBean.getReason();

        // A blank reason is replaced by a default sentence so the formatted string never shows an
        // empty slot.
        if (StringUtils.isBlank(reason)) {
            reason = "大家可以看下~";
        }

        switch (type) {
            case 1://买入
                if (StringUtils.isBlank(stock_name)) {
                    tvTalkContent.setText(Html.fromHtml(StringUtils.wrapWithColor(spanString, "#ec940e")));
                } else {
                    // Only is_encrypt == 1 triggers decoding; the reason is passed through as is,
                    // and the decoded price must parse as a float.
                    if (is_encrypt == 1) {
                        tvTalkContent.setText(Html.fromHtml(mContext.getString(R.string.tv_stock_buy, formatFloatNumber(Float.valueOf(decodeTripleDes
                                (deal_price))), decodeTripleDes(stock_name), decodeTripleDes(symbol), reason)));
                    } else {
                        tvTalkContent.setText(Html.fromHtml(mContext.getString(R.string.tv_stock_buy, formatFloatNumber(Float.valueOf
                                (deal_price)), stock_name, symbol, reason)));
                    }
                }
                break;
            case 2://卖出
                // The sell text formats the raw deal price with no decoding step, so deal_price
                // must be a plain numeric string here.
                tvTalkContent.setText(Html.fromHtml(mContext.getString(R.string.tv_stock_sell, formatFloatNumber(Float.valueOf
                        (deal_price)), stock_name, symbol, formatFloatNumber(single_profit * 100f) + "%", reason)));
                break;
        }
    }

    //初始化交易卡片
    private void initTradeCardView(View trade_layout) {
        // Lookups are scoped to the inflated trade layout instead of the whole header, so they
        // must run on the root returned by the stub.
        tv_stock_name = trade_layout.findViewById(R.id.tv_stock_name);
        tv_stock_code = trade_layout.findViewById(R.id.tv_stock_code);
        tv_position_before = trade_layout.findViewById(R.id.tv_position_before);
        tv_position_after = trade_layout.findViewById(R.id.tv_position_after);
        tv_position_change = trade_layout.findViewById(R.id.tv_position_change);
        tv_stock_trade = trade_layout.findViewById(R.id.tv_stock_trade);
        progress_position = trade_layout.findViewById(R.id.progress_position);
        tv_stock_trade_amount = trade_layout.findViewById(R.id.tv_stock_trade_amount);
        tv_single_profit = trade_layout.findViewById(R.id.tv_single_profit);
        // The price view id comes from the UI library's resource class instead of the app's.
        tv_price = trade_layout.findViewById(com.android.uilib.R.id.tv_price);
        tv_plan_profit = trade_layout.findViewById(R.id.tv_plan_profit);
        tv_trade_time = trade_layout.findViewById(R.id.tv_trade_time);
        iv_click_peep = trade_layout.findViewById(R.id.iv_click_peep);
        ll_code_visible = trade_layout.findViewById(R.id.ll_code_visible);
        rl_code_invisible = trade_layout.findViewById(R.id.rl_code_invisible);
    }

    private void initTalkView() {
        // Binds the header views that init inflated into this view; initView calls it first so
        // every later step can use these fields.
        mAvatarImageView = findViewById(R.id.iv_talk_avatar);
        iv_lcs_flag = findViewById(R.id.iv_lcs_flag);
        mTalkNameTextView = findViewById(R.id.tv_talk_name);
        mCompanyTextView = findViewById(R.id.tv_talk_organization);
        mCommentTypeTextView = findViewById(R.id.tv_sticky_extras);
        mReportBoxImageView = findViewById(R.id.iv_talk_report);
        mReportLayout = findViewById(R.id.ll_talk_report);
        mTalkContentTextView = findViewById(R.id.tv_talk_content);
        mContentImageView = findViewById(R.id.iv_talk_content_img);
        mFromViewTextView = findViewById(R.id.tv_from_viewpoint);
        mTalkTimeTextView = findViewById(R.id.tv_talk_time);
        mUpvoteTextView = findViewById(R.id.tv_talk_upvote);
        mCommentTextView = findViewById(R.id.tv_talk_comment);
        mGroupContentLayout = findViewById(R.id.rl_group_content);
        mUserInfoLayout = findViewById(R.id.ll_user_info);
        iv_plan_grade = findViewById(R.id.iv_plan_grade);
        iv_view_grade = findViewById(R.id.iv_view_grade);
    }

    //初始化完整分享卡片
    private void initShareCardView(View share_layout) {
        // Lookups are scoped to the inflated share layout; the same views serve all five card
        // types.
        mLcsAvatarImageView = share_layout.findViewById(R.id.iv_avatar);
        mMarkingIconImageView = share_layout.findViewById(R.id.iv_marking_icon);
        mRelationTitleTextView = share_layout.findViewById(R.id.tv_name);
        mStatusTextView = share_layout.findViewById(R.id.tv_plan_status);
        mCenterView = share_layout.findViewById(R.id.ll_plan_view_center);
        mPositionOneTextView = share_layout.findViewById(R.id.tv_position_one);
        mPositionTwoTextView = share_layout.findViewById(R.id.tv_position_two);
        mPositionThreeTextView = share_layout.findViewById(R.id.tv_position_three);
    }

    //获取相应的分享卡片
    private void renderCard(MTalkModel model) {
        // Each supported type renders only when its sub-model is present; a missing sub-model or
        // an unknown type hides the whole card.
        int discussion_type = model.getDiscussion_type();
        switch (discussion_type) {
            default:
                mTalkCardLayout.setVisibility(GONE);
                break;
            case 1://1. 计划分享
                if (model.getDiscussion_plan() != null) {
                    renderPlanCard(model.getDiscussion_plan());
                } else {
                    mTalkCardLayout.setVisibility(GONE);
                }
                break;
            case 2://2. 观点分享
                if (model.getDiscussion_view() != null) {
                    renderViewpointCard(model.getDiscussion_view());
                } else {
                    mTalkCardLayout.setVisibility(GONE);
                }
                break;
            case 3://3. 观点包分享
                if (model.getDiscussion_package() != null) {
                    renderPackageCard(model.getDiscussion_package());
                } else {
                    mTalkCardLayout.setVisibility(GONE);
                }
                break;
            case 4: //4. 询答 [直答（用于计划/观点/观点包/询答卡片分享）]
                if (model.getDiscussion_ask() != null) {
                    renderAskCard(model.getDiscussion_ask());
                } else {
                    mTalkCardLayout.setVisibility(GONE);
                }
                break;
            case 5://5. "千人千面"卡片分享
                if (model.getDiscussion_planner() != null) {
                    renderLcsCard(model.getDiscussion_planner());
                } else {
                    mTalkCardLayout.setVisibility(GONE);
                }
                break;
        }
        // The click listener is attached even when the card was hidden; onClick forwards clicks
        // whose view id is layout_card or share_layout as INDEX_TO_SHARE_CARD.
        mTalkCardLayout.setOnClickListener(this);
    }

    //千人千面
    private void renderLcsCard(MLcsModel model) {
        // Renders a planner card: status and second line are hidden, and the card page picks what
        // the first line shows.
        if (model != null) {
            //状态
            mStatusTextView.setVisibility(GONE);
            mPositionTwoTextView.setVisibility(GONE);

            //姓名
            String name = model.getName();
            //头像
            String avatar_url = model.getImage();
            //公司
            String organization = model.getCompany_name();
            //历史收益
            float historical_position = model.getPln_year_rate();
            //总观点数
            int view_count = model.getTotal_v_num();
            //总问答数
            int question_count = model.getQ_num();
            //一句话介绍
            String resume = model.getSummary();
            //当前tab页卡数
            int tab_page = model.getCard_page();

            // An empty or null avatar URL falls back to the default share image instead of calling
            // the loader.
            if (!TextUtils.isEmpty(avatar_url)) {
                imageLoader.displayImage(avatar_url, mLcsAvatarImageView, AppConfig.radiu_90_options);
            } else {
                mLcsAvatarImageView.setImageResource(R.drawable.default_share_image);
            }
            mMarkingIconImageView.setImageResource(R.drawable.icon_ask_small);
            // A null name is shown as empty text.
            mRelationTitleTextView.setText(null == name ? "" : name);
            // Puts the planner flag right of the name; the padding value is in pixels.
            mRelationTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lcs_flag, 0); // 设置右侧图标
            mRelationTitleTextView.setCompoundDrawablePadding(4);

            // Pages 4–7 and 12–15 show the yearly rate, green when negative, e.g. -0.45 gives
            // "-45.00%"; pages 2–3 and 10–11 show the viewpoint count; pages 1 and 9 show the
            // answer count; any other page, such as 0, 8 or 16, hides the centre block.
            if ((tab_page >= 4 && tab_page <= 7) || (tab_page >= 12 && tab_page <= 15)) {
                if (historical_position < 0) {
                    //历史收益率：-45%
                    mPositionOneTextView.setText(Html.fromHtml(mContext.getString(R.string.tv_history_persent_green, formatFloatNumber(historical_position
                            * 100F) + "%")));
                } else {
                    mPositionOneTextView.setText(Html.fromHtml(mContext.getString(R.string.tv_history_persent_red, formatFloatNumber(historical_position
                            * 100F) + "%")));
                }
            } else if ((tab_page >= 2 && tab_page <= 3) || (tab_page >= 10 && tab_page <= 11)) {
                mPositionOneTextView.setText(mContext.getString(R.string.tv_viewpoint_count, TextFormatUtils.numberFormat(view_count)));
            } else if ((tab_page == 1) || (tab_page == 9)) {
                mPositionOneTextView.setText(mContext.getString(R.string.tv_answer_number, TextFormatUtils.numberFormat(question_count)));
            } else {
                mCenterView.setVisibility(GONE);
            }
        }
    }

    //新计划分享卡片
    private void renderPlanCard(MPlanerModel model) {
        // Renders a plan card. The status picks the tag and the two lines: 4–7 show real return
        // and run days, 3 shows current return and the HS300 return, 2 shows target and historical
        // return. Any other status leaves the tag and the lines unchanged.
        if (model != null) {
            //状态
            int status = model.getStatus();
            //姓名
            String name = model.getName();
            //历史收益
            float historical_position = 0F;
            //目标收益率
            float target_position = model.getTarget_ror();
            //当前计划收益率
            float current_position = model.getCurr_ror();
            //hs300收益率
            float hs300_position = model.getHs300();
            //平均仓位
            float average_position = model.getAvg_weight();
            //运行天数
            int running_days = model.getRun_days();
            //理财师信息及头像
            MUserModel planner_info = model.getPlanner_info();
            String avatar_url = "";
            if (planner_info != null) {
                historical_position = planner_info.getPln_year_rate();
                avatar_url = planner_info.getImage();
            }

            if (!TextUtils.isEmpty(avatar_url)) {
                imageLoader.displayImage(avatar_url, mLcsAvatarImageView, AppConfig.radiu_90_options);
            } else {
                mLcsAvatarImageView.setImageResource(R.drawable.default_share_image);
            }

            mMarkingIconImageView.setImageResource(R.drawable.icon_plan_small);
            mRelationTitleTextView.setText(null == name ? "" : name);

            //百分比小数点后保留两为数
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // The "0.00" pattern always gives two decimals with half-even rounding, e.g. curr_ror
            // 0.1234 gives "12.34%" and 0.05 gives "5.00%".
            String historical_percent = decimalFormat.format(historical_position * 100F) + "%";
            String target_percent = decimalFormat.format(target_position * 100F) + "%";
            String current_percent = decimalFormat.format(current_position * 100F) + "%";
            String hs300_percent = decimalFormat.format(hs300_position * 100F) + "%";
            String average_persent = decimalFormat.format(average_position * 100F) + "%";
            // In every branch a value of exactly zero counts as non-negative and uses the red
            // string.
            switch (status) {
                case 4://已结束
                case 5://终止策略
                case 6://自主调整
                case 7://定制终止
                    // Status 4 gets the blue finished tag; 5, 6 and 7 share the grey stopped tag.
                    if (status == 4) {
                        mStatusTextView.setText(R.string.tv_plan_finished);
                        mStatusTextView.setBackgroundResource(R.drawable.tag_blue_bg);
                        mStatusTextView.setTextColor(ContextCompat.getColor(mContext, R.color.color_lcs_blue));
                    } else {
                        mStatusTextView.setText(R.string.tv_plan_stop);
                        mStatusTextView.setBackgroundResource(R.drawable.tag_grey_bg);
                        mStatusTextView.setTextColor(ContextCompat.getColor(mContext, R.color.color_lcs_grey_light));
                    }
                    //实盘收益：xx%
                    if (current_position >= 0) {
                        mPositionOneTextView.setText(Html.fromHtml(mContext.getString(R.string.tv_real_red, current_percent)));
                    } else {
                        mPositionOneTextView.setText(Html.fromHtml(mContext.getString(R.string.tv_real_green, current_percent)));
                    }
                    //运行天数：xx
                    mPositionTwoTextView.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_run_days, "" + running_days)));
                    break;
                case 3://运行中
                    mStatusTextView.setBackgroundResource(R.drawable.tag_red_light_bg);
                    mStatusTextView.setTextColor(ContextCompat.getColor(mContext, R.color.lcs_red));
                    mStatusTextView.setText(R.string.msg_plan_running);
                    //当前收益率：xx%
                    if (current_position >= 0) {
                        mPositionOneTextView.setText(Html.fromHtml(mContext.getString(R.string.tv_current_red, current_percent)));
                    } else {
                        mPositionOneTextView.setText(Html.fromHtml(mContext.getString(R.string.tv_current_green, current_percent)));
                    }
                    //沪深300：xx%
                    if (hs300_position >= 0) {
                        mPositionTwoTextView.setText(Html.fromHtml(mContext.getString(R.string.tv_hs300_red, hs300_percent)));
                    } else {
                        mPositionTwoTextView.setText(Html.fromHtml(mContext.getString(R.string.tv_hs300_green, hs300_percent)));
                    }
                    break;
                case 2://即将运行中
                    mStatusTextView.setBackgroundResource(R.drawable.tag_yellow_ff9b2f_bg);
                    mStatusTextView.setTextColor(ContextCompat.getColor(mContext, R.color.color_lcs_yellow));
                    mStatusTextView.setText(R.string.tv_plan_going_to_run);
                    //目标收益率：xx%
                    if (target_position >= 0) {
                        mPositionOneTextView.setText(Html.fromHtml(mContext.getString(R.string.tv_target_red, target_percent)));
                    } else {
                        mPositionOneTextView.setText(Html.fromHtml(mContext.getString(R.string.tv_target_green, target_percent)));
                    }
                    //历史收益率：-xx%
                    if (historical_position >= 0) {
                        mPositionTwoTextView.setText(Html.fromHtml(mContext.getString(R.string.tv_history_persent_red, historical_percent)));

                    } else {
                        mPositionTwoTextView.setText(Html.fromHtml(mContext.getString(R.string.tv_history_persent_green, historical_percent)));
                    }
                    break;

            }
        }
    }

    //观点包分享卡片
    private void renderPackageCard(MPkgModel model) {
        // Renders a package card: the order count is collect_num plus sub_num, each parsed by
        // format_number with null or empty read as 0, e.g. "30" and "12" give 42 before
        // NumberFormat; planner name, image and company default to empty strings.
        if (model != null) {
            //观点包名称
            String package_title = model.getTitle();
            //订阅数
            String order_count = SinaLcsUtil.NumberFormat(format_number(model.getCollect_num())
                    + format_number(model.getSub_num()));
            //查看数
            String view_count = SinaLcsUtil.NumberFormat(format_number(model.getView_num()));
            //理财师信息及头像
            MUserModel planner_info = model.getPlanner_info();
            String planner_name = "";
            String avatar_url = "";
            String organization = "";
            if (planner_info != null) {
                if (!TextUtils.isEmpty(planner_info.getName())) {
                    planner_name = planner_info.getName();
                }
                if (!TextUtils.isEmpty(planner_info.getImage())) {
                    avatar_url = planner_info.getImage();
                }
                if (!TextUtils.isEmpty(planner_info.getCompany_name())) {
                    organization = planner_info.getCompany_name();
                }
            }

            if (!TextUtils.isEmpty(avatar_url)) {
                imageLoader.displayImage(avatar_url, mLcsAvatarImageView, AppConfig.radiu_90_options);
            } else {
                mLcsAvatarImageView.setImageResource(R.drawable.default_share_image);
            }

            mMarkingIconImageView.setImageResource(R.drawable.icon_pkg_small);
            mRelationTitleTextView.setText(null == package_title ? "" : package_title);
            // Status and third line are hidden; the third line still receives its text below but
            // stays hidden.
            mStatusTextView.setVisibility(GONE);
            mPositionThreeTextView.setVisibility(GONE);

            //发布人：姓名（所属公司xxx）
            mPositionOneTextView.setText(mContext.getString(R.string.tv_name_and_company, planner_name, organization));
            //订阅数：22
            mPositionTwoTextView.setText(mContext.getString(R.string.lcs_personal_order, order_count));
            //查看数：33
            mPositionThreeTextView.setText(mContext.getString(R.string.pkg_viewpoint_num, view_count));
        }
    }

    //新观点分享卡片
    private void renderViewpointCard(MViewModel model) {
        // Renders a viewpoint card with the planner name and company on the first line and the
        // formatted publish date on the third line; status and second line are hidden.
        if (model != null) {
            //观点标题
            String viewpoint_title = model.getTitle();
            //观点查看数
            String view_count = model.getClick();
            //发表日期
            String release_date = model.getP_time();
            //理财师信息及头像
            MUserModel planner_info = model.getPlanner_info();
            String planner_name = "";
            String avatar_url = "";
            String organization = "";
            if (planner_info != null) {
                if (!TextUtils.isEmpty(planner_info.getName())) {
                    planner_name = planner_info.getName();
                }
                if (!TextUtils.isEmpty(planner_info.getImage())) {
                    avatar_url = planner_info.getImage();
                }
                if (!TextUtils.isEmpty(planner_info.getCompany_name())) {
                    organization = planner_info.getCompany_name();
                }
            }

            if (!TextUtils.isEmpty(avatar_url)) {
                imageLoader.displayImage(avatar_url, mLcsAvatarImageView, AppConfig.radiu_90_options);
            } else {
                mLcsAvatarImageView.setImageResource(R.drawable.default_share_image);
            }

            mMarkingIconImageView.setImageResource(R.drawable.icon_view_small);
            mRelationTitleTextView.setText(null == viewpoint_title ? "" : viewpoint_title);
            mStatusTextView.setVisibility(GONE);
            // The second line is hidden while the third is shown explicitly, since the views are
            // shared with the other card renderers.
            mPositionTwoTextView.setVisibility(GONE);
            mPositionThreeTextView.setVisibility(VISIBLE);

            //发布人：姓名（所属公司xxx）
            mPositionOneTextView.setText(mContext.getString(R.string.tv_name_and_company, planner_name, organization));
            //查看数：22
            mPositionTwoTextView.setText(mContext.getString(R.string.read_count, TextFormatUtils.numberFormat
                    (TextUtils.isEmpty(view_count) ? 0 : Integer.valueOf(view_count))));
            //发表日期:2017-10-10
            mPositionThreeTextView.setText(LcsUtil.formatTime(release_date));
        }
    }

    /**
     * Formats with two decimals, rounding half-up in the default locale, e.g. 3.14159 gives
     * "3.14"; the decimal separator follows the device locale.
     */
    public String formatFloatNumber(float value) {
        return String.format("%.2f", value);
    }

    /**
     * Builds the Triple DES key from the fixed string on every call and decodes the value; on
     * UnsupportedEncodingException it prints the trace and returns null, which callers pass to
     * setText or Float.valueOf.
     */
    private String decodeTripleDes(String str) {
        String decode = null;
        try {
            decode = TripleDes.decode(TripleDes.build3DesKey("YOUR_TRIPLE_DES_KEY"), str);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decode;
    }

    /**
     * Null or empty gives 0, "12" gives 12; any other non-numeric text, such as a space or "1.5",
     * throws NumberFormatException.
     */
    private int format_number(String count) {
        if (count != null && !count.equals("")) {
            return Integer.valueOf(count);
        } else {
            return 0;
        }
    }

    //问答分享卡片
    private void renderAskCard(MAskModel model) {
        // Renders an ask card: the question or answer text is the title, wrapped to two lines with
        // an end ellipsis, and the status and centre block are hidden.
        if (model != null) {
            //提问或回答内容
            String asked_content = model.getContent();
            //理财师头像
            String avatar_url = "";
            MUserModel planner_info = model.getPlanner_info();
            if (planner_info != null) {
                // The planner image may be null; the empty check below handles that by falling
                // back to the default image.
                avatar_url = planner_info.getImage();
            }

            if (!TextUtils.isEmpty(avatar_url)) {
                imageLoader.displayImage(avatar_url, mLcsAvatarImageView, AppConfig.radiu_90_options);
            } else {
                mLcsAvatarImageView.setImageResource(R.drawable.default_share_image);
            }

            mMarkingIconImageView.setImageResource(R.drawable.icon_ask_small);
            mRelationTitleTextView.setText(null == asked_content ? "" : asked_content);
            mRelationTitleTextView.setSingleLine(false);
            mRelationTitleTextView.setMaxLines(2);
            mRelationTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
            mStatusTextView.setVisibility(GONE);
            mCenterView.setVisibility(GONE);
        }
    }

    // 理财师动态内容处理
    private void renderDynamicCard(MPlanerDynamicModel dataBean) {
        // 加密数据，需要解密
        int is_encrypt = dataBean.getIs_encrypt();
        // Fills the trade card. Buys with a blank stock name hide the code row, blur the amount
        // and price and may show the peep hint; other buys show name, code, amount and price,
        // decoded when encrypted; sells show raw values plus single and plan profit. The position
        // lines below run for every type.
        String symbol = dataBean.getSymbol();
        int type = dataBean.getType();
        String deal_price = dataBean.getDeal_price();
        String deal_amount = dataBean.getDeal_amount();
        float wgt_before = dataBean.getWgt_before();
        float wgt_after = dataBean.getWgt_after();
        String c_time = dataBean.getC_time();
        String stock_name = dataBean.getStock_name();
        float single_profit = dataBean.getSingle_profit();
        float total_profit = dataBean.getTotal_profit();

        // Types other than 1 and 2 skip this block, so only the position weights are updated.
        switch (type) {
            case 1: // 买入

                // A blank stock name switches to the hidden-code layout, with blur icons and bare
                // labels in place of the amount and price.
                if (StringUtils.isBlank(stock_name)) {
                    ll_code_visible.setVisibility(GONE);
                    rl_code_invisible.setVisibility(VISIBLE);
                    MOptionModel optionModel = LcsUtil.getOptionsInfo(mContext);
                    // The peep hint shows only when the options exist and enable_peep is 1;
                    // missing options hide it.
                    if (optionModel != null && optionModel.getEnable_peep() == 1) {
                        // 当前打开了代码窥屏提示
                        iv_click_peep.setVisibility(VISIBLE);
                    } else {
                        iv_click_peep.setVisibility(GONE);
                    }

                    tv_stock_trade_amount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_code_blur, 0);
                    //买入：
                    tv_stock_trade_amount.setText("买入：");

                    tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_code_blur, 0);
                    //价格：
                    tv_price.setText("价格：");
                } else {
                    ll_code_visible.setVisibility(VISIBLE);
                    rl_code_invisible.setVisibility(GONE);
                    iv_click_peep.setVisibility(GONE);

                    // Drawables are cleared because the hidden-code branch sets blur icons on
                    // these same views.
                    tv_stock_trade_amount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    // is_encrypt == 1 decodes name, code, amount and price; the decoded price must
                    // parse as a float.
                    if (is_encrypt == 1) {//判断是否加密
                        tv_stock_name.setText(decodeTripleDes((stock_name)));
                        tv_stock_code.setText(decodeTripleDes((symbol)));
                        // 买入 xx股
                        tv_stock_trade_amount.setText(Html.fromHtml(mContext.getString(R.string.tv_buy_in, decodeTripleDes((deal_amount)) + "股")));
                        //价格 xx元
                        tv_price.setText(Html.fromHtml(mContext.getString(R.string.tv_price, formatFloatNumber(Float.valueOf(decodeTripleDes((deal_price)))) + "元")));
                    } else {
                        tv_stock_name.setText(stock_name);
                        tv_stock_code.setText(symbol);
                        // 买入 xx股
                        tv_stock_trade_amount.setText(Html.fromHtml(mContext.getString(R.string.tv_buy_in, deal_amount + "股")));
                        //价格 xx元
                        tv_price.setText(Html.fromHtml(mContext.getString(R.string.tv_price, formatFloatNumber(Float.valueOf(deal_price)) + "元")));
                    }
                }
                tv_stock_trade.setBackgroundResource(R.drawable.bg_red_selector);
                //跟买
                tv_stock_trade.setText(R.string.tv_follow_buy);

                // Profit lines are hidden for buys; the sell branch makes them visible again.
                tv_single_profit.setVisibility(GONE);
                tv_plan_profit.setVisibility(GONE);

                tv_trade_time.setText(Html.fromHtml(mContext.getString(R.string.tv_time, (c_time))));
                break;
            case 2: // 卖出
                // The sell branch always shows the code row and uses raw, undecoded values.
                ll_code_visible.setVisibility(VISIBLE);
                rl_code_invisible.setVisibility(GONE);
                iv_click_peep.setVisibility(GONE);

                tv_stock_name.setText(stock_name);
                tv_stock_code.setText(symbol);

                tv_stock_trade_amount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_stock_trade.setBackgroundResource(R.drawable.bg_green_selector);
                //跟卖
                tv_stock_trade.setText(R.string.tv_follow_sell);

                tv_stock_trade_amount.setText(Html.fromHtml(mContext.getString(R.string.tv_sell_out_with_space, deal_amount + "股")));
                tv_price.setText(Html.fromHtml(mContext.getString(R.string.tv_price_with_space, formatFloatNumber(Float.valueOf(deal_price)) + "元")));

                tv_single_profit.setVisibility(VISIBLE);
                tv_plan_profit.setVisibility(VISIBLE);

                // Profit above zero is red; zero or below is green, e.g. 0.0825 gives "8.25%" red
                // and 0 gives "0.00%" green.
                if (single_profit > 0) {
                    tv_single_profit.setText(Html.fromHtml(mContext.getString(R.string.tv_single_profit_red, formatFloatNumber(single_profit * 100F) + "%")));
                } else {
                    tv_single_profit.setText(Html.fromHtml(mContext.getString(R.string.tv_single_profit_green, formatFloatNumber(single_profit * 100F) + "%")));
                }

                if (total_profit > 0) {
                    tv_plan_profit.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_profit_red,
                            formatFloatNumber(total_profit * 100F) + "%")));
                } else {
                    tv_plan_profit.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_profit_green, formatFloatNumber(total_profit * 100F) + "%")));
                }

                tv_trade_time.setText(Html.fromHtml(mContext.getString(R.string.tv_time_with_space, (c_time))));
                break;
        }

        // Weights are fractions shown as percents, e.g. 0.2 and 0.35 give "20.00%" and "35.00%".
        tv_position_before.setText(formatFloatNumber(wgt_before * 100F) + "%");
        tv_position_after.setText(formatFloatNumber(wgt_after * 100F) + "%");
        // A rise shows "增" plus the difference in red with progress at the old weight and
        // secondary at the new one (0.2 to 0.35 gives 15.00%, progress 20, secondary 35). Equal or
        // falling weights take the green branch with the bars swapped (0.5 to 0.3 gives 20.00%,
        // progress 30, secondary 50). The int casts truncate, so 35.5 becomes 35.
        if (wgt_after > wgt_before) {
            tv_position_change.setText(Html.fromHtml(StringUtils.wrapWithColor("增" + formatFloatNumber((wgt_after - wgt_before) * 100F) + "%", "#ea5a3d")));

            progress_position.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.lcs_progressbar_red));
            progress_position.setMax(100);
            progress_position.setProgress((int) (wgt_before * 100F));
            progress_position.setSecondaryProgress((int) (wgt_after * 100F));
        } else {
            tv_position_change.setText(Html.fromHtml(StringUtils.wrapWithColor("减" + formatFloatNumber((wgt_before - wgt_after) * 100F) + "%", "#08c991")));

            progress_position.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.lcs_progressbar_green));
            progress_position.setMax(100);
            progress_position.setProgress((int) (wgt_after * 100F));
            progress_position.setSecondaryProgress((int) (wgt_before * 100F));
        }
    }

    @Override
    public void onClick(View v) {
        // The enter and exit tracing calls bracket the dispatch and run even when no listener is
        // set.
        NBSEventTraceEngine.onClickEventEnter(v, this);  // 统计代码
        if (talkDetailHeaderClickListener != null) {
            // Avatar and user-info clicks share INDEX_TO_LCS; unknown ids fall to default and
            // forward nothing.
            switch (v.getId()) {
                case R.id.iv_talk_avatar:
                case R.id.ll_user_info:
                    talkDetailHeaderClickListener.talkDetailItemClick(talkModel, INDEX_TO_LCS);
                    break;
                case R.id.ll_talk_report:
                    talkDetailHeaderClickListener.talkDetailItemClick(talkModel, INDEX_TO_REPORT);
                    break;
                case R.id.rl_group_content:
                    talkDetailHeaderClickListener.talkDetailItemClick(talkModel, INDEX_TO_COMMENT);
                    break;
                case R.id.tv_from_viewpoint:
                    talkDetailHeaderClickListener.talkDetailItemClick(talkModel, INDEX_TO_VIEW_PLAN);
                    break;
                case R.id.tv_talk_upvote:
                    talkDetailHeaderClickListener.talkDetailItemClick(talkModel, INDEX_TO_UPVOTE);
                    break;
                // Both card ids map to the share-card action.
                case R.id.layout_card://1.原卡片样式
                case R.id.share_layout://2.新卡片样式
                    talkDetailHeaderClickListener.talkDetailItemClick(talkModel, INDEX_TO_SHARE_CARD);
                    break;
                default:
                    break;
            }
        }
        NBSEventTraceEngine.onClickEventExit(); // 统计代码
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding while clicks still reach
     * onClick.
     */
    public void setTalkDetailHeaderClickListener(TalkDetailHeaderClickListener talkDetailHeaderClickListener) {
        this.talkDetailHeaderClickListener = talkDetailHeaderClickListener;
    }

    /**
     * Callback for header actions; type is one of the INDEX_ codes, and talkModel is the model
     * this header was built with.
     */
    public interface TalkDetailHeaderClickListener {
        void talkDetailItemClick(MTalkModel talkModel, int type);
    }
}
