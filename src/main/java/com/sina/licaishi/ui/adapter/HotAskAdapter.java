/*
 * Lists answered questions, each with the planner's name, company, avatar, question text and
 * answer time, recycling row views through a holder kept in each view's tag. The holder
 * constructor makes this adapter the click listener of the planner-info area, and getView stores
 * the planner's uid in that view's tag. onClick later reads the uid back to open that planner's
 * personal home page.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.pelrezo.framework.AppConfig;

@NBSInstrumented
public class HotAskAdapter extends ListBaseAdapter<MAskModel> implements View.OnClickListener {

    private Context mContext;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public HotAskAdapter(Context context) {
        mContext = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.buy_expert_answer_two_item, null);
            AskChildViewHolder childViewHolder = new AskChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        }
        AskChildViewHolder childViewHolder = (AskChildViewHolder) convertView.getTag();
        MAskModel leastedAnswer = getItem(position);
        childViewHolder.tv_name.setText(leastedAnswer.getP_name());
        childViewHolder.tv_commpany.setText(leastedAnswer.getP_company_name());
        imageLoader.displayImage(leastedAnswer.getP_image(), childViewHolder.img_avatar, AppConfig.radiu_90_options);
        childViewHolder.tv_content.setText(leastedAnswer.getContent());
        String time = leastedAnswer.getAnswer_time();
        childViewHolder.tv_time.setText(LcsUtil.formatTimeline(time));
        childViewHolder.rl_planner_info.setTag(leastedAnswer.getP_uid());
        // The divider is hidden above the first row only.
        if (position == 0) {
            childViewHolder.div_view.setVisibility(View.GONE);
        } else {
            childViewHolder.div_view.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class AskChildViewHolder {

        public ImageView img_avatar;
        public TextView tv_name;
        public TextView tv_commpany;
        public TextView tv_content;
        public TextView tv_time;
        private View rl_planner_info;
        private View div_view;

        /**
         * Runs once per inflated row: it wires the click listener and sets the divider colour, so
         * getView does not repeat them.
         */
        public AskChildViewHolder(View convertView) {
            tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_commpany = (TextView) convertView.findViewById(R.id.tv_commpany);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            img_avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
            rl_planner_info = convertView.findViewById(R.id.rl_planner_info);
            rl_planner_info.setOnClickListener(HotAskAdapter.this);
            div_view = convertView.findViewById(R.id.div_view);
            div_view.setBackgroundColor(mContext.getResources().getColor(R.color.white_f0f0f0));
        }
    }


    /**
     * The tag of the planner-info view must be a String uid, set in getView, or the cast fails.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.rl_planner_info: {
                String uid = (String) v.getTag();
                Intent intent = new Intent(mContext, LcsPersonalHomePageActivity.class);
                intent.putExtra("p_uid", uid);
                mContext.startActivity(intent);
            }
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
