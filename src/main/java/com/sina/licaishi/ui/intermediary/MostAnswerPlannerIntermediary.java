/*
 * Backs a RecyclerView of planners who answer questions. It keeps its own list of MUserModel and
 * gives the adapter the item count, view holders and bound rows, and it turns taps into callbacks
 * or a question screen. The adapter it serves comes from setAdapter, and refreshData and addData
 * change the list and then notify that adapter, so setAdapter has to come first. Each row's ask
 * button carries its MUserModel as a tag, and onClick reads it back to run the login, identity and
 * risk checks before askQuestion opens PutQuestionsActivity. Taps elsewhere on a row go to
 * OnPlannerItemClick with the position stored at bind time.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.android.uilib.util.DialogUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.commonuilib.utils.ViewUtils;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.PutQuestionsActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi_library.utils.EvaluateUtils;
import com.sina.licaishilibrary.model.MGrageInfoModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the click listener of every row's ask button, so one onClick handles all rows and
 * tells them apart by the button's tag.
 */
@NBSInstrumented
public class MostAnswerPlannerIntermediary implements View.OnClickListener, IRecyclerViewIntermediary {
    /**
     * Filled from callers' lists with addAll, so later changes to a caller's list do not show here
     * until refreshData or addData is called again.
     */
    private List<MUserModel> plannerList;
    private Context mContext;
    private OnPlannerItemClick plannerItemClick;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    private RecyclerView.Adapter adapter;

    /**
     * Optional; while it is null, taps on a row do nothing.
     */
    public void setOnPlannerItemClickListener(OnPlannerItemClick onPlannerItemClick) {
        this.plannerItemClick = onPlannerItemClick;
    }

    public interface OnPlannerItemClick {
        void onItemClick(int pos);
    }

