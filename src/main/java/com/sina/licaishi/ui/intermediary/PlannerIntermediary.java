/*
 * Shows the planner list. Each row has a planner's name, company, avatar, influence, activity,
 * skills, yearly rate, plan counts, last answer time and a follow toggle. Rows come from a list
 * owned by this class and filled by refreshData or addData, which need setAdapter to have been
 * called first. Each holder gets two click paths. A tap on the row goes to an ItemClickListener
 * that reports the bound position to OnPlannerItemClick. A tap on the follow icon comes back to
 * this class's onClick, which reads the row's user from the view tag and sends an add or remove
 * follow request.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MAbilityIndModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.network.volley.ResponseListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe:理财师列表的数据管理以及设置刷新
 */
@NBSInstrumented
public class PlannerIntermediary implements View.OnClickListener, IRecyclerViewIntermediary {
    /**
     * Created empty in the constructor and only ever changed in place, so the adapter always reads
     * this same list.
     */
    private List<MUserModel> plannerList;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    private Context mContext;
    /**
     * May be null; a row tap is then ignored.
     */
    private OnPlannerItemClick plannerItemClick;
    private RecyclerView.Adapter adapter;

    public void setOnPlannerItemClickListener(OnPlannerItemClick plannerItemClick) {
        this.plannerItemClick = plannerItemClick;
    }

    /**
     * The callback for a tap anywhere on a row. It receives the position the row was last bound
     * at.
     */
    public interface OnPlannerItemClick {
        void onItemClick(int position);
    }

