/*
 * Turns a list of MViewModel items into rows of item_msg_viewpoint_trend, and keeps each row's
 * child views in a holder stored as the row's tag so a recycled row skips the lookups. Each bind
 * fills in the title, summary, package name, read count, formatted time, planner avatar, name,
 * organization and industry, and puts defaults in place of blank planner fields. Taps on the
 * package label and on the planner area are not handled here. They are posted as Messages to the
 * Handler given to the constructor, with what set to an INDEX_ constant and obj set to that row's
 * model, and the owning screen decides what to open.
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
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.StringUtils;

/**
 * 专题下的观点列表adapter
 */
public class TopicViewpointAdapter extends ListBaseAdapter<MViewModel> {
    private LayoutInflater mInflater;

    private Context mContext;
    private ImageLoader imageLoader;

    /**
     * Codes placed in Message.what for the handler to switch on; getView attaches 2 to the package
     * label and 3 to the planner area.
     */
    public final static int INDEX_VIEWPOINT_DETAIL = 1;
    public final static int INDEX_VIEWPOINT_PKG_DETAIL = 2;
    public final static int INDEX_PLAN_PLANNER = 3;

    /**
     * Receives every click Message from UserClickListener, so it must be non-null by the time a
     * row is tapped.
     */
    private android.os.Handler mHandler;

    public TopicViewpointAdapter(Context context, android.os.Handler handler) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mHandler = handler;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(int position, View converView, ViewGroup arg2) {
        // Views are inflated and looked up only when the list offers no view to recycle; a
        // recycled view already carries its holder as its tag.
        ViewpointHolder holder = null;
        if (converView == null) {
            holder = new ViewpointHolder();
            converView = mInflater.inflate(R.layout.item_msg_viewpoint_trend, null);
            // The title id comes from a different module's R class, so item_msg_viewpoint_trend
            // must contain a view with that id.
            holder.mTrendTitleTextView = (TextView) converView.findViewById(com.sina.lcs.richstore.R.id.tv_title);
            holder.mTrendContentTextView = (TextView) converView.findViewById(R.id.tv_content);
            holder.mViewpointPkgTextView = (TextView) converView.findViewById(R.id.tv_point_bag);
            holder.mTrendReadNumTextView = (TextView) converView.findViewById(R.id.tv_read);
            holder.mDealTimeTextView = (TextView) converView.findViewById(R.id.tv_time);
            holder.mPlannerAvatarImageView = (ImageView) converView.findViewById(R.id.img_avatar);
            holder.mPlannerNameTextView = (TextView) converView.findViewById(R.id.tv_name);
            holder.mPlannerOrganizationTextView = (TextView) converView.findViewById(R.id.tv_commpany);
            holder.mIndustryTextView = (TextView) converView.findViewById(R.id.tv_ind_name);

            holder.mViewpointTrendItemLayout = (RelativeLayout) converView.findViewById(R.id.rl_look_point);
            holder.mPlannerLayout = (RelativeLayout) converView.findViewById(R.id.rl_planner_info);
            converView.setTag(holder);
        } else {
            holder = (ViewpointHolder) converView.getTag();
        }
        MViewModel model = getItem(position);
        // With a null model the views are left as they are, so a recycled row keeps showing the
        // item it last displayed.
        if (model != null) {
            String p_nickname = model.getTitle();
            String t_content = model.getSummary();
            String pkg_name = model.getPkg_name();
            String p_image = model.getP_image();
            String p_name = model.getP_name();
            String p_company_name = model.getP_company_name();
            String ind_name = model.getInd_name();
            String p_time_first = model.getP_time_first();
            String read_volume = model.getClick();

            holder.mTrendTitleTextView.setText(p_nickname);
            holder.mTrendContentTextView.setText(t_content);
            holder.mViewpointPkgTextView.setText(pkg_name);
            //阅读量
            if (!StringUtils.isBlank(read_volume)) {
                // read_volume must be decimal integer text for Integer.valueOf; the parsed number
                // goes through SinaLcsUtil.NumberFormat before it fills the read_count
                // placeholder, and blank input shows "0".
                holder.mTrendReadNumTextView.setText(mContext.getString(R.string.read_count, "" + SinaLcsUtil.NumberFormat(Integer.valueOf(read_volume))));
            } else {
                holder.mTrendReadNumTextView.setText(mContext.getString(R.string.read_count, "0"));
            }
            holder.mDealTimeTextView.setText(LcsUtil.formatTimeline(p_time_first));

            //显示图标
            if (!StringUtils.isBlank(p_image)) {
                // The explicit fallback to avatar_default matters because rows are reused; without
                // it a blank p_image would leave the previous item's avatar on screen.
                imageLoader.displayImage(p_image, holder.mPlannerAvatarImageView, AppConfig.radiu_90_options);
            } else {
                holder.mPlannerAvatarImageView.setImageResource(R.drawable.avatar_default);
            }
            //显示姓名
            if (!StringUtils.isBlank(p_name)) {
                holder.mPlannerNameTextView.setText(p_name);
            } else {
                // "--" overwrites any name left from the row's previous item.
                holder.mPlannerNameTextView.setText("--");
            }
            //显示公司名称
            if (!StringUtils.isBlank(p_company_name)) {
                holder.mPlannerOrganizationTextView.setText(p_company_name);
            } else {
                holder.mPlannerOrganizationTextView.setText("--");
            }

            holder.mIndustryTextView.setText(ind_name);


            // New listeners are attached on every bind so that each one holds the model now at
            // this position, not the one from when the row was first created.
            holder.mViewpointPkgTextView.setOnClickListener(new UserClickListener(model, INDEX_VIEWPOINT_PKG_DETAIL));

            holder.mPlannerLayout.setOnClickListener(new UserClickListener(model, INDEX_PLAN_PLANNER));

        }

        return converView;
    }

    /**
     * Cached child views of one row, filled once at inflation and reused on later binds.
     */
    private class ViewpointHolder {
        TextView mTrendTitleTextView;
        TextView mTrendContentTextView;
        TextView mViewpointPkgTextView;
        TextView mTrendReadNumTextView;
        TextView mDealTimeTextView;

        ImageView mPlannerAvatarImageView;
        TextView mPlannerNameTextView;
        TextView mPlannerOrganizationTextView;
        TextView mIndustryTextView;
        RelativeLayout mViewpointTrendItemLayout;
        RelativeLayout mPlannerLayout;
    }

    /**
     * Converts a tap into a Message that carries the bound model and the index it was created
     * with, and hands it to the adapter's handler.
     */
    @NBSInstrumented
    private class UserClickListener implements View.OnClickListener {

        private MViewModel viewModel;
        private int index;

        public UserClickListener(MViewModel viewModel, int index) {
            this.viewModel = viewModel;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            Message message = new Message();
            message.what = index;
            message.obj = viewModel;
            // sendMessage only queues the message, so the handler runs it later on its own Looper
            // thread, after this click returns.
            mHandler.sendMessage(message);
            NBSEventTraceEngine.onClickEventExit();
        }

    }
}
