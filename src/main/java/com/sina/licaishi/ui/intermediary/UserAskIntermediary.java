/*
 * Binds a caller-supplied list of questions to RecyclerView rows. Each row shows the question
 * text, then either the answering planner or an answer count, then the price, the response time
 * and an answer area chosen by the question status. The list is kept by reference, so whatever the
 * caller puts in it is what the adapter counts and binds. onBindViewHolder fills the holder and
 * passes the answer area to setAnswerContent. It then attaches an ItemClickListener that forwards
 * the bound position to the LcsAskRecycleViewItemClickListener, if one has been set; otherwise row
 * taps are ignored.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.AppConfig;

import java.util.List;

/**
 * description:提问部分的ItemView，包括问题部分及回答部分
 */
public class UserAskIntermediary implements IRecyclerViewIntermediary {
    private Context context;
    private List<MAskModel> list;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;

    public UserAskIntermediary(Context context, List<MAskModel> list) {

        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(this.context);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows.
        return list!=null&&!list.isEmpty()?list.size():0;
    }

    @Override
    public MAskModel getItem(int position) {
        // Returns null for a null or empty list. Otherwise the position must lie within the list,
        // as List.get requires.
        return list!=null&&!list.isEmpty()?list.get(position):null;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        UserAskViewHolder userAskViewHolder = new UserAskViewHolder(mInflater.inflate(R.layout.item_msg_ques_answer_new, parent, false));
        return userAskViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so only one view type is ever reported.
        return 0;
    }

    /**
     * Caches the views of one row layout, so binding does not search the view tree again.
     */
    public static class UserAskViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mQuesLinearLayout;
        LinearLayout mPlannerLinearLayout;
        ImageView mAnswerStatusTextView;
        TextView mQuesContentTextView;
        TextView mAnswerContentTextView;
        ImageView mPlannerAvatarImageView;
        TextView mAnswerNumTextView;
        TextView mPlannerNameTextView;
        TextView mPlannerOrgTextView;
        TextView mQuesTimeTextView;
        TextView tv_price;
        View lay_root;

