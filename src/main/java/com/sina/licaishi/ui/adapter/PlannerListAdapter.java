/*
 * Binds planner records into recycled list rows, each with a follow button. A row shows name,
 * company, avatar, influence, liveness, ability industries, grade stars and last answer time. The
 * mode given to the constructor decides what the three stat fields hold: in list mode they show
 * view count, answer count and yearly rate; in best-planner mode they show yearly rate, plan count
 * and successful plans. getView stores each row's model in its follow button's tag. onClick reads
 * that model back, sends an add or del request, and changes the model's flag and the button icon
 * only when the request succeeds.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi_library.utils.EvaluateUtils;
import com.sina.licaishilibrary.model.MAbilityIndModel;
import com.sina.licaishilibrary.model.MGrageInfoModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.network.volley.RequestCallback;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 推荐理财师适配器
 */

@NBSInstrumented
public class PlannerListAdapter extends ListBaseAdapter<MUserModel> implements View.OnClickListener {

    /**
     * Built once for each inflated row and kept in the row's tag, so a recycled row skips the
     * findViewById lookups. It also makes the adapter the click listener for that row's follow
     * button.
     */
    protected final class PlannerListViewHolder {

        public TextView     tv_name;
        public TextView     tv_company;
        public TextView     tv_influence;
        public TextView     tv_liveness;
        public TextView     tv_ability;
        public TextView     tv_answer_number;
        public TextView     tv_answer_number_describe;
        public TextView     tv_satisfied_count;
        public TextView     tv_satisfied_count_describe;
        public TextView     tv_average_response_time;
        public TextView     tv_average_response_describe;
        public LinearLayout ll_detail;
        public LinearLayout ll_recent_response_time;
        public ImageView    img_avatar;
        public TextView     tv_time;
        public ImageView    iv_isattention;
        public ImageView    plan_grade_star, pkg_grade_star;
        public View         view_header_div;

        public PlannerListViewHolder(View view) {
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
            view_header_div = view.findViewById(R.id.view_header_div);
            plan_grade_star = (ImageView) view.findViewById(R.id.msg_group_planner_gradestar);
            pkg_grade_star = (ImageView) view.findViewById(R.id.msg_group_pkg_gradestar);
            iv_isattention.setOnClickListener(PlannerListAdapter.this);
        }
    }