    public PlannerIntermediary(Context context) {
        this.mContext = context;
        plannerList = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 刷新集合内的数据
     *
     * @param plannerList
     */
    public void refreshData(List<MUserModel> plannerList) {
        // Replaces the contents by copying, so later changes to the caller's list do not reach
        // this list. A null list leaves the data and the adapter unchanged.
        if (plannerList != null) {
            this.plannerList.clear();
            this.plannerList.addAll(plannerList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加集合内的数据
     *
     * @param plannerList
     */
    public void addData(List<MUserModel> plannerList) {
        // Appends to the end, then refreshes every row rather than only the new range.
        if (plannerList != null) {
            this.plannerList.addAll(plannerList);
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
        if (plannerList != null) {
            return plannerList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (plannerList != null) {
            return plannerList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent; the RecyclerView attaches the row view itself.
        return new PlannerViewHolder(mInflater.inflate(R.layout.planner_list_item, null));
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one layout, so there is one view type.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MUserModel userModel = (MUserModel) getItem(position);
        PlannerViewHolder plannerViewHolder = (PlannerViewHolder) holder;
        // getItem gives null only when the list is null. The constructor sets the list, so in
        // practice every bind fills the row.
        if (userModel != null) {
            String name = userModel.getName();
            String company_name = userModel.getCompany_name();
            String image = userModel.getImage();
            userModel.getView_num();
            float win_rate = userModel.getPln_year_rate();
            String activity = userModel.getActivity();
            String influence = userModel.getInfluence();
            userModel.getQ_num();
            String last_answer_time = userModel.getLast_answer_time();
            List<MAbilityIndModel> ability_industrys = userModel.getAbility_industrys();

            int is_attention = userModel.getIs_attention();
            int pln_num = userModel.getPln_num();
            float pln_success_rate = userModel.getPln_success_rate();

            plannerViewHolder.tv_name.setText(name);
            plannerViewHolder.tv_company.setText(company_name);
            imageLoader.displayImage(image, plannerViewHolder.img_avatar, AppConfig.radiu_90_options);
            // Influence and activity must be numeric strings; Float.parseFloat throws on null or
            // non-numeric text. Influence drops its fraction, so "87.6" shows 87. Activity is
            // rounded to one decimal, so "3.46" shows 3.5.
            Float aFloat = Float.parseFloat(influence);
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            plannerViewHolder.tv_influence.setText(Html.fromHtml(mContext.getString(R.string.buy_effect_1, aFloat.intValue() + "")));
            plannerViewHolder.tv_liveness.setText(Html.fromHtml(mContext.getString(R.string.buy_liveness_1, decimalFormat.format(Float.parseFloat(activity)) + "")));

            // Each skill name is followed by a space, so names "A" and "B" give "A B ". A null
            // list shows the label with empty text.
            if (ability_industrys != null) {
                String iss = "";
                for (MAbilityIndModel modelIssues : ability_industrys) {
                    iss += modelIssues.getName() + " ";
                }
                plannerViewHolder.tv_ability.setText(mContext.getString(R.string.lcs_personal_ability, iss));
            } else {
                plannerViewHolder.tv_ability.setText(mContext.getString(R.string.lcs_personal_ability, ""));
            }

            // Turns the yearly rate from a fraction into a percent, so 0.1234 shows "12.34%".
            float x1 = win_rate * 100;
            //保存2位小数
            DecimalFormat df = new DecimalFormat("0.00");
            //这行代码是处理-0.00问题
            if (x1 >= -0.01 && x1 < 0) {
                x1 = 0;
            }

            //分界线
            if (position == 0) {
                plannerViewHolder.view_header_div.setVisibility(View.GONE);
            } else {
                plannerViewHolder.view_header_div.setVisibility(View.VISIBLE);
            }
            // Always shows the detail block and hides the recent response block, since a recycled
            // row may have had either state.
            plannerViewHolder.ll_detail.setVisibility(View.VISIBLE);
            plannerViewHolder.ll_recent_response_time.setVisibility(View.GONE);

            plannerViewHolder.tv_answer_number_describe.setText(R.string.tv_history_year_rate);
            plannerViewHolder.tv_answer_number.setText(df.format(x1) + "%");

            plannerViewHolder.tv_satisfied_count_describe.setText(R.string.tv_plan_number);
            plannerViewHolder.tv_satisfied_count.setText(pln_num + "个");


            // The success count is rounded up. For example, 7 plans at a 0.6 success rate give
            // 4.2, which shows as 5.
            int satisfiedMoney = (int) Math.ceil(pln_num * pln_success_rate);
            plannerViewHolder.tv_average_response_describe.setText(R.string.tv_success_number);
            //先将satisfiedMoney转换成String类型再设置给tv_average_response_time.setText
            plannerViewHolder.tv_average_response_time.setText(satisfiedMoney + "个");

            plannerViewHolder.tv_time.setText(mContext.getString(R.string.lcs_personal_lastAnswer, LcsUtil.formatTimeline(last_answer_time)));
            // A value of 1 means the user already follows this planner, so the icon offers
            // removal. Any other value shows the add icon.
            if (1 == is_attention) {
                plannerViewHolder.iv_isattention.setImageResource(R.drawable.remove_lcs_btn_default);
            } else {
                plannerViewHolder.iv_isattention.setImageResource(R.drawable.add_lcs_btn_default);
            }
            // The holder's listener is made once, so its position is updated on each bind to
            // report the row's current position.
            plannerViewHolder.itemClickListener.position = position;
            // The user is stored on the icon so onClick can find which planner was tapped without
            // knowing the position.
            plannerViewHolder.iv_isattention.setTag(userModel);
        }
    }

    /**
     * Only the follow icon is wired to this handler, in PlannerViewHolder.initView. Other ids fall
     * through to the closing trace call.
     */
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_isattention:
                // If the user must log in first, the handler stops here. It still closes the trace
                // event before returning, so enter and exit stay paired.
                if (UserUtil.isToLogin(mContext)) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                final MUserModel user = (MUserModel) view.getTag();
                final ImageView img = (ImageView) view;
                String action = "";
                // The action comes from the model's follow flag at the time of the tap: "del" when
                // already following, "add" otherwise.
                if (1 == user.getIs_attention()) {
                    action = "del";
                } else {
                    action = "add";
                }
                CommenApi.addAttention(PlannerIntermediary.class.getSimpleName(), action, user.getP_uid(), new ResponseListener() {
                    @Override
                    public void onSuccess(Object volleyResponseObject) {
                        // The flag is checked again when the response arrives, then flipped, and
                        // the icon and message are updated to match. The model is changed in
                        // place, so the row keeps the new state when it is bound again.
                        if (1 == user.getIs_attention()) {
                            img.setImageResource(R.drawable.add_lcs_btn_default);
                            user.setIs_attention(0);
                            Snackbar.make(img, R.string.attention_cancle, Snackbar.LENGTH_SHORT).show();
                        } else {
                            img.setImageResource(R.drawable.remove_lcs_btn_default);
                            user.setIs_attention(1);
                            Snackbar.make(img, R.string.attention_success, Snackbar.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // On failure the model and icon are left as they were, and only the error
                        // message is shown.
                        Snackbar.make(img, errorMsg, Snackbar.LENGTH_SHORT).show();
                    }
                });
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Looks up all child views once and attaches both click paths, so binding only sets text,
     * images and the position.
     */
    public final class PlannerViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_company;
        public TextView tv_influence;
        public TextView tv_liveness;
        public TextView tv_ability;
        public TextView tv_answer_number;
        public TextView tv_satisfied_count;
        public TextView tv_average_response_time;
        public ImageView img_avatar;
        public ImageView iv_isattention;
        public TextView tv_time;
        public LinearLayout ll_detail;
        public LinearLayout ll_recent_response_time;
        public TextView tv_answer_number_describe;
        public TextView tv_satisfied_count_describe;
        public TextView tv_average_response_describe;
        public ItemClickListener itemClickListener;
        public View view_header_div;

        public PlannerViewHolder(View view) {
            super(view);
            view_header_div = view.findViewById(R.id.view_header_div);
            initView(view);
        }

        private void initView(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_company = (TextView) view.findViewById(R.id.tv_company);
            tv_influence = (TextView) view.findViewById(R.id.tv_influence);
            tv_liveness = (TextView) view.findViewById(R.id.tv_liveness);
            tv_ability = (TextView) view.findViewById(R.id.tv_ability);
            tv_answer_number = (TextView) view.findViewById(R.id.tv_answer_number);
            tv_satisfied_count = (TextView) view.findViewById(R.id.tv_satisfied_count);
            tv_average_response_time = (TextView) view.findViewById(R.id.tv_average_response_time);
            img_avatar = (ImageView) view.findViewById(R.id.img_avatar);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            iv_isattention = (ImageView) view.findViewById(R.id.iv_isattention);
            tv_answer_number_describe = (TextView) view.findViewById(R.id.tv_answer_number_describe);
            tv_satisfied_count_describe = (TextView) view.findViewById(R.id.tv_satisfied_count_describe);
            tv_average_response_describe = (TextView) view.findViewById(R.id.tv_average_response_describe);

            ll_detail = (LinearLayout) view.findViewById(R.id.ll_detail);
            ll_recent_response_time = (LinearLayout) view.findViewById(R.id.ll_recent_response_time);
            iv_isattention.setOnClickListener(PlannerIntermediary.this);
            // One listener per holder. It stays with the view when the holder is recycled, so only
            // its position changes.
            itemClickListener = new ItemClickListener();
            view.setOnClickListener(itemClickListener);
        }
    }

    /**
     * Forwards a row tap to the registered OnPlannerItemClick along with the position set during
     * the last bind.
     */
    @NBSInstrumented
    private class ItemClickListener implements View.OnClickListener {
        private int position;

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (plannerItemClick != null) {
                plannerItemClick.onItemClick(position);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