    public MostAnswerPlannerIntermediary(Context mContext) {
        this.mContext = mContext;
        plannerList = new ArrayList<MUserModel>();
        imageLoader = ImageLoader.getInstance();
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces every row. A null list is ignored and leaves the rows and adapter as they were,
     * while an empty list clears all rows.
     */
    public void refreshData(List<MUserModel> list) {
        if (list != null) {
            this.plannerList.clear();
            this.plannerList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends after the current rows and does not filter duplicates, so a planner sent twice shows
     * twice.
     */
    public void addData(List<MUserModel> list) {
        if (list != null) {
            this.plannerList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemCount() {
        return plannerList == null ? 0 : plannerList.size();
    }

    @Override
    public Object getItem(int position) {
        return plannerList == null ? null : plannerList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; the RecyclerView attaches the row itself.
        return new PlannerViewHolder(mInflater.inflate(R.layout.buy_expert_answers_one_item, null));
    }

    @Override
    public int getItemViewType(int position) {
        // There is one row layout, so every position reports type 0.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MUserModel userModel = (MUserModel) getItem(position);
        PlannerViewHolder viewHolder = (PlannerViewHolder) holder;
        if (userModel != null) {
            imageLoader.displayImage(userModel.getImage(), viewHolder.iv_avatar, AppConfig.radiu_90_options);
            viewHolder.tv_name.setText(userModel.getName());
            viewHolder.btn_answer.setFocusable(false);
            // The tag holds this row's model so the shared onClick knows which planner's button
            // was tapped.
            viewHolder.btn_answer.setTag(getItem(position));
            viewHolder.tv_commpany.setText(userModel.getCompany_name());
            viewHolder.tv_time.setText(mContext.getString(R.string.lcs_personal_lastAnswer,
                    LcsUtil.formatTimeline(userModel.getLast_answer_time())));
            viewHolder.tv_satisfied.setText(userModel.getSatisfaction());
            // Stays 0 when q_num is null or not a whole number; for example "12a" makes parseInt
            // throw, and the row shows the count for 0 instead of failing the bind.
            int qCount = 0;
            try {
                qCount = Integer.parseInt(userModel.getQ_num());
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.tv_ask_count.setText(SinaLcsUtil.NumberFormat(qCount));
            Float answerPrice = userModel.getAnswer_price();
            // Whole prices show without decimals, and fractional prices such as 0.5 show as
            // they are.
            viewHolder.tv_pirce.setText("￥" + ViewUtils.formatDouble(answerPrice));

            // Only a price of 0 or less counts as free. The hidden price keeps its space in the row.
            if (answerPrice.floatValue() <= 0) {
                viewHolder.tv_pirce.setVisibility(View.INVISIBLE);
                viewHolder.btn_answer.setText(R.string.ask_free);
                viewHolder.btn_answer.setBackgroundResource(R.drawable.btn_yellow_button_selector);
            } else {
                viewHolder.tv_pirce.setVisibility(View.VISIBLE);
                viewHolder.btn_answer.setText(R.string.buy_now_ask);
                viewHolder.btn_answer.setBackgroundResource(R.drawable.btn_red_radus_selector);
            }
            // EvaluateUtils sets the planner and package grade star icons from grade_info.
            MGrageInfoModel ratingModel = userModel.getGrade_info();
            EvaluateUtils.setPlannerEvaluateStarIcon(ratingModel, viewHolder.plan_grade_star, viewHolder.pkg_grade_star);
        }
        // Set outside the null check and on every bind, because holders are reused and the
        // listener must report the row now shown.
        viewHolder.itemClickListener.position = position;

    }

    public final class PlannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_avatar;
        public TextView tv_name;
        public TextView btn_answer, tv_satisfied, tv_commpany, tv_ask_count, tv_time, tv_pirce;
        public ImageView plan_grade_star;
        public ImageView pkg_grade_star;
        /**
         * Created once per holder; only its position changes between binds.
         */
        ItemClickListener itemClickListener;

        public PlannerViewHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view) {
            iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_pirce = (TextView) view.findViewById(R.id.tv_pirce);
            tv_satisfied = (TextView) view.findViewById(R.id.tv_satisfied);
            tv_commpany = (TextView) view.findViewById(R.id.tv_commpany);
            tv_ask_count = (TextView) view.findViewById(R.id.tv_ask_count);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            btn_answer = (TextView) view.findViewById(R.id.btn_answer);
            plan_grade_star = (ImageView) view.findViewById(R.id.msg_group_planner_gradestar);
            pkg_grade_star = (ImageView) view.findViewById(R.id.msg_group_pkg_gradestar);
            btn_answer.setOnClickListener(MostAnswerPlannerIntermediary.this);
            itemClickListener = new ItemClickListener();

            view.setOnClickListener(itemClickListener);
        }

        @NBSInstrumented
        private class ItemClickListener implements View.OnClickListener {

            private int position;

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (plannerItemClick != null)
                    plannerItemClick.onItemClick(position);

                NBSEventTraceEngine.onClickEventExit();
            }
        }

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only the ask button is handled; any other view id goes straight to the trace exit.
        switch (v.getId()) {
            case R.id.btn_answer:
                final MUserModel userModel = (MUserModel) v.getTag();
                // When isToLogin returns true the ask stops here.
                if (UserUtil.isToLogin(mContext))
                    break;
                final Float aFloat = Float.valueOf(userModel.getAnswer_price());
                // A non-empty partner_id other than "0" marks a bound adviser, which needs
                // identification and a risk check before asking.
                if (userModel.getPartner_info() != null && !TextUtils.isEmpty(userModel.getPartner_info().partner_id)
                        && !"0".equals(userModel.getPartner_info().partner_id)) {// 绑定投顾，需要进行身份验证、风险测评
                    if (UserUtil.needIdentification(mContext)) {
                        break;
                    }
                    // When needRiskAssess returns true the question is not asked yet: the dialog's
                    // onConfirm calls askQuestion later, and onCancel drops the ask.
                    if (UserUtil.needRiskAssess(mContext, userModel.getRisk_info(), 6, new DialogUtil.DialogCallBack() {

                        @Override
                        public void onConfirm(View view) {
                            askQuestion(false, userModel);
                        }

                        @Override
                        public void onCancel(View view) {

                        }
                    }))
                        break;
                }
                // Reached for planners with no partner, or for bound ones that pass both checks at
                // once.
                askQuestion(false, userModel);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Every caller in this class passes free as false. The price travels as text made from the
     * Float, so a price of 10 arrives as "10.0".
     */
    private void askQuestion(boolean free, MUserModel userModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("userModel", userModel);
        bundle.putBoolean("isBlined", true);
        bundle.putBoolean("free", free);
        bundle.putString("price", "" + userModel.getAnswer_price());
        bundle.putString("p_uid", userModel.getP_uid());

        Intent intent = new Intent(mContext, PutQuestionsActivity.class);
        intent.putExtras(bundle);
        // 通过 Application Context 启动，需要新任务标志
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.getApplicationContext().startActivity(intent);
    }

}