        UserAskViewHolder(View view) {
            super(view);
            lay_root = view.findViewById(R.id.lay_root);
            mAnswerStatusTextView = (ImageView) view.findViewById(R.id.iv_answer_status);
            mQuesContentTextView = (TextView) view.findViewById(R.id.tv_ques_content);
            mAnswerContentTextView = (TextView) view.findViewById(R.id.tv_answer_content);
            mPlannerAvatarImageView = (ImageView) view.findViewById(R.id.iv_planner_avatar);
            mAnswerNumTextView = (TextView) view.findViewById(R.id.tv_answer_number);
            mPlannerNameTextView = (TextView) view.findViewById(R.id.tv_planner_name);
            mPlannerOrgTextView = (TextView) view.findViewById(R.id.tv_planner_organization);
            mQuesTimeTextView = (TextView) view.findViewById(R.id.tv_answer_time);
            mQuesLinearLayout= (LinearLayout) view.findViewById(R.id.ll_ques_answer);
            mPlannerLinearLayout= (LinearLayout) view.findViewById(R.id.ll_ques_planner);
            // The price view id comes from the uilib library's R class, not the app's own R.
            tv_price=(TextView)view.findViewById(com.android.uilib.R.id.tv_price);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads the list directly rather than through getItem, so the list must be non-null here.
        // A null entry skips binding and leaves the recycled holder showing its last content.
        final MAskModel model = list.get(position);
        Resources resources = context.getResources();
        UserAskViewHolder userAskViewHolder=(UserAskViewHolder)holder;

        if (model != null) {
            userAskViewHolder.mQuesContentTextView.setText(model.getContent());
            //判断是否抢答
            if (model.getIs_grab() == 1&&"1".equals(model.getIs_price())) {
                // Grab-mode questions (is_grab 1 with is_price "1") hide the planner block and
                // show an answer count out of three instead.
                userAskViewHolder.mPlannerAvatarImageView.setVisibility(View.GONE);
                userAskViewHolder.mPlannerNameTextView.setVisibility(View.GONE);
                userAskViewHolder.mPlannerOrgTextView.setVisibility(View.GONE);
                userAskViewHolder.mAnswerNumTextView.setVisibility(View.VISIBLE);
                int status = model.getStatus();
                int answernu = 0;
                // The count is forced to 0 while status is below 3. From status 3 on, the model's
                // answer_num is shown, so status 4 with answer_num 2 gives 2/3.
                if (status < 3) {
                    answernu = 0;
                } else {
                    answernu = model.getAnswer_num();
                }
                userAskViewHolder.mAnswerNumTextView.setText(answernu + "/3个问答");
            } else {
                // Both branches set every visibility, because a recycled holder may last have been
                // bound in the other mode.
                userAskViewHolder.mPlannerAvatarImageView.setVisibility(View.VISIBLE);
                userAskViewHolder.mPlannerNameTextView.setVisibility(View.VISIBLE);
                userAskViewHolder.mPlannerOrgTextView.setVisibility(View.VISIBLE);
                userAskViewHolder.mAnswerNumTextView.setVisibility(View.GONE);
                imageLoader.displayImage(model.getP_image(), userAskViewHolder.mPlannerAvatarImageView, AppConfig.radiu_90_options);
                //理财师姓名
                if (TextUtils.isEmpty(model.getP_name())) {
                    // Without a planner name a placeholder is shown and the organization is
                    // cleared, so no earlier company stays visible.
                    userAskViewHolder.mPlannerNameTextView.setText("暂无回答");
                    userAskViewHolder.mPlannerOrgTextView.setText("");
                } else {
                    userAskViewHolder.mPlannerNameTextView.setText(model.getP_name());
                    userAskViewHolder.mPlannerOrgTextView.setText(model.getP_company_name());
                }
            }

            // The price is cast to int before it is formatted into the lcs_ask_price string.
            userAskViewHolder.tv_price.setText(resources.getString(
                    R.string.lcs_ask_price, ((int) model.getPrice())));
            // LcsUtil computes the response time from the question's c_time and a_c_time.
            userAskViewHolder.mQuesTimeTextView.setText(resources.getString(
                    R.string.lcs_response_time, LcsUtil.getResponseTime(model.getC_time(), model.getA_c_time())));

            setAnswerContent(userAskViewHolder, model, userAskViewHolder.mAnswerContentTextView, userAskViewHolder.mAnswerStatusTextView);
            // A new listener is attached on every bind and captures the position as it was when
            // this row was bound.
            userAskViewHolder.lay_root.setOnClickListener(new ItemClickListener(position));
        }
    }
    /**
     * Copies the planner fields of a question into a fresh MUserModel, which is sent as the
     * userModel extra.
     */
    private MUserModel constructUserModel(MAskModel model){
        MUserModel userModel=new MUserModel();
        userModel.setP_uid(model.getP_uid());
        userModel.setName(model.getP_name());
        userModel.setImage(model.getP_image());
        userModel.setCompany_name(model.getP_company_name());
        userModel.setPosition_name(model.getP_position_name());
        return userModel;
    }

    /**
     * Opens the personal home page for a question's planner, passing p_uid and the built user
     * model as extras. A null model does nothing.
     */
    class UserClickListener implements View.OnClickListener {
        private MAskModel model;

