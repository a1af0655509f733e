/*
 * Binds a card for a plan that is on sale, on top of the planner fields filled by the base class.
 * setPlanData fills target return, price, style tags and a start countdown, then setBuyState
 * styles the buy button. Both setBuyState and setStartWeekTip write the second tip line, so the
 * last writer wins. A promo banner appears for an old-user privilege price or a planner's first
 * plan. A tap on the card opens the plan detail and records a statistic event.
 */
package com.sina.licaishi.ui.intermediary.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishilibrary.model.MPlanStatusModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.TextFormatUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class PlanCollectionSellViewHolder extends PlanCollectionBaseViewHolder {

    private Context context;


    public TextView tv_plan_name;

    public TextView tv_subPrice;
    public ViewGroup lay_tag;

    public TextView tv_plan_tag;
    public TextView tv_plan_tag_tip;
    public TextView tv_aim_rate;
    public TextView tv_day_tip_one;
    public TextView tv_day_tip_two;
    public TextView tv_plan_state;

    private View lay_plan_root;
    private View lay_new_plan;

    public PlanCollectionSellViewHolder(View itemView, Context context) {
        super(itemView, context);
        this.context = context;
        tv_aim_rate = (TextView) itemView.findViewById(R.id.tv_aim_rate);
        tv_plan_name = (TextView) itemView.findViewById(R.id.tv_plan_name);
        tv_day_tip_one = (TextView) itemView.findViewById(R.id.tv_day_tip_one);
        tv_day_tip_two = (TextView) itemView.findViewById(R.id.tv_day_tip_two);
        tv_plan_state = (TextView) itemView.findViewById(R.id.tv_plan_state);

        tv_subPrice = (TextView) itemView.findViewById(R.id.tv_subPrice);
        tv_plan_tag = (TextView) itemView.findViewById(R.id.tv_plan_tag);
        tv_plan_tag_tip = (TextView) itemView.findViewById(R.id.tv_plan_tag_tip);
        lay_tag = (ViewGroup) itemView.findViewById(R.id.lay_tag);
        lay_plan_root = itemView.findViewById(R.id.lay_plan_root);
        lay_new_plan = itemView.findViewById(R.id.lay_new_plan);

    }

    public void setViewData(MPlanerModel planModel) {
        if (planModel != null) {
            // 设置用户信息
            setUserData(planModel);
            setPlanData(planModel);
        }
    }

    private void setPlanData(MPlanerModel planModel) {
        // The target is scaled by 100 before formatting, so 0.15 is passed as 15, with text size
        // 18.
        tv_aim_rate.setText(TextFormatUtils.formatStockDataWithPercentSize(context,planModel.getTarget_ror()*100,18));
        tv_plan_name.setText(planModel.getName());
        setOptStyle(context, planModel.getOpt_style_selected());
        // The cast drops the fraction, so 99.9 shows as "¥99".
        tv_subPrice.setText("¥" + (int) planModel.getSubscription_price());
        setStartTimeTip(planModel);
        setBuyState(context, planModel);
        // The banner is hidden first so a recycled row starts without one. The privilege branch
        // wins over the first-plan branch.
        lay_new_plan.setVisibility(View.GONE);
        if (planModel.getPrivilege_price() >= 0 && planModel.getHave_privilege()==1) {
            lay_new_plan.setVisibility(View.VISIBLE);
            tv_plan_tag.setText("特");
            tv_plan_tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_yellow_solid_ff9b2f_bg));
            tv_plan_tag_tip.setText("老用户特权，凭老用户资格，享受特价购买");
        } else if(planModel.getPlanner_info()!=null && planModel.getPlanner_info().getPlan_stat_info()!=null && planModel.getPlanner_info().getPlan_stat_info().getTotal_num()==1){
            lay_new_plan.setVisibility(View.VISIBLE);
            tv_plan_tag.setText("首");
            tv_plan_tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_red_solid_bg));
            tv_plan_tag_tip.setText("理财师首次计划,专享"+(int)planModel.getSubscription_price()+"元特价");
        }
        // The id is stored as a String because the listener casts the tag to String.
        lay_plan_root.setTag(""+planModel.getPln_id());
        lay_plan_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActivityUtils.turn2PlanDetailActivity(context, (String) v.getTag());
                StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_4101.getCode());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * A null panic-buy model and any unlisted status both get the same red "立即抢购" styling as
     * statuses 2 and 3. Status 1 fills the second tip line through setStartWeekTip. Status 4 uses
     * blue, and 5 uses yellow for a full quota. Text size 12 is in scaled pixels. These branches
     * set the text but never the visibility of the second tip line.
     */
    public void setBuyState(Context context, MPlanerModel planModel) {
        MPlanStatusModel planStatusModel = planModel.getPanic_buy_info();
        Resources resources = context.getResources();
        if(planStatusModel!=null){
            switch (planStatusModel.getBuy_status()){
                case 1:
                    setStartWeekTip(planModel);
                    tv_plan_state.setBackgroundDrawable(resources.getDrawable(R.drawable.tag_red_bg));
                    tv_plan_state.setTextColor(resources.getColor(R.color.color_lcs_red));
                    tv_plan_state.setTextSize(12);
                    tv_plan_state.setText("即将开售");
                    break;
                case 2:
                case 3:
                    tv_day_tip_two.setText("火热抢购中");
                    tv_plan_state.setBackgroundDrawable(resources.getDrawable(R.drawable.tag_red_bg));
                    tv_plan_state.setTextColor(resources.getColor(R.color.color_lcs_red));
                    tv_plan_state.setTextSize(12);
                    tv_plan_state.setText("立即抢购");
                    break;
                case 4:
                    tv_day_tip_two.setText("名额已被抢空，可凭码购买");
                    tv_plan_state.setBackgroundDrawable(resources.getDrawable(R.drawable.tag_blue_bg));
                    tv_plan_state.setTextColor(resources.getColor(R.color.color_lcs_blue));
                    tv_plan_state.setTextSize(12);
                    tv_plan_state.setText("凭码购买");
                    break;
                case 5:
                    tv_day_tip_two.setText("名额已被抢空");
                    tv_plan_state.setBackgroundDrawable(resources.getDrawable(R.drawable.tag_yellow_ffc444_bg));
                    tv_plan_state.setTextColor(resources.getColor(R.color.color_lcs_yellow_light));
                    tv_plan_state.setTextSize(12);
                    tv_plan_state.setText("名额已满");
                    break;
                default:
                    tv_day_tip_two.setText("火热抢购中");
                    tv_plan_state.setBackgroundDrawable(resources.getDrawable(R.drawable.tag_red_bg));
                    tv_plan_state.setTextColor(resources.getColor(R.color.color_lcs_red));
                    tv_plan_state.setTextSize(12);
                    tv_plan_state.setText("立即抢购");
                    break;
            }
        }else{
            tv_day_tip_two.setText("火热抢购中");
            tv_plan_state.setBackgroundDrawable(resources.getDrawable(R.drawable.tag_red_bg));
            tv_plan_state.setTextColor(resources.getColor(R.color.color_lcs_red));
            tv_plan_state.setTextSize(12);
            tv_plan_state.setText("立即抢购");
        }
    }

    private void setSellDate(Context context, MPlanerModel planModel) {
        setStartTimeTip(planModel);
        setStartWeekTip(planModel);
    }

    /**
     * Appending midnight to start_date lets it be compared as a full timestamp with sys_time. A
     * result of 1 reads "明日运行". Any other value, including 0 or negatives, uses the count, so 3
     * gives "3天后运行(期限90天)".
     */
    private void setStartTimeTip(MPlanerModel planModel) {
        int day = DateUtils.ceilDaysBetween(planModel.getStart_date()+" 00:00:00", planModel.getSys_time());
        String timeSTR = "";
        if (day == 1) {
            timeSTR = "明日运行(期限" + planModel.getInvest_days() + "天)";
        } else {
            timeSTR = day + "天后运行(期限" + planModel.getInvest_days() + "天)";
        }
        tv_day_tip_one.setText(timeSTR);
    }

    /**
     * The week of year of the server time is compared with the sale start. If they match the tip
     * starts with "本", and any other week, earlier or later, counts as "下". A null panic-buy model
     * hides the line while keeping its space.
     */
    private void setStartWeekTip(MPlanerModel planModel) {
        MPlanStatusModel panic_buy_info = planModel.getPanic_buy_info();
        if(panic_buy_info!=null) {
            int weekOfYear_serviceTime = DateUtils.getWeekOfYear(planModel.getSys_time());
            int cn_weekOfYear = DateUtils.getWeekOfYear(panic_buy_info.getStart_time());
            String tip = "";
            if (weekOfYear_serviceTime == cn_weekOfYear) {
                tip += "本";
            } else {
                tip += "下";
            }
            tip += DateUtils.getChineseWeekday(panic_buy_info.getStart_time()) + " (" + panic_buy_info.getDay_start() + ") 限量抢购";
            tv_day_tip_two.setVisibility(View.VISIBLE);
            tv_day_tip_two.setText(tip);
        }else{
            tv_day_tip_two.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * A null or empty map hides the row but keeps its space. Otherwise old tags are removed before
     * one tag view per map value is inflated, in the map's iteration order.
     */
    private void setOptStyle(Context context, Map<String, String> opt_style_selected) {
        if(opt_style_selected==null || opt_style_selected.isEmpty()){
            lay_tag.setVisibility(View.INVISIBLE);
        }else{
            lay_tag.setVisibility(View.VISIBLE);
            lay_tag.removeAllViews();
            Collection<String> values = opt_style_selected.values();
            Iterator<String> iterator = values.iterator();
            LayoutInflater from = LayoutInflater.from(context);
            while(iterator.hasNext()){
                View view = from.inflate(R.layout.plan_opt_style_tag, null, false);
                TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
                tv_tag.setText(iterator.next());
                lay_tag.addView(view);
            }
        }
    }
}
