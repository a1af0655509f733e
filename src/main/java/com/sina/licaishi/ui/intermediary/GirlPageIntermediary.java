/*
 * Binds one row layout per model and opens a screen when a row is tapped. Unlike the message list
 * above, each model already holds its push target as a parsed PushTypeModel from getP, and the
 * row's own title and content are forwarded for link types. onBindViewHolder fills time, title,
 * sticky badge, image, summary and a trailing spacer, then installs a click listener that calls
 * dealTurn2Activity.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.uilib.adapter.BaseIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.model.MFinanceGirlBaseModel;
import com.sina.licaishi.model.PushTypeModel;
import com.sina.licaishi.ui.viewHolder.GirlPagePushViewHolder;
import com.sina.licaishi.util.MsgUtils;
import com.pelrezo.framework.util.DateUtils;

public class GirlPageIntermediary extends BaseIntermediary<MFinanceGirlBaseModel> {
    /**
     * Same display options as the message list: one placeholder for loading, empty and failed
     * images, both caches, and a corner radius of 0.
     */
    public static DisplayImageOptions girlOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_girl_msg_default)
            .showImageForEmptyUri(R.drawable.bg_girl_msg_default).showImageOnFail(R.drawable.bg_girl_msg_default).cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).displayer(new RoundedBitmapDisplayer(0)).build();
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private Context mContext;

    public GirlPageIntermediary(Context context) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(context);
        //获取ImageLoader实例
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * viewType is ignored; every row uses the single page layout.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new GirlPagePushViewHolder(inflater.inflate(R.layout.item_financegirl_page, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on getViewHolder creating only this holder type, and item must be
        // non-null because its getters are called directly.
        GirlPagePushViewHolder girlPageHolder = (GirlPagePushViewHolder) holder;
        MFinanceGirlBaseModel item = getItem(position);
        girlPageHolder.tv_time.setText(TextUtils.isEmpty(item.getSend_time()) ? "" : DateUtils.formatRelativeTimeWithYesterday(item.getSend_time()));
        girlPageHolder.tv_title.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        // Only an is_top of "2" shows the sticky badge; an empty or any other value hides it.
        if (!TextUtils.isEmpty(item.getIs_top())) {
            girlPageHolder.tv_sticky.setVisibility("2".equals(item.getIs_top()) ? View.VISIBLE : View.GONE);
        } else {
            girlPageHolder.tv_sticky.setVisibility(View.GONE);
        }
        // The title block is shown only together with an image; without one, both are hidden.
        if (!TextUtils.isEmpty(item.getImage())) {
            girlPageHolder.iv_image.setVisibility(View.VISIBLE);
            girlPageHolder.ll_title.setVisibility(View.VISIBLE);
            imageLoader.displayImage(item.getImage(), girlPageHolder.iv_image, girlOptions);
        } else {
            girlPageHolder.iv_image.setVisibility(View.GONE);
            girlPageHolder.ll_title.setVisibility(View.GONE);
        }
        girlPageHolder.tv_summary.setText(TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
        // The spacer appears only under the last row; e.g. with 5 items only position 4 shows it.
        // Setting it on every bind stops a recycled last-row holder from carrying the spacer to
        // another position.
        if (position == getItemCount() - 1) {
            girlPageHolder.v_empty.setVisibility(View.VISIBLE);
        } else {
            girlPageHolder.v_empty.setVisibility(View.GONE);
        }
        girlPageHolder.ll_rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v,this);
                if (item != null) {
                    dealTurn2Activity(item);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Title and content come from the row model itself, not from the push model, and only types 12
     * and 14 use them.
     */
    private void dealTurn2Activity(MFinanceGirlBaseModel item) {
        PushTypeModel pushTypeModel;
        pushTypeModel = item.getP();
        String cmtTitleStr = TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle();
        String content = TextUtils.isEmpty(item.getContent()) ? "" : item.getContent();
        if (pushTypeModel == null) {
            return;
        }
        // A t that is not a decimal integer string does nothing. Only types 1-17 (7
        // excluded) lead anywhere; any other value does nothing.
        int pushType;
        try {
            // Integer.valueOf also throws NumberFormatException for null, so a missing t ends here
            // too.
            pushType = Integer.valueOf(pushTypeModel.getT());
        } catch (NumberFormatException e) {
            return;
        }
        String pushId = pushTypeModel.getId();
        String pushUrl = pushTypeModel.getUrl();
        String keyword = pushTypeModel.getK();
        String plnId = pushTypeModel.getPln_id();
        // Types 1 to 17 map to the same calls as in the message list; 18 and above have no case
        // here.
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
            default:
                break;
        }

    }

}
