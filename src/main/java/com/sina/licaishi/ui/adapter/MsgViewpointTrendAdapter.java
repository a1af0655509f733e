/*
 * Binds rows of a message list that report viewpoint updates, each row backed by a MsgModel.
 * getView parses the model's content_client JSON into the title, summary, package title, planner
 * avatar, name and company, plus an industry label mapped from ind_id, and formats p_time
 * separately. Recycled row views keep their looked-up children in a holder stored as the view's
 * tag. Clicks on three regions of a row (the viewpoint area, the package title and the planner
 * block) are not handled here: UserClickListener posts a Message to the Handler given to the
 * constructor, with what set to one of the three INDEX constants and obj set to the row's
 * MsgModel.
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
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.util.LcsUtil;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 观点动态的adapter
 */

@NBSInstrumented
public class MsgViewpointTrendAdapter extends ListBaseAdapter<MsgModel> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Receives every click Message from UserClickListener; whoever owns it has to handle what
     * values 1 to 3 and cast obj back to MsgModel.
     */
    private Handler mHandler;
    /**
     * Shared image loader instance, used for planner avatars and for cancelling a pending avatar
     * load on a recycled view.
     */
    private ImageLoader imageLoader;


    //查看观点详情
    public static final int INDEX_VIEWPOINT_DETAIL = 1;
    //查看观点包详情
    public static final int INDEX_VIEWPOINT_PKG_DETAIL = 2;
    //查看理财师详情
    public static final int INDEX_PLAN_PLANNER = 3;
    /**
     * The handler must be non-null, because each click calls sendMessage on it directly.
     */
    public MsgViewpointTrendAdapter(Context context,Handler handler){

        mContext = context;
        mInflater = LayoutInflater.from(context);
        mHandler = handler;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgViewpointTrendAdapter.ViewpointTrendHolder viewpointTrendHolder;
        // Finding the child views only when a row is first inflated and keeping them in the tag
        // lets recycled rows skip findViewById on every bind.
        if(convertView == null){
            viewpointTrendHolder = new MsgViewpointTrendAdapter.ViewpointTrendHolder();
            convertView = mInflater.inflate(R.layout.item_msg_viewpoint_trend,null);
            // The title id comes from the com.sina.lcs.richstore R class rather than this app's R,
            // so it has to match the id used in item_msg_viewpoint_trend or the lookup returns
            // null.
            viewpointTrendHolder.mTrendTitleTextView = (TextView) convertView.findViewById(com.sina.lcs.richstore.R.id.tv_title);
            viewpointTrendHolder.mTrendContentTextView = (TextView) convertView.findViewById(R.id.tv_content);
            viewpointTrendHolder.mViewpointPkgTextView = (TextView) convertView.findViewById(R.id.tv_point_bag);
            viewpointTrendHolder.mTrendReadNumTextView = (TextView) convertView.findViewById(R.id.tv_read);
            viewpointTrendHolder.mDealTimeTextView = (TextView) convertView.findViewById(R.id.tv_time);
            viewpointTrendHolder.mPlannerAvatarImageView = (ImageView) convertView.findViewById(R.id.img_avatar);
            viewpointTrendHolder.mPlannerNameTextView = (TextView) convertView.findViewById(R.id.tv_name);
            viewpointTrendHolder.mPlannerOrganizationTextView = (TextView) convertView.findViewById(R.id.tv_commpany);
            viewpointTrendHolder.mIndustryTextView = (TextView) convertView.findViewById(R.id.tv_ind_name);

            viewpointTrendHolder.mViewpointTrendItemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_look_point);
            viewpointTrendHolder.mPlannerLayout = (RelativeLayout) convertView.findViewById(R.id.rl_planner_info);
            convertView.setTag(viewpointTrendHolder);
        }else{
            viewpointTrendHolder = (MsgViewpointTrendAdapter.ViewpointTrendHolder) convertView.getTag();
        }
        MsgModel msgModel = getItem(position);
        if(msgModel != null) {
            String content_client = msgModel.getContent_client();
            String p_time = msgModel.getP_time();
            try {
                // content_client holds the row's details as a JSON string. Malformed JSON throws
                // JSONException, and the catch block binds placeholders instead.
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(content_client);
                if (jsonObject != null) {
                    // optString returns an empty string for a missing key, so absent fields bind
                    // as empty text; the blank checks below turn an empty name or company into
                    // "--".
                    String packageTitle = jsonObject.optString("package_title");
                    String viewTitle = jsonObject.optString("view_title");
                    String summary = jsonObject.optString("summary");
                    // optInt yields 0 when ind_id is missing or not numeric, which falls through
                    // to the default label in the switch below.
                    int indId = jsonObject.optInt("ind_id");
                    String plannerName = jsonObject.optString("planner_name");
                    String plannerImage = jsonObject.optString("planner_image");
                    String company = jsonObject.optString("company");

                    viewpointTrendHolder.mTrendTitleTextView.setText(viewTitle);
                    viewpointTrendHolder.mTrendContentTextView.setText(summary);
                    viewpointTrendHolder.mViewpointPkgTextView.setText(packageTitle);
                    // The read count is hidden in both the parsed and the failure branch, so a
                    // recycled row never shows one.
                    viewpointTrendHolder.mTrendReadNumTextView.setVisibility(View.GONE);
                    // The time comes from the model itself rather than from the JSON, so it is
                    // bound the same way even when parsing fails.
                    viewpointTrendHolder.mDealTimeTextView.setText(LcsUtil.formatTimeline(p_time));
                    //设置用户头像
                    if (!StringUtils.isBlank(plannerImage)) {
                        imageLoader.displayImage(plannerImage, viewpointTrendHolder.mPlannerAvatarImageView, AppConfig.radiu_90_options);
                    } else {
                        viewpointTrendHolder.mPlannerAvatarImageView.setImageResource(R.drawable.avatar_default);
                    }
                    //设置名称
                    if (!StringUtils.isBlank(plannerName)) {
                        viewpointTrendHolder.mPlannerNameTextView.setText(plannerName);
                    } else {
                        viewpointTrendHolder.mPlannerNameTextView.setText("--");
                    }

                    //设置所属公司名称
                    if (!StringUtils.isBlank(company)) {
                        viewpointTrendHolder.mPlannerOrganizationTextView.setText(company);
                    } else {
                        viewpointTrendHolder.mPlannerOrganizationTextView.setText("--");
                    }

                    //设置行业信息
                    switch (indId) {
                        case 1:
                            viewpointTrendHolder.mIndustryTextView.setText("A股");
                            break;
                        case 2:
                            viewpointTrendHolder.mIndustryTextView.setText("基金");
                            break;
                        case 3:
                            viewpointTrendHolder.mIndustryTextView.setText("期货");
                            break;
                        case 4:
                            viewpointTrendHolder.mIndustryTextView.setText("金银油");
                            break;
                        case 5:
                            viewpointTrendHolder.mIndustryTextView.setText("其他");
                            break;
                        case 6:
                            viewpointTrendHolder.mIndustryTextView.setText("美股");
                            break;
                        case 7:
                            viewpointTrendHolder.mIndustryTextView.setText("港股");
                            break;
                        case 8:
                            viewpointTrendHolder.mIndustryTextView.setText("保险");
                            break;
                        default:
                            viewpointTrendHolder.mIndustryTextView.setText("未知");
                            break;
                    }

                    // Listeners are rebuilt on every bind so that a recycled row reports its
                    // current MsgModel, not the one from the position it showed before.
                    viewpointTrendHolder.mViewpointTrendItemLayout.setOnClickListener(new MsgViewpointTrendAdapter.UserClickListener(msgModel, INDEX_VIEWPOINT_DETAIL));
                    viewpointTrendHolder.mViewpointPkgTextView.setOnClickListener(new MsgViewpointTrendAdapter.UserClickListener(msgModel, INDEX_VIEWPOINT_PKG_DETAIL));
                    viewpointTrendHolder.mPlannerLayout.setOnClickListener(new MsgViewpointTrendAdapter.UserClickListener(msgModel, INDEX_PLAN_PLANNER));
                }
            } catch (JSONException e) {
                // A parse failure is logged, and the row is bound with placeholders.
                e.printStackTrace();
                viewpointTrendHolder.mTrendTitleTextView.setText("");
                viewpointTrendHolder.mTrendContentTextView.setText("");
                viewpointTrendHolder.mViewpointPkgTextView.setText("");
                viewpointTrendHolder.mTrendReadNumTextView.setVisibility(View.GONE);
                viewpointTrendHolder.mDealTimeTextView.setText(LcsUtil.formatTimeline(p_time));
                // Cancels any avatar download started while this recycled view showed another row,
                // so a late result cannot overwrite the default avatar set next.
                imageLoader.cancelDisplayTask(viewpointTrendHolder.mPlannerAvatarImageView);
                viewpointTrendHolder.mPlannerAvatarImageView.setImageResource(R.drawable.avatar_default);
                viewpointTrendHolder.mPlannerNameTextView.setText("--");
                viewpointTrendHolder.mPlannerOrganizationTextView.setText("--");
                viewpointTrendHolder.mIndustryTextView.setText("未知");
                // Click listeners are still attached after a parse failure, so the row still sends
                // its model to the handler.
                viewpointTrendHolder.mViewpointTrendItemLayout.setOnClickListener(new MsgViewpointTrendAdapter.UserClickListener(msgModel, INDEX_VIEWPOINT_DETAIL));
                viewpointTrendHolder.mViewpointPkgTextView.setOnClickListener(new MsgViewpointTrendAdapter.UserClickListener(msgModel, INDEX_VIEWPOINT_PKG_DETAIL));
                viewpointTrendHolder.mPlannerLayout.setOnClickListener(new MsgViewpointTrendAdapter.UserClickListener(msgModel, INDEX_PLAN_PLANNER));
            }
        }
        return convertView;
    }


    /**
     * Cached child views of one row, created once per inflated view and reused through the view's
     * tag.
     */
    private class ViewpointTrendHolder {
        TextView mTrendTitleTextView;
        TextView mTrendContentTextView;
        TextView mViewpointPkgTextView;
        //查看理财师对应的观点阅读量
        TextView mTrendReadNumTextView;

        TextView mDealTimeTextView;
        //市场行业分类信息
        TextView mIndustryTextView;
        //理财师头像
        ImageView mPlannerAvatarImageView;

        //理财师姓名信息
        TextView mPlannerNameTextView;
        //理财师组织名称
        TextView mPlannerOrganizationTextView;

        RelativeLayout mViewpointTrendItemLayout;

        RelativeLayout mPlannerLayout;
    }

    /**
     * Carries one row's model and action code; each click becomes one Handler message, and the
     * receiver decides what to open.
     */
    @NBSInstrumented
    private class UserClickListener implements View.OnClickListener {

        private int index;
        private MsgModel msgModel;

        public UserClickListener(MsgModel msgModel,int index){
            this.msgModel = msgModel;
            this.index = index;
        }
        @Override
        public void onClick(View v) {
            // The enter and exit calls to the trace engine bracket the whole click, including the
            // message dispatch.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            Message message = new Message();
            message.what = index;
            message.obj=msgModel;
            mHandler.sendMessage(message);
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
