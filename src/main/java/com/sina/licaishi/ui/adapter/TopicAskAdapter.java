/*
 * Binds question items to list rows. Each row shows the question text, the answering planner's
 * avatar, name and company, and the formatted answer time. Rows are reused through a holder kept
 * in the view tag, so each bind has to overwrite every field the row shows. Taps on the question
 * area or the planner area are not handled here. Each tap posts a Message to the Handler given at
 * construction, with what set to INDEX_ASK_DETAIL or INDEX_PLANNER_PAGE and obj set to the tapped
 * item.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.StringUtils;

public class TopicAskAdapter extends ListBaseAdapter<MAskModel> {

    /**
     * Message.what codes for the two tappable areas. They must stay distinct so the receiver can
     * tell which area was tapped.
     */
    public static final int INDEX_ASK_DETAIL = 1;
    public static final int INDEX_PLANNER_PAGE = 2;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Every click Message goes to this handler, and it is never null-checked, so a null handler
     * fails on the first tap.
     */
    private Handler mHandler;

    private ImageLoader imageLoader;

    public TopicAskAdapter(Context context, Handler handler) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mHandler = handler;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AskHolder holder = null;
        // The first use inflates the layout and caches its child views in a holder. A recycled row
        // skips the lookups by reading the holder back from its tag.
        if (convertView == null) {
            holder = new AskHolder();
            // With a null parent, the root's layout parameters are not resolved against the list.
            convertView = mInflater.inflate(R.layout.item_topic_ask, null);
            holder.mTopLine = convertView.findViewById(R.id.view_top_line);
            holder.mAskTextView = (TextView) convertView.findViewById(R.id.tv_ask_content);
            holder.mPlannerAvatarImageView = (ImageView) convertView.findViewById(R.id.iv_planner_avatar);
            holder.mPlannerNameTextView = (TextView) convertView.findViewById(R.id.tv_planner_name);
            holder.mPlannerCompanyTextView = (TextView) convertView.findViewById(R.id.tv_planner_company);
            holder.mAskTimeTextView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.mAskLayout = (LinearLayout) convertView.findViewById(R.id.ll_ask);
            holder.mPlannerLayout = (LinearLayout) convertView.findViewById(R.id.ll_planner);
            convertView.setTag(holder);
        } else {
            holder = (AskHolder) convertView.getTag();
        }

        MAskModel model = getItem(position);
        // A null item leaves a recycled row showing whatever it was last bound to.
        if (model != null) {
            String askContent = model.getContent();
            String imageUrl = model.getP_image();
            String plannerName = model.getP_name();
            String plannerCompany = model.getP_company_name();
            String askTime = model.getAnswer_time();
            holder.mAskTextView.setText(askContent);
            // A blank URL falls back to the default avatar, so a recycled row never keeps the
            // previous planner's picture.
            if (!StringUtils.isBlank(imageUrl)) {
                imageLoader.displayImage(imageUrl, holder.mPlannerAvatarImageView, AppConfig.radiu_90_options);
            } else {
                holder.mPlannerAvatarImageView.setImageResource(R.drawable.avatar_default);
            }
            holder.mPlannerNameTextView.setText(plannerName);
            holder.mPlannerCompanyTextView.setText(plannerCompany);
            holder.mAskTimeTextView.setText(LcsUtil.formatTimeline(askTime));
            // New listeners are set on every bind, so a recycled row captures the item now at this
            // position rather than the one it first held.
            holder.mAskLayout.setOnClickListener(new UserClickListener(model,INDEX_ASK_DETAIL));
            holder.mPlannerLayout.setOnClickListener(new UserClickListener(model,INDEX_PLANNER_PAGE));

        }
        return convertView;
    }

    private class AskHolder {
        View mTopLine;
        TextView mAskTextView;
        ImageView mPlannerAvatarImageView;
        TextView mPlannerNameTextView;
        TextView mPlannerCompanyTextView;
        TextView mAskTimeTextView;
        LinearLayout mAskLayout;
        LinearLayout mPlannerLayout;
    }

    @NBSInstrumented
    private class UserClickListener implements View.OnClickListener {

        /**
         * Item and what-code captured when the row was bound, sent back unchanged in the Message.
         */
        private MAskModel askModel;
        private int index;


        public UserClickListener(MAskModel askModel,int index) {
            this.askModel = askModel;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The handler decides by the index whether to open the ask detail or the planner page
            Message m = new Message();
            m.what = index;
            m.obj = askModel;
            // sendMessage queues the message on the handler's looper, so the handling runs after
            // onClick returns.
            mHandler.sendMessage(m);
            NBSEventTraceEngine.onClickEventExit();
        }
    }


}
