/*
 * Lists MViewModel search results as RecyclerView rows and sends each tap back to the owning
 * screen through a Handler. getViewHolder inflates one row layout into ViewpointHolder.
 * onBindViewHolder fills the title, summary, package name, read count, time and planner info,
 * substituting defaults for blank values, and attaches three listeners. Each tap sends a Message
 * whose what is INDEX_VIEWPOINT_DETAIL, INDEX_VIEWPOINT_PKG_DETAIL or INDEX_PLAN_PLANNER and whose
 * obj is the bound model. Codes 1 and 2 are also used by STopicAskAdapter, so a Handler that
 * receives from both must tell them apart by obj's type.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.caidao.fennenix_search_lib.R;

import com.android.uilib.adapter.BaseIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.DateUtils;

/**
 * 说明： T台搜索理财观点Adapter
 */

public class STopicViewpointAdapter extends BaseIntermediary<MViewModel> {

    private Context mContext;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;

    //跳转观点详情页面
    public static final int INDEX_VIEWPOINT_DETAIL = 1;
    //跳转打开观点包详情列表
    public static final int INDEX_VIEWPOINT_PKG_DETAIL = 2;
    //跳转打开理财师详情页
    public static final int INDEX_PLAN_PLANNER = 3;

    /**
     * Every click Message goes here, so it must be non-null or onClick throws
     * NullPointerException.
     */
    private Handler mHandler;//用于将点击事件返回给T台搜索主类

    public STopicViewpointAdapter(Context context, Handler handler) {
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
        View v = mInflater.inflate(R.layout.search_item_msg_viewpoint_trend, parent, false);
        return new ViewpointHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because getViewHolder creates only ViewpointHolder instances.
        ViewpointHolder mViewholder = (ViewpointHolder) holder;

        MViewModel mview = getItem(position);

        if (mview != null) {
            String viewTitle = mview.getTitle();
            String viewContent = mview.getSummary();
            String viewPkgName = mview.getPkg_name();
            String plannerAvatar = mview.getP_image();
            String plannerName = mview.getP_name();
            String plannerOrg = mview.getP_company_name();
            mview.getInd_name();
            String viewDealTime = mview.getP_time_first();
            String viewReadNum = mview.getClick();

            mViewholder.mTrendTitleTextView.setText(viewTitle);
            mViewholder.mTrendContentTextView.setText(viewContent);
            mViewholder.mViewpointPkgTextView.setText(viewPkgName);
            // The read count arrives as a String. A non-blank value is parsed with
            // Integer.valueOf, formatted by SinaLcsUtil.NumberFormat and placed in the
            // R.string.read_count template, while a blank value shows "0". Non-numeric or
            // out-of-range text throws NumberFormatException here, and nothing catches it.
            if (!StringUtils.isBlank(viewReadNum)) {
                mViewholder.mTrendReadNumTextView.setText(mContext.getString(R.string.read_count, "" + SinaLcsUtil.NumberFormat(Integer.valueOf(viewReadNum))));
            } else {
                mViewholder.mTrendReadNumTextView.setText(mContext.getString(R.string.read_count, "0"));
            }
            // The raw time string becomes a short relative label via DateUtils.
            mViewholder.mDealTimeTextView.setText(DateUtils.formatRelativeTimeShort(viewDealTime));

            // A blank avatar URL falls back to the default drawable, which also clears an image
            // left from a recycled row.
            if (!StringUtils.isBlank(plannerAvatar)) {
                imageLoader.displayImage(plannerAvatar, mViewholder.mPlannerAvatarImageView, AppConfig.radiu_90_options);
            } else {
                mViewholder.mPlannerAvatarImageView.setImageResource(R.drawable.avatar_default);
            }

            // A blank name or company shows "--", so a recycled row never keeps the previous
            // planner's text.
            if (!StringUtils.isBlank(plannerName)) {
                mViewholder.mPlannerNameTextView.setText(plannerName);
            } else {
                mViewholder.mPlannerNameTextView.setText("--");
            }

            if (!StringUtils.isBlank(plannerOrg)) {
                mViewholder.mPlannerOrganizationTextView.setText(plannerOrg);
            } else {
                mViewholder.mPlannerOrganizationTextView.setText("--");
            }

            // Each tap target gets its own code, and all three listeners carry the same model.
            mViewholder.mViewpointTrendItemLayout.setOnClickListener(new UserClickListener(mview, INDEX_VIEWPOINT_DETAIL));
            mViewholder.mViewpointPkgTextView.setOnClickListener(new UserClickListener(mview, INDEX_VIEWPOINT_PKG_DETAIL));
            mViewholder.mPlannerLayout.setOnClickListener(new UserClickListener(mview, INDEX_PLAN_PLANNER));
        }
    }

    /**
     * Turns a tap into a Message for mHandler; the NBS enter and exit calls bracket the work for
     * the monitoring library.
     */
    @NBSInstrumented
    private class UserClickListener implements View.OnClickListener {

        private int index;
        private MViewModel viewModel;

        public UserClickListener(MViewModel viewModel, int index) {
            this.viewModel = viewModel;
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // For example, tapping the package name sends what = 2 with the row's MViewModel as
            // obj; sendMessage queues it for the handler's thread.
            Message message = new Message();
            message.what = index;
            message.obj = viewModel;
            mHandler.sendMessage(message);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Caches the row's child views so binding does not repeat findViewById.
     */
    private class ViewpointHolder extends RecyclerView.ViewHolder {
        //观点标题
        TextView mTrendTitleTextView;
        //观点内容
        TextView mTrendContentTextView;
        //观点包名称
        TextView mViewpointPkgTextView;
        //观点阅读量
        TextView mTrendReadNumTextView;
        //观点更新时间或发布时间
        TextView mDealTimeTextView;

        //理财师头像
        ImageView mPlannerAvatarImageView;
        //理财师姓名
        TextView mPlannerNameTextView;
        //理财师公司
        TextView mPlannerOrganizationTextView;
        //观点跳转栏
        RelativeLayout mViewpointTrendItemLayout;
        //理财师跳转栏
        RelativeLayout mPlannerLayout;

        public ViewpointHolder(View view) {
            super(view);

            mTrendTitleTextView = (TextView) view.findViewById(R.id.tv_title);
            mTrendContentTextView = (TextView) view.findViewById(R.id.tv_content);
            mViewpointPkgTextView = (TextView) view.findViewById(R.id.tv_point_bag);
            mTrendReadNumTextView = (TextView) view.findViewById(R.id.tv_read);
            mDealTimeTextView = (TextView) view.findViewById(R.id.tv_time);

            mPlannerAvatarImageView = (ImageView) view.findViewById(R.id.img_avatar);
            mPlannerNameTextView = (TextView) view.findViewById(R.id.tv_name);
            mPlannerOrganizationTextView = (TextView) view.findViewById(R.id.tv_commpany);
            // These two layouts, along with the package name TextView, are the tap targets wired
            // in onBindViewHolder.
            mViewpointTrendItemLayout = (RelativeLayout) view.findViewById(R.id.rl_look_point);
            mPlannerLayout = (RelativeLayout) view.findViewById(R.id.rl_planner_info);
        }
    }
}
