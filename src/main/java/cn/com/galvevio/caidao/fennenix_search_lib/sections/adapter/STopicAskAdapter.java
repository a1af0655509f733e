/*
 * Shows MAskModel search results as RecyclerView rows and sends each tap back to the owning screen
 * through a Handler. getViewHolder inflates one row layout and wraps it in AskHolder, which finds
 * the row's child views once. onBindViewHolder fills those views from the item at the given
 * position and attaches two click listeners. Each tap becomes a Message whose what is
 * INDEX_ASK_DETAIL or INDEX_PLANNER_PAGE and whose obj is the bound model. The receiving Handler
 * must therefore switch on those two codes and cast obj back to MAskModel.
 */
package cn.com.galvevio.caidao.fennenix_search_lib.sections.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.caidao.fennenix_search_lib.R;

import com.android.uilib.adapter.BaseIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.DateUtils;

/**
 * 说明： T台搜索话题Adapter
 */

public class STopicAskAdapter extends BaseIntermediary<MAskModel> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Shared ImageLoader instance; it fetches avatar URLs into the row's ImageView.
     */
    private ImageLoader imageLoader;

    //跳转打开话题页面
    public static final int INDEX_ASK_DETAIL = 1;
    //跳转打开理财师详情
    public static final int INDEX_PLANNER_PAGE = 2;

    /**
     * Every click Message goes here, so it must be non-null or onClick throws
     * NullPointerException.
     */
    private Handler mHandler;//用于将点击事件返回给搜索主类

    public STopicAskAdapter(Context context, Handler handler) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mHandler = handler;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; viewType is ignored
        // since there is only one row kind.
        View v = mInflater.inflate(R.layout.search_item_topic_ask, parent, false);
        return new AskHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because getViewHolder creates only AskHolder instances.
        AskHolder askHolder = (AskHolder) holder;

        MAskModel mask = getItem(position);
        if (mask != null) {
            String content = mask.getContent();
            String plannerAvatar = mask.getP_image();
            String userName = mask.getP_name();
            String company_name = mask.getP_company_name();
            String answer_timeStr = mask.getAnswer_time();

            askHolder.mAskTextView.setText(content);

            // A blank avatar URL falls back to the bundled default drawable; setting it explicitly
            // also replaces an image left over from a recycled row.
            if (!StringUtils.isBlank(plannerAvatar)) {
                imageLoader.displayImage(plannerAvatar, askHolder.mPlannerAvatarImageView, AppConfig.radiu_90_options);
            } else {
                askHolder.mPlannerAvatarImageView.setImageResource(R.drawable.avatar_default);
            }

            askHolder.mPlannerNameTextView.setText(userName);
            askHolder.mPlannerCompanyTextView.setText(company_name);
            // The raw answer time string is turned into a short relative label by DateUtils.
            askHolder.mAskTimeTextView.setText(DateUtils.formatRelativeTimeShort(answer_timeStr));

            // New listeners are made on every bind so each captures the model now at this
            // position; both carry the same model and differ only in the code they send.
            askHolder.mAskLayout.setOnClickListener(new UserClickListener(mask, INDEX_ASK_DETAIL));
            askHolder.mPlannerLayout.setOnClickListener(new UserClickListener(mask, INDEX_PLANNER_PAGE));
        }
    }

    /**
     * Turns a tap into a Message for mHandler; the NBS enter and exit calls bracket the work for
     * the monitoring library.
     */
    @NBSInstrumented
    private class UserClickListener implements View.OnClickListener {

        private int index;
        private MAskModel askModel;

        public UserClickListener(MAskModel askModel, int index) {
            this.askModel = askModel;
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // For example, tapping the planner area sends what = 2 with that row's model as obj;
            // sendMessage queues it, so the receiver handles it after this click returns.
            Message message = new Message();
            message.what = index;
            message.obj = askModel;
            mHandler.sendMessage(message);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Holds the row's child views so binding does not repeat findViewById.
     */
    private class AskHolder extends RecyclerView.ViewHolder {

        View mTopLine;
        TextView mAskTextView;
        ImageView mPlannerAvatarImageView;
        TextView mPlannerNameTextView;
        TextView mPlannerCompanyTextView;
        TextView mAskTimeTextView;

        LinearLayout mAskLayout;
        LinearLayout mPlannerLayout;

        public AskHolder(View view) {
            super(view);

            mTopLine = view.findViewById(R.id.view_top_line);
            mAskTextView = (TextView) view.findViewById(R.id.tv_ask_content);
            mPlannerAvatarImageView = (ImageView) view.findViewById(R.id.iv_planner_avatar);
            mPlannerNameTextView = (TextView) view.findViewById(R.id.tv_planner_name);
            mPlannerCompanyTextView = (TextView) view.findViewById(R.id.tv_planner_company);
            mAskTimeTextView = (TextView) view.findViewById(R.id.tv_time);

            // These two layouts are the tap targets wired in onBindViewHolder.
            mAskLayout = (LinearLayout) view.findViewById(R.id.ll_ask);
            mPlannerLayout = (LinearLayout) view.findViewById(R.id.ll_planner);
        }
    }
}