        public UserClickListener(MAskModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            if(model!=null){
                Intent intent = new Intent(context,
                        LcsPersonalHomePageActivity.class);
                intent.putExtra("p_uid", model.getP_uid());
                intent.putExtra("userModel",
                        constructUserModel(model));
                context.startActivity(intent);
            }
        }
    }
    /**
     * Forwards row taps with the position stored at bind time.
     */
    class ItemClickListener implements View.OnClickListener{
        private int position;

        ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The external listener is optional; while it is null the tap is dropped.
            if(lcsAskRecycleViewItemClickListener!=null){
                lcsAskRecycleViewItemClickListener.onItemClick(position);
            }
        }
    }
    /**
     * Every listed status sets the text, gravity and status icon, so a recycled holder never keeps
     * the previous row's answer area. The holder is passed only for its root view, which the URL
     * click handling uses.
     */
    private void setAnswerContent(UserAskViewHolder askViewHolder,MAskModel model, TextView mAnswerContentTextView, ImageView mAnswerStatusTextView) {
        Resources resources = context.getResources();
        // Statuses not listed, such as 0, clear the text and icon so nothing from a previous
        // bind on this holder remains.
        switch (model.getStatus()) {
            // Closed, unpaid and refunded questions (statuses -2 to -4) share the centered text
            // and waiting icon with status 1. Only status 2 uses the refuse icon.
            case -2://该提问被关闭
                mAnswerContentTextView.setText("该条提问被关闭");
                mAnswerContentTextView.setGravity(Gravity.CENTER);
                mAnswerStatusTextView.setBackgroundResource(R.drawable.msg_ques_waiting_new);
                break;
            case -3://该提问还没有进行付款，请尽快完成付款
                mAnswerContentTextView.setText("该条提问还没有进行付款，请尽快完成付款!");
                mAnswerContentTextView.setGravity(Gravity.CENTER);
                mAnswerStatusTextView.setBackgroundResource(R.drawable.msg_ques_waiting_new);
                break;
            case -4://该提问未回答退款
                mAnswerContentTextView.setText("该条提问未回答退款");
                mAnswerContentTextView.setGravity(Gravity.CENTER);
                mAnswerStatusTextView.setBackgroundResource(R.drawable.msg_ques_waiting_new);
                break;
            case 1://当理财师回答您后，将第一时间通知您哦！
                mAnswerContentTextView.setText("当理财师回答您后，将第一时间通知您哦！");
                mAnswerContentTextView.setGravity(Gravity.CENTER);
                mAnswerStatusTextView.setBackgroundResource(R.drawable.msg_ques_waiting_new);
                break;
            case 2://理财师好像很长时间还没回答您！
                mAnswerContentTextView.setText("理财师好像很长时间还没回答您！");
                mAnswerContentTextView.setGravity(Gravity.CENTER);
                mAnswerStatusTextView.setBackgroundResource(R.drawable.msg_ques_refuse_new);
                break;
            // Statuses 3 to 5 are treated alike, with left-aligned text and the answered icon.
            case 3:
            case 4:
            case 5:
                mAnswerContentTextView.setGravity(Gravity.LEFT);
                // A non-empty answer summary is shown with URL click handling set on the text and
                // the row root. Without a summary, the unlock-time message is shown.
                if (!TextUtils.isEmpty(model.getA_summary())) {
                    mAnswerContentTextView.setText(model.getA_summary());
                    LcsUtil.setURLClickEvent(mAnswerContentTextView,askViewHolder.lay_root);
                } else {
                    // LcsUtil derives the unlock time from the model's sys_time and a_c_time.
                    String unlocktime = LcsUtil.getUnlockTime(model.getSys_time(), model.getA_c_time());
                    SpannableString unlocktimeText = new SpannableString(resources.getString(R.string.lcs_ask_unlockTimeText, unlocktime));
                    // The red span runs from index 8 to the length minus 17. For a 40-character
                    // message it covers indexes 8 through 22. The formatted message must be at
                    // least 25 characters long for that range to be valid.
                    ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(resources.getColor(R.color.lcs_red));
                    //从第8个字符到倒数第17个字符标红
                    unlocktimeText.setSpan(mForegroundColorSpan, 8, unlocktimeText.length() - 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mAnswerContentTextView.setText(unlocktimeText);
                }
                mAnswerStatusTextView.setBackgroundResource(R.drawable.msg_ques_already_answered_new);
                break;
            default:
                mAnswerContentTextView.setText("");
                mAnswerContentTextView.setGravity(Gravity.CENTER);
                mAnswerStatusTextView.setBackgroundResource(0);
                break;
        }
    }
    /**
     * Stays null until a caller sets it, and ItemClickListener checks for null before each call.
     */
    private LcsAskRecycleViewItemClickListener lcsAskRecycleViewItemClickListener;
    public void setLcsAskRecycleViewItemClickListener(LcsAskRecycleViewItemClickListener lcsAskRecycleViewItemClickListener){
        this.lcsAskRecycleViewItemClickListener=lcsAskRecycleViewItemClickListener;
    }
    /**
     * Receives the adapter position captured when the tapped row was bound.
     */
    public interface LcsAskRecycleViewItemClickListener{
        void onItemClick(int postition);
    }
}