    /**
     * Used to inflate rows, look up strings and start the login check when the follow button is
     * clicked.
     */
    private final Context                                mContext;
    /**
     * Chooses the switch branch in getView. A value other than the two constants matches no case,
     * so the stat fields, divider and detail sections keep their inflated or previously bound
     * state.
     */
    private int                                          from_where = 0;
    public static final int                              INDEX_FROM_PLANNER_LIST  = 1;
    public static final int                              INDEX_FROM_BEST_PLANNER  = 2;
    /**
     * A single loader instance is reused for every avatar bound by this adapter.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * from_index should be INDEX_FROM_PLANNER_LIST or INDEX_FROM_BEST_PLANNER; it stays fixed for
     * the adapter's lifetime.
     */
    public PlannerListAdapter(Context context, int from_index) {
        mContext = context;
        from_where = from_index;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PlannerListViewHolder holder;
        // A new row is inflated only when the list has no view to recycle; otherwise the holder
        // attached at inflation is reused.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.planner_list_item, null);
            holder = new PlannerListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PlannerListViewHolder) convertView.getTag();
        }
        MUserModel item = getItem(position);
        // A null item returns the row unchanged, so a recycled row can still show the previous
        // planner's data.
        if (null == item) {
            return convertView;
        }
        final String name = item.getName();
        String company_name = item.getCompany_name();
        final String image = item.getImage();
        int view_num = item.getView_num();
        float pln_year_rate = item.getPln_year_rate();
        String activity = item.getActivity();
        String influence = item.getInfluence();
        String quality = item.getQ_num();
        String last_time = item.getLast_answer_time();
        List<MAbilityIndModel> array = item.getAbility_industrys();
        final int is_attention = item.getIs_attention();
        int pln_num = item.getPln_num();
        float pln_success_rate = item.getPln_success_rate();

        holder.tv_name.setText(name);
        holder.tv_company.setText(company_name);
        imageLoader.displayImage(image, holder.img_avatar, AppConfig.radiu_90_options);
        // influence and activity must parse as floats; unlike q_num below, no exception here is
        // caught. For example, influence "87.6" is shown as "88" by %.0f, and activity "3.27" as
        // "3.3" by the 0.0 pattern.
        float fquality = Float.parseFloat(influence);
        DecimalFormat df = new DecimalFormat("0.0");
        holder.tv_influence.setText(Html.fromHtml(mContext.getString(R.string.buy_effect_1, String.format(
                "%.0f", fquality))));
        holder.tv_liveness.setText(Html.fromHtml(mContext.getString(R.string.buy_liveness_1,
                df.format(Float.parseFloat(activity)) + "")));
        // Each industry name is followed by one space, so ["A", "B"] gives "A B ". A null list
        // fills the same string slot with an empty string.
        if (null != array) {
            String industry = "";
            for (MAbilityIndModel mAbilityIndModel : array) {
                industry += mAbilityIndModel.getName() + " ";
            }
            holder.tv_ability.setText(mContext.getString(R.string.lcs_personal_ability, industry));
        } else {
            holder.tv_ability.setText(mContext.getString(R.string.lcs_personal_ability, ""));
        }
        // The yearly rate is held as a fraction and shown as a percent: 0.1234 gives 12.34, which
        // prints as "12.34%".
        float fResult = pln_year_rate * 100;
        DecimalFormat dft = new DecimalFormat("0.00");
        // Values in (-0.005, 0) are forced to 0 so the percent reads "0.00" rather than a negative
        // zero. For example, a rate of -0.00004 gives -0.004, which would otherwise format as
        // "-0.00".
        if (fResult < 0 && fResult > -0.005) {
            fResult = 0;
        }
        // 切换数据及视图
        switch (from_where) {
            case INDEX_FROM_PLANNER_LIST:
                holder.view_header_div.setVisibility(View.VISIBLE);
                holder.ll_detail.setVisibility(View.GONE);
                holder.ll_recent_response_time.setVisibility(View.VISIBLE);
                holder.tv_answer_number_describe.setText(R.string.lcs_personal_view_num);
                holder.tv_answer_number.setText(SinaLcsUtil.NumberFormat(view_num));
                // If q_num is null or not an integer, the count stays 0 and is shown as
                // NumberFormat(0).
                int satisfied_count = 0;
                try {
                    satisfied_count = Integer.parseInt(quality);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.tv_satisfied_count_describe.setText(R.string.lcs_answerAmount);
                holder.tv_satisfied_count.setText(SinaLcsUtil.NumberFormat(satisfied_count));
                holder.tv_average_response_describe.setText(R.string.lcs_plan_profit_p);
                holder.tv_average_response_time.setText(dft.format(fResult) + "%");
                break;
            case INDEX_FROM_BEST_PLANNER:
                // In best-planner mode, only the first row hides its top divider.
                if (position == 0) {
                    holder.view_header_div.setVisibility(View.GONE);
                } else {
                    holder.view_header_div.setVisibility(View.VISIBLE);
                }
                holder.ll_detail.setVisibility(View.VISIBLE);
                holder.ll_recent_response_time.setVisibility(View.GONE);
                holder.tv_answer_number_describe.setText(R.string.tv_history_year_rate);
                holder.tv_answer_number.setText(dft.format(fResult) + "%");
                holder.tv_satisfied_count_describe.setText(R.string.tv_plan_number);
                holder.tv_satisfied_count.setText(pln_num + "个");
                // The success rate times the plan count, rounded up. Building the BigDecimal from
                // the float's string form avoids binary error. A rate of 0.6 with 5 plans gives
                // exactly 3. Multiplying the float directly would give about 3.0000001, which
                // CEILING would turn into 4. Likewise, 0.6 with 7 plans gives 4.2, which rounds up
                // to 5.
                int count = new BigDecimal(String.valueOf(pln_success_rate)).multiply(BigDecimal.valueOf(pln_num))
                        .setScale(0, RoundingMode.CEILING).intValue();
                holder.tv_average_response_describe.setText(R.string.tv_success_number);
                holder.tv_average_response_time.setText(count + "个");
                break;
        }

        MGrageInfoModel grade_info = item.getGrade_info();
        EvaluateUtils.setPlannerEvaluateStarIcon(grade_info, holder.plan_grade_star, holder.pkg_grade_star);

        // The raw last answer time is formatted by LcsUtil.formatTimeline before it is placed in
        // the lcs_personal_lastAnswer string.
        holder.tv_time.setText(mContext.getString(R.string.lcs_personal_lastAnswer,
                LcsUtil.formatTimeline(last_time)));
        // Only a flag of 1 counts as followed and shows the remove icon; any other value shows the
        // add icon.
        if (1 == is_attention) {
            holder.iv_isattention.setImageResource(R.drawable.remove_lcs_btn_default);
        } else {
            holder.iv_isattention.setImageResource(R.drawable.add_lcs_btn_default);
        }
        // The tag is reset on every bind, so a click or a later callback always reads the planner
        // currently shown in this row.
        holder.iv_isattention.setTag(item);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Every follow button in every row shares this listener, so the view id decides the
        // action.
        switch (view.getId()) {
            case R.id.iv_isattention:
                // When UserUtil.isToLogin returns true, no request is sent and nothing changes.
                if (UserUtil.isToLogin(mContext)) {
                    return;
                }
                final MUserModel userModel = (MUserModel) view.getTag();
                final ImageView img = (ImageView) view;
                // The operation comes from the model's flag at click time. The flag changes only
                // on success, so several clicks before a reply all send the same operation.
                final String opertaion = (1 == userModel.getIs_attention() ? "del" : "add");
                CommenApi.addAttention(PlannerListAdapter.class.getSimpleName(), opertaion, userModel.getP_uid(),
                        new RequestCallback() {

                            @Override
                            public void onFailure (int errCode, String msg) {
                                // On failure the server message is shown, and the model flag and
                                // icon stay as they were.
                                Snackbar.make(img, msg, Snackbar.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess (Object response) {
                                // The flag and icon change only on success, to the state the
                                // operation sent asks for; the icon only while the button still
                                // shows this planner.
                                if ("del".equals(opertaion)) {
                                    if (img.getTag() == userModel) {
                                        img.setImageResource(R.drawable.add_lcs_btn_default);
                                    }
                                    // The model is updated even when the button now shows another
                                    // planner, so getView shows the new state the next time this
                                    // planner's row is bound.
                                    userModel.setIs_attention(0);
                                    Snackbar.make(img, R.string.attention_cancle, Snackbar.LENGTH_SHORT).show();

                                } else {
                                    if (img.getTag() == userModel) {
                                        img.setImageResource(R.drawable.remove_lcs_btn_default);
                                    }
                                    userModel.setIs_attention(1);
                                    Snackbar.make(img, R.string.attention_success, Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            // No other view registers this adapter as its listener, so other ids are ignored.
            default:
                break;
        }
    }

}
