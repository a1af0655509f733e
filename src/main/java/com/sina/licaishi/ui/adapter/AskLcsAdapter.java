/*
 * Binds MAskModel items into list rows that show a planner's name, company, avatar, answer text
 * and formatted answer time, reusing each row through a holder kept as the view's tag. Each row's
 * planner-info area uses the adapter itself as its click listener. getView tags that area with the
 * item's planner, and onClick reads the tag back. If UserUtil.isToLogin returns false, onClick
 * packs the planner into a Bundle and opens PutQuestionsActivity with a bottom slide-in
 * transition. A tap only works after getView has set the tag for that row.
 */
package com.sina.licaishi.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.sina.licaishi.ui.activity.PutQuestionsActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.AppConfig;

@NBSInstrumented
public class AskLcsAdapter extends ListBaseAdapter<MAskModel> implements View.OnClickListener {
    public Activity mContext;
    /**
     * One shared loader instance serves every row's avatar.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();


    public AskLcsAdapter(Activity context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated without a parent, so the layout attributes on the row's root
            // element in XML are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.buy_expert_answer_two_item, null);
            // The holder is built once per newly inflated row; recycled rows reach it again
            // through the tag.
            convertView.setTag(new AskChildViewHolder(convertView));
        }
        final AskChildViewHolder vh = (AskChildViewHolder) convertView.getTag();

        final MAskModel item = getItem(position);
        vh.tv_name.setText(item.getP_name());
        vh.tv_commpany.setText(item.getP_company_name());
        // The avatar is loaded through the shared loader with AppConfig.radiu_90_options.
        imageLoader.displayImage(item.getP_image(), vh.img_avatar, AppConfig.radiu_90_options);
        vh.tv_content.setText(item.getContent());
        String answerTime = item.getAnswer_time();
        // The raw answer-time string goes through LcsUtil.formatTimeline before display.
        vh.tv_time.setText(LcsUtil.formatTimeline(answerTime));

        // The planner-info view carries the item's planner as its tag, so a click is read from the
        // tapped view rather than from a position.
        vh.rl_planner_info.setTag(item.getPlanner_info());
        // Only the first row hides its divider. Both branches are needed because a recycled row
        // that was once at position 0 must show its divider again.
        if (position == 0) {
            vh.div_view.setVisibility(View.GONE);
        } else {
            vh.div_view.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // When isToLogin returns true the click ends here. The exit trace is still recorded so
        // that every enter call has a matching exit.
        if (UserUtil.isToLogin(mContext)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // The tag is cast to MUserModel, so it must be the planner object that getView stored on
        // the planner-info view.
        askQuestion(false, (MUserModel) v.getTag());
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Builds the question screen's extras from the planner model and starts it.
     */
    private void askQuestion(boolean status, MUserModel model) {

        final Bundle data = new Bundle();
        data.putSerializable("userModel", model);
        data.putBoolean("isBlined", true);
        data.putBoolean("free", false);
        // The answer price is turned into its string form by appending an empty string.
        data.putString("price", model.getAnswer_price() + "");
        data.putString("p_uid", model.getP_uid());
        Intent putQuestions = new Intent(mContext, PutQuestionsActivity.class);
        putQuestions.putExtras(data);
        // The activity is started from the application context, which is not an activity, so
        // Android requires the NEW_TASK flag here.
        putQuestions.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.getApplicationContext().startActivity(putQuestions);
        // The transition is set on the calling activity: the new screen slides in from the bottom
        // while this one stays still.
        mContext.overridePendingTransition(R.anim.activity_in_bottom,
                R.anim.activity_none_anim);
    }

    /**
     * Looks up the row's child views once, so getView avoids repeated findViewById calls.
     */
    private class AskChildViewHolder {

        public ImageView img_avatar;

        public TextView tv_name;
        public TextView tv_commpany;
        public TextView tv_time;
        private View rl_planner_info;
        public TextView tv_content;

        private View div_view;


        public AskChildViewHolder(View root) {
            this.tv_content = (TextView) root.findViewById(R.id.tv_content);
            this.tv_name = (TextView) root.findViewById(R.id.tv_name);
            this.tv_commpany = (TextView) root.findViewById(R.id.tv_commpany);
            this.tv_time = (TextView) root.findViewById(R.id.tv_time);
            this.img_avatar = (ImageView) root.findViewById(R.id.img_avatar);
            this.rl_planner_info = root.findViewById(R.id.rl_planner_info);
            // The click listener is attached once when the row is inflated, not on each bind.
            this.rl_planner_info.setOnClickListener(AskLcsAdapter.this);

            this.div_view = root.findViewById(R.id.div_view);
            this.div_view.setBackgroundColor(mContext.getResources().getColor(R.color.white_f0f0f0));
        }

    }


}
