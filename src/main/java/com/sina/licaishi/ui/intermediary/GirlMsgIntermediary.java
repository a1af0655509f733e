/*
 * Adapts a list of message models into two RecyclerView row layouts and routes row clicks to other
 * screens. Each model's content_client JSON is parsed into a PushTypeModel separately in
 * getItemViewType, in each bind method and again on click. A non-empty image picks the image-text
 * row and anything else the session row. The bind methods fill time, title, summary or styled
 * message text, and the click listeners pass the model to dealTurn2Activity, which switches on the
 * numeric t field to a MsgUtils or ActivityUtils navigation call. The only shared state is the
 * context, inflater and image loader set in the constructor.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.uilib.adapter.BaseIntermediary;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.model.MFinanceGirlMsgBaseModel;
import com.sina.licaishi.model.PushTypeModel;
import com.sina.licaishi.ui.activity.GirlFlexibleSpaceActivity;
import com.sina.licaishi.ui.viewHolder.GirlMsgImagePushViewHolder;
import com.sina.licaishi.ui.viewHolder.GirlMsgSessionPushViewHolder;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.MsgUtils;
import com.pelrezo.framework.util.DateUtils;

/**
 * Nothing parsed is cached, so every bind and every click decodes the same content_client string
 * again.
 */
@NBSInstrumented
public class GirlMsgIntermediary extends BaseIntermediary<MFinanceGirlMsgBaseModel> {
    /**
     * View type ids returned by getItemViewType and switched on in getViewHolder; any other value
     * also gets the session layout.
     */
    private static final int TYPE_IMAGE_TEXT = 0;
    private static final int TYPE_SESSION = 1;
    /**
     * Shared display options for row images: one placeholder drawable for loading, empty URI and
     * failure, memory and disk caching, EXIF orientation honoured, and a corner radius of 0.
     */
    public static DisplayImageOptions girlOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.bg_girl_msg_default).showImageForEmptyUri(R.drawable.bg_girl_msg_default).showImageOnFail(R.drawable.bg_girl_msg_default).cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).displayer(new RoundedBitmapDisplayer(0)).build();
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private Context mContext;

    /**
     * Keeps the context for resources and navigation, and builds the inflater once so
     * getViewHolder does not look it up for each row.
     */
    public GirlMsgIntermediary(Context context) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(context);
        //获取ImageLoader实例
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getItemViewType(int position) {
        // gson is always a Gson here, so the ternary always takes the instrumentation branch; if
        // the parse yields null, an empty model stands in, whose empty image sends the row to
        // TYPE_SESSION.
        Gson gson = new Gson();
        String content_client = getItem(position).getContent_client();
        PushTypeModel item = !(gson instanceof Gson) ? gson.fromJson(content_client,PushTypeModel.class): NBSGsonInstrumentation.fromJson(gson,content_client,PushTypeModel.class);
        if (item == null) {
            item = new PushTypeModel();
        }
        // The image URL alone decides the layout; e.g. a model with a title and content but no
        // image is rendered as a session row.
        if (item != null && !TextUtils.isEmpty(item.getImage())) {
            return TYPE_IMAGE_TEXT;
        } else {
            return TYPE_SESSION;
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row view itself.
        switch (viewType) {
            case TYPE_IMAGE_TEXT: {
                return new GirlMsgImagePushViewHolder(inflater.inflate(R.layout.item_financegirl_msg_image, parent, false));
            }
            case TYPE_SESSION:
            default:
                return new GirlMsgSessionPushViewHolder(inflater.inflate(R.layout.item_financegirl_msg_session, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's runtime class rather than the view type, so it relies on
        // getViewHolder pairing each type with its holder class.
        if (holder instanceof GirlMsgImagePushViewHolder) {
            setImageTextViewHolder((GirlMsgImagePushViewHolder) holder, position);
        } else if (holder instanceof GirlMsgSessionPushViewHolder) {
            setSessionViewHolder((GirlMsgSessionPushViewHolder) holder, position);
        }
    }

    /**
     * Every field is set on each bind, so a recycled holder keeps nothing from the position it
     * showed before.
     */
    private void setImageTextViewHolder(GirlMsgImagePushViewHolder holder, int position) {
        MFinanceGirlMsgBaseModel item = getItem(position);
        if (item != null) {
            Gson gson = new Gson();
            String content_client = item.getContent_client();
            PushTypeModel msgDetail = !(gson instanceof Gson) ? gson.fromJson(content_client,PushTypeModel.class): NBSGsonInstrumentation.fromJson(gson,content_client,PushTypeModel.class);
            if (msgDetail == null) {
                msgDetail = new PushTypeModel();
            }
            //时间
            String msgTime = item.getP_time();
            // Shows the publish time relative to now through DateUtils; an empty time clears the
            // field.
            holder.tv_msg_time.setText(TextUtils.isEmpty(msgTime) ? "" : DateUtils.formatRelativeTimeWithYesterday(msgTime));
            //标题
            if (msgDetail != null) {
                holder.tv_title.setText(TextUtils.isEmpty(msgDetail.getTitle()) ? "" : msgDetail.getTitle());
            }
            //日期
            String p_time = item.getP_time();
            // Builds the month/day label from fixed offsets: characters 5-6 are the month and 8-9
            // the day, so p_time needs at least ten characters in yyyy-MM-dd order, or substring
            // throws.
            holder.tv_time.setText(TextUtils.isEmpty(p_time) ? "" : p_time.substring(5, 7) + "月" + p_time.substring(8, 10) + "日");
            //图片
            if (msgDetail != null && !TextUtils.isEmpty(msgDetail.getImage())) {
                holder.iv_image.setVisibility(View.VISIBLE);
                holder.tv_title.setVisibility(View.VISIBLE);
                imageLoader.displayImage(msgDetail.getImage(), holder.iv_image, girlOptions);
            } else {
                holder.iv_image.setVisibility(View.GONE);
                holder.tv_title.setVisibility(View.GONE);
            }
            //详情
            if (msgDetail != null) {
                holder.tv_summary.setText(TextUtils.isEmpty(msgDetail.getContent()) ? "" : msgDetail.getContent());
            }
            // The listener captures this position's item; replacing it on each bind keeps a
            // recycled row from opening the previous item's target.
            holder.ll_rootview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (item != null) {
                        dealTurn2Activity(item);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * Fills the session row: the time, then message text that may be restyled with a details label
     * depending on the push type.
     */
    private void setSessionViewHolder(GirlMsgSessionPushViewHolder holder, int position) {
        MFinanceGirlMsgBaseModel item = getItem(position);
        if (item != null) {
            Gson gson = new Gson();
            String content_client = item.getContent_client();
            PushTypeModel msgDetail = !(gson instanceof Gson) ? gson.fromJson(content_client,PushTypeModel.class): NBSGsonInstrumentation.fromJson(gson,content_client,PushTypeModel.class);
            if (msgDetail == null) {
                msgDetail = new PushTypeModel();
            }
            String msgTime = item.getP_time();
            holder.tv_msg_time.setText(TextUtils.isEmpty(msgTime) ? "" : DateUtils.formatRelativeTimeWithYesterday(msgTime));
            // Plain text is set first on every bind, so a recycled row drops spans left by an
            // earlier item; the switch below can only overwrite it with styled text.
            holder.tv_msg.setText(TextUtils.isEmpty(msgDetail.getContent()) ? "" : msgDetail.getContent());
            //添加跳转
            if (msgDetail.getT() != null && msgDetail.getT().matches("\\d+") && msgDetail.getContent() != null) {
                // A t that is not a decimal integer string keeps the plain text.
                int parseInt = Integer.parseInt(msgDetail.getT());
                // Types 1, 2, 13, 15 and 16 open a screen that takes no id, so they always get the
                // details label.
                switch (parseInt) {
                    case 1://跳转到计划条
                    case 2://跳转到最新观点
                    case 13://跳转到问答列表
                    case 15://跳转到在线直播列表
                    case 16://跳转到贵金属页
                        addGuideForMsg(holder.tv_msg, msgDetail.getContent());
                        break;
                    // The search type shows the label only with a keyword; without one, the plain
                    // text set above stays.
                    case 11: //搜索跳转
                        if (!TextUtils.isEmpty(msgDetail.getK())) {
                            addGuideForMsg(holder.tv_msg, msgDetail.getContent());
                        }
                        break;
                    default:
                        // Every other type, unknown numbers included, gets the label only if it
                        // carries a url or an id; e.g. type 3 with an id is labelled, while a type
                        // with neither gets the 14dp black plain styling.
                        if (TextUtils.isEmpty(msgDetail.getUrl()) && TextUtils.isEmpty(msgDetail.getId())) {
                            setNormalMsg(holder.tv_msg, msgDetail.getContent());
                        } else {
                            addGuideForMsg(holder.tv_msg, msgDetail.getContent());
                        }
                        break;
                }
            }
            // Tapping the avatar only records the trace enter and exit; it opens nothing.
            holder.iv_finance_girl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // Only the message text opens the target in this row, while the image row makes its
            // whole root view clickable.
            holder.tv_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (item != null) {
                        dealTurn2Activity(item);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * Appends three spaces and a four-character label, a 7-character tail, so all spans count back
     * from the end. For msg "Hi" the length is 9: 0-2 is the message (14dp, black), 4-5 is the
     * third space replaced by the icon, and 5-9 is the label (14dp, blue); the first two spaces
     * get no span.
     */
    private void addGuideForMsg(TextView tv_msg, String msg) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(msg + "   " + "查看详情");
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_timeline_card);
        // An ImageSpan draws only within the drawable's bounds; the intrinsic size keeps the icon
        // unscaled.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The true flag makes AbsoluteSizeSpan read 14 as dp, not pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableString.length() - 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.lcs_black)), 0, spannableString.length() - 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), spannableString.length() - 5, spannableString.length() - 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), spannableString.length() - 4, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_blue)), spannableString.length() - 4, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_msg.setText(spannableString);
    }

    /**
     * Applies the same 14dp black style as the message part of addGuideForMsg but adds no label,
     * so the labelled and plain rows match in look.
     */
    private void setNormalMsg(TextView tv_msg, String msg) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(msg);
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.lcs_black)), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_msg.setText(spannableString);
    }

    private void turn2FinanceGirlPage() {
        Intent intent = new Intent(mContext, GirlFlexibleSpaceActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Parses the item's JSON again on each click; a null model or a t that is null or not all
     * digits opens nothing.
     */
    private void dealTurn2Activity(MFinanceGirlMsgBaseModel item) {
        if (item == null) {
            return;
        }
        PushTypeModel pushTypeModel;
        Gson gson = new Gson();
        String content_client = item.getContent_client();
        pushTypeModel = !(gson instanceof Gson) ? gson.fromJson(content_client,PushTypeModel.class): NBSGsonInstrumentation.fromJson(gson,content_client,PushTypeModel.class);
        if (pushTypeModel == null || pushTypeModel.getT() == null || !pushTypeModel.getT().matches("\\d+")) {
            return;
        }
        // Empty title and content become empty strings; only types 12 and 14 pass them on.
        String cmtTitleStr = TextUtils.isEmpty(pushTypeModel.getTitle()) ? "" : pushTypeModel.getTitle();
        String content = TextUtils.isEmpty(pushTypeModel.getContent()) ? "" : pushTypeModel.getContent();
        int pushType = Integer.valueOf(pushTypeModel.getT());
        String pushId = pushTypeModel.getId();
        String pushUrl = pushTypeModel.getUrl();
        String keyword = pushTypeModel.getK();
        String plnId = pushTypeModel.getPln_id();
        // Type 7 has no case and reaches default; case 23 also runs on into default, which only
        // breaks.
        switch (pushType) {
            case 1:// 计划条
                MsgUtils.turn2PlanCollectActivity(mContext);
                break;
            case 2:// 最新观点
                MsgUtils.turn2BuyLookPointActivity(mContext);
                break;
            case 3:// 套餐详情
                MsgUtils.turn2PkgDetailActivity(mContext, pushId);
                break;
            case 4:// 计划观点
                MsgUtils.turn2ViewDetailActivity(mContext, pushId);
                break;
            case 5:// 理财师个人主页
                MsgUtils.turn2PlanerDetailActivity(mContext, pushId);
                break;
            case 6:// 计划动态
                MsgUtils.turn2PlanTalkActivity(mContext, pushId, plnId);
                break;
            case 8:// 问答详情
                MsgUtils.turn2AskDetailActivity(mContext, pushId);
                break;
            case 9:// 话题详情
                MsgUtils.turn2TalkTopicDetailActivity(mContext, pushId);
                break;
            case 10:// 理财师个性化首页
                MsgUtils.turn2PlannerActivity(mContext, pushId);
                break;
            case 11:// 搜索结果页
                MsgUtils.turn2SearchResultActivity(mContext, keyword);
                break;
            case 12:// 公告(url链接内收藏)
                MsgUtils.turn2LinkDetailActivity(mContext, pushUrl, cmtTitleStr, content);
                break;
            case 13:// 问答root列表
                MsgUtils.turnAskRootListActivity(mContext);
                break;
            case 14:// 带有图片的url链接内收藏
                MsgUtils.turn2ImageLinkDetailActivity(mContext, pushUrl, cmtTitleStr, content);
                break;
            case 15:// 在线直播列表

                MsgUtils.turn2LcsLiveActivity(mContext);
                break;
            case 16:// 贵金属页面
                MsgUtils.turn2LcsGoldSilverActivity(mContext);
                break;
            case 17:// 现金类回馈界面
                MsgUtils.turn2CashMainActivity(mContext);
                break;
            case 18: //赛事
                MsgUtils.turn2ContestInvitationActivity(mContext);
                break;
            case 19: //赛事消息落地页
                // Types 19 and 20 need the id as decimal integer text, because Integer.parseInt
                // throws NumberFormatException otherwise, null included.
                MsgUtils.turn2PlayerListRankActivity(mContext, Integer.parseInt(pushId));
                break;
            case 20: //赛事-查看更多
                MsgUtils.turn2PlayerDynamicH5Activity(mContext, Integer.parseInt(pushId));
                break;
            case 21: //跳转到策略圈
                MsgUtils.turn2LcsPersonCircleActivity(mContext, pushId);
                break;
            case 22://跳转商城
                // Types 22 and 23 go through ActivityUtils with the context from getContext(), and
                // both helpers do nothing when it is null.
                turnRichStore(getContext());
                break;
            case 23://跳转会员
                turnMemberPlus(getContext());

            default:
                break;
        }

    }

    private void turnMemberPlus(Context context) {
        if (context != null) {
            ActivityUtils.turnMemberPlus(context);
        }
    }

    private void turnRichStore(Context context) {
        if (context != null) {
            ActivityUtils.turnRichStore(context);
        }
    }


}
