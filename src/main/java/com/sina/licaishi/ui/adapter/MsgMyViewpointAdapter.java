/*
 * Binds the rows of a "my messages" list of viewpoints, each showing a title, summary, viewpoint
 * package name, time, industry label and the planner's avatar, name and company. getView fills a
 * recycled ViewpointTrendHolder from the MViewModel at that position and attaches three
 * UserClickListener instances, one per tappable area. No click navigates here. Each posts a
 * Message to the Handler given to the constructor, with what set to one of the INDEX_ constants
 * and obj set to the model, and that Handler decides what to open.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.model.MViewModel;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.StringUtils;

/**
 * Description : 我的消息-我的观点，观点包和计划
 */
public class MsgMyViewpointAdapter extends ListBaseAdapter<MViewModel> {
    private Context mContext;
    /**
     * Message codes for the three tappable areas: the viewpoint body, its package name and the
     * planner block.
     */
    public static final int INDEX_VIEWPOINT_DETAIL = 1;
    public static final int INDEX_VIEWPOINT_PKG_DETAIL = 2;
    public static final int INDEX_PLAN_PLANNER = 3;

    /**
     * Receives every click Message, so it must be non-null by the time a row is tapped.
     */
    private Handler mHandler;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;

    /**
     * Keeps the Handler for the click listeners and takes the shared ImageLoader instance once
     * rather than per row.
     */
    public MsgMyViewpointAdapter(Context context, Handler mHandler) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mHandler = mHandler;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewpointTrendHolder holder = null;
        if (convertView == null) {
            holder = new ViewpointTrendHolder();
            // Views are looked up once here and cached in the holder, which the tag keeps so later
            // recycling skips findViewById.
            convertView = mInflater.inflate(R.layout.item_msg_viewpoint_trend,
                    null);
            holder.mTrendTitleTextView = (TextView) convertView
                    .findViewById(com.sina.lcs.richstore.R.id.tv_title);
            holder.mTrendContentTextView = (TextView) convertView
                    .findViewById(R.id.tv_content);
            holder.mViewpointPkgTextView = (TextView) convertView
                    .findViewById(R.id.tv_point_bag);
            holder.mTrendReadNumTextView = (TextView) convertView
                    .findViewById(R.id.tv_read);
            holder.mDealTimeTextView = (TextView) convertView
                    .findViewById(R.id.tv_time);
            holder.mPlannerAvatarImageView = (ImageView) convertView
                    .findViewById(R.id.img_avatar);
            holder.mPlannerNameTextView = (TextView) convertView
                    .findViewById(R.id.tv_name);
            holder.mPlannerOrganizationTextView = (TextView) convertView
                    .findViewById(R.id.tv_commpany);
            holder.mIndustryTextView = (TextView) convertView
                    .findViewById(R.id.tv_ind_name);
            holder.mViewpointTrendItemLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_look_point);
            holder.mPlannerLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_planner_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewpointTrendHolder) convertView.getTag();
        }
        // A null item leaves the recycled row untouched, with the previous row's text and
        // listeners.
        final MViewModel viewModel = getItem(position);
        if (viewModel != null) {
            String p_time = viewModel.getP_time();
            String pkg_name = viewModel.getPkg_name();
            String title = viewModel.getTitle();
            String summary = viewModel.getSummary();
            int ind_id = viewModel.getInd_id();
            String p_name = viewModel.getP_name();
            String p_image = viewModel.getP_image();
            String p_company_name = viewModel.getP_company_name();
            holder.mTrendTitleTextView.setText(title);
            holder.mTrendContentTextView.setText(summary);
            holder.mViewpointPkgTextView.setText(pkg_name);
            // The read count is hidden on every row, so this layout never shows it in this list.
            holder.mTrendReadNumTextView.setVisibility(View.GONE);
            holder.mDealTimeTextView.setText(LcsUtil.formatTimeline(p_time));
            // Each planner field has a fallback, either the default avatar or "--", because a
            // recycled row would otherwise keep the previous planner's image and text.
            if (!StringUtils.isBlank(p_image)) {
                imageLoader
                        .displayImage(p_image, holder.mPlannerAvatarImageView,
                                AppConfig.radiu_90_options);
            } else {
                holder.mPlannerAvatarImageView
                        .setImageResource(R.drawable.avatar_default);
            }
            if (!StringUtils.isBlank(p_name)) {
                holder.mPlannerNameTextView.setText(p_name);
            } else {
                holder.mPlannerNameTextView.setText("--");
            }
            if (!StringUtils.isBlank(p_company_name)) {
                holder.mPlannerOrganizationTextView.setText(p_company_name);
            } else {
                holder.mPlannerOrganizationTextView.setText("--");
            }
            // Codes 1 to 8 map to fixed market names; 0, negative or larger codes show 未知.
            switch (ind_id) {
                case 1:// 1:'A股',
                    holder.mIndustryTextView.setText("A股");
                    break;
                case 2:// 2:'基金',
                    holder.mIndustryTextView.setText("基金");
                    break;
                case 3:// 3:'期货',
                    holder.mIndustryTextView.setText("期货");
                    break;
                case 4:// 4:'黄金',
                    holder.mIndustryTextView.setText("黄金");
                    break;
                case 5:// 5:'其他',
                    holder.mIndustryTextView.setText("其他");
                    break;
                case 6:// 6:'美股',
                    holder.mIndustryTextView.setText("美股");
                    break;
                case 7:// 7:'港股',
                    holder.mIndustryTextView.setText("港股");
                    break;
                case 8:// 8:'保险',
                    holder.mIndustryTextView.setText("保险");
                    break;
                default:
                    holder.mIndustryTextView.setText("未知");// 默认
                    break;

            }
            // New listeners are made on every bind so each one holds the model of the row now
            // shown; reusing the old ones would report a stale item.
            holder.mViewpointTrendItemLayout.setOnClickListener(new UserClickListener(viewModel, INDEX_VIEWPOINT_DETAIL));
            // The package name text is clickable on its own, separate from the body layout
            // registered above.
            holder.mViewpointPkgTextView.setOnClickListener(new UserClickListener(viewModel, INDEX_VIEWPOINT_PKG_DETAIL));
            holder.mPlannerLayout.setOnClickListener(new UserClickListener(viewModel, INDEX_PLAN_PLANNER));
        }
        return convertView;
    }

    @NBSInstrumented
    private class UserClickListener implements View.OnClickListener {
        /**
         * Fixed at creation, so the listener always reports the model it was bound with.
         */
        private MViewModel viewModel;
        private int index;// 点击的布局位置

        public UserClickListener(MViewModel viewModel, int index) {
            super();
            this.viewModel = viewModel;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // A fresh Message per click carries the area code in what and the model in obj.
            // sendMessage queues it, so the handling runs later on the Handler's looper thread
            // rather than inside onClick.
            Message msg = new Message();
            msg.what = index;
            msg.obj = viewModel;

            mHandler.sendMessage(msg);
            NBSEventTraceEngine.onClickEventExit();
        }

    }

    private class ViewpointTrendHolder {
        /**
         * 理财规划师的头像
         */
        ImageView mPlannerAvatarImageView;
        /**
         * 理财规划师的姓名
         */
        TextView mPlannerNameTextView;
        /**
         * 理财规划师的机构名称
         */
        TextView mPlannerOrganizationTextView;
        /**
         * 行业名称
         */
        TextView mIndustryTextView;
        /**
         * 理财规划师头像、姓名、机构整体布局
         */
        RelativeLayout mPlannerLayout;
        /**
         * 观点的标题
         */
        TextView mTrendTitleTextView;
        /**
         * 观点的内容
         */
        TextView mTrendContentTextView;
        /**
         * 观点的观点包
         */
        TextView mViewpointPkgTextView;
        /**
         * 观点的阅读数
         */
        TextView mTrendReadNumTextView;
        /**
         * 观点的生成日期
         */
        TextView mDealTimeTextView;
        /**
         * 观点整体布局
         */
        RelativeLayout mViewpointTrendItemLayout;

    }

}
