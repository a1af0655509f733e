/*
 * Binds a card for a plan that is running or has ended, on top of the planner fields filled by the
 * base class. setViewData fills target and current return, the index comparison, style tags,
 * comment count and new-plan link. It then lets setPlanState pick the tip text, progress colour,
 * run-time text and status badge from the plan status code. The progress bar is filled from the
 * ratio of run days to invest days. Taps on the card open the plan detail, and taps on the comment
 * count open the plan's message page.
 */
package com.sina.licaishi.ui.intermediary.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.ui.view.CustomProgress;
import com.pelrezo.framework.util.TextFormatUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class PlanCollectionRunningViewHolder extends PlanCollectionBaseViewHolder {

    /**
     * A separate copy of the context, since the base class keeps its own private.
     */
    private Context context;

    public TextView tv_plan_name;
    public TextView tv_current_rate;
    public TextView tv_sh300;

    public CustomProgress progress_lay;
    public ViewGroup lay_tag;
    public TextView tv_plan_run_time;
    //新计划信息
    public View lay_new_plan;
    public TextView tv_new_plan_rate;
    public TextView tv_aim_rate;

    //评论数
    public TextView tv_comment_num;

    public TextView tv_plan_rate_tip;

    public TextView tv_day_tip_one;

    public ImageView iv_plan_status;

    public View lay_plan_root;
    public PlanCollectionRunningViewHolder(View itemView, Context context) {
        super(itemView, context);
        this.context = context;
        tv_aim_rate = (TextView) itemView.findViewById(R.id.tv_aim_rate);
        tv_plan_name = (TextView) itemView.findViewById(R.id.tv_plan_name);
        tv_day_tip_one = (TextView) itemView.findViewById(R.id.tv_day_tip_one);
        tv_comment_num = (TextView) itemView.findViewById(R.id.tv_comment_num);
        tv_new_plan_rate = (TextView) itemView.findViewById(R.id.tv_new_plan_rate);
        tv_current_rate = (TextView) itemView.findViewById(R.id.tv_current_rate);
        tv_sh300 = (TextView) itemView.findViewById(R.id.tv_sh300);

        progress_lay = (CustomProgress) itemView.findViewById(R.id.progress_lay);
        lay_tag = (ViewGroup) itemView.findViewById(R.id.lay_tag);
        tv_plan_run_time = (TextView) itemView.findViewById(R.id.tv_plan_run_time);

        lay_new_plan = itemView.findViewById(R.id.lay_new_plan);
        iv_plan_status = (ImageView) itemView.findViewById(R.id.iv_plan_status);
        lay_plan_root = itemView.findViewById(R.id.lay_plan_root);
        tv_plan_rate_tip = (TextView) itemView.findViewById(R.id.tv_plan_rate_tip);
    }

    public void setViewData(MPlanerModel planModel) {
        if (planModel != null) {
            // 设置用户信息
            setUserData(planModel);
            // The target is multiplied by 100, so 0.2 is passed as 20 and followed by a percent
            // sign.
            tv_aim_rate.setText("目标: " + TextFormatUtils.formatFloatToInt(planModel.getTarget_ror()*100)+"%");
            tv_plan_name.setText(planModel.getName());
            // The current return is scaled the same way; 18 is the text size argument passed to
            // the formatter.
            tv_current_rate.setText(TextFormatUtils.formatStockDataWithPercentSize(context, planModel.getCurr_ror() * 100, 18));
            setOptStyle(context, planModel.getOpt_style_selected());
            // Joining with an empty string makes the count text, so setText does not receive a
            // bare number.
            tv_comment_num.setText(""+planModel.getComment_count());
            tv_sh300.setText("同期股指  "+TextFormatUtils.formatWithTwoDecimal(planModel.getHs300()*100)+"%");
            // Called before the progress value is set, because setPlanState sets the progress
            // colour.
            setPlanState(context, planModel);
            int run_days = planModel.getRun_days();
            // Float division gives the fraction done: 30 run days of 90 gives about 0.333. Zero or
            // negative run days shows an empty bar, and invest_days of 0 with positive run days
            // yields Infinity rather than an exception.
            if(run_days>0){
                progress_lay.setProgress(run_days*1.0f/(planModel.getInvest_days()*1.0f));
            }else{
                progress_lay.setProgress(0);
            }
            setNewPlanInfo(planModel.getNew_plan_info());
            lay_new_plan.setTag(planModel.getNew_plan_info());

            // The whole model is stored so the listener reads pln_id from the item bound at tap
            // time.
            lay_plan_root.setTag(planModel);
            lay_plan_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ActivityUtils.turn2PlanDetailActivity(context,""+((MPlanerModel)v.getTag()).getPln_id());
                    StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_4101.getCode());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // The plan id is stored as a String because the listener casts the tag to String.
            tv_comment_num.setTag(""+planModel.getPln_id());
            tv_comment_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ActivityUtils.turn2MsgPlanActivity(context, (String) v.getTag());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * The badge is hidden first so a recycled row never keeps the previous item's badge; only
     * statuses 4 and 5 show it again.
     */
    private void setPlanState(Context context, MPlanerModel planModel) {
        iv_plan_status.setVisibility(View.GONE);
        switch (planModel.getStatus()) {
            // Statuses 3, 6 and 7 count as running: 30 run days of 90 reads "已运行30天(剩余60天)" with a
            // red bar.
            case 3:
            case 6:
            case 7:
                tv_plan_rate_tip.setText("当前收益");
                progress_lay.setPro_color(context.getResources().getColor(R.color.progress_red_pro));
                tv_plan_run_time.setText("已运行" + planModel.getRun_days() + "天(剩余" + (planModel.getInvest_days() - planModel.getRun_days()) + "天)");
                break;
            // Statuses 4 and 5 count as ended, with a grey bar and the badge brought in front of
            // its siblings. Status 4 switches the bar back to red and shows the completed badge.
            // Status 5 shows the stop-loss badge when min_profit is below stop_loss, and the
            // failed badge otherwise.
            case 4:
            case 5:
                tv_plan_rate_tip.setText("实际收益");
                progress_lay.setPro_color(context.getResources().getColor(R.color.progress_grey_pro));
                tv_plan_run_time.setText("实际运行" + planModel.getRun_days() + "天(期限" + planModel.getInvest_days() + ")");
                iv_plan_status.setVisibility(View.VISIBLE);
                iv_plan_status.bringToFront();
                if (planModel.getStatus() == 4) {
                    progress_lay.setPro_color(context.getResources().getColor(R.color.progress_red_pro));
                    iv_plan_status.setImageResource(R.drawable.msg_mission_completed);
                } else if (planModel.getStatus() == 5) {
                    if (planModel.getMin_profit() < planModel.getStop_loss()) {
                        iv_plan_status.setImageResource(R.drawable.msg_reach_stop_loss);
                    } else {
                        iv_plan_status.setImageResource(R.drawable.msg_mission_failed);
                    }
                }
                break;
            // Any other status only sets the tip text; the bar colour and run-time text keep
            // whatever the last bind set.
            default:
                tv_plan_rate_tip.setText("当前收益");
                break;
        }
    }

    /**
     * A null new plan hides the block. Otherwise the block shows the new plan's target return,
     * scaled by 100, and opens that plan's detail on tap.
     */
    private void setNewPlanInfo(MPlanerModel newPlanInfo) {
        if(newPlanInfo!=null){
            lay_new_plan.setVisibility(View.VISIBLE);
            tv_new_plan_rate.setText("目标收益: "+ TextFormatUtils.formatFloatToInt(newPlanInfo.getTarget_ror()*100)+"%");
            lay_new_plan.setTag(newPlanInfo);
            lay_new_plan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ActivityUtils.turn2PlanDetailActivity(context, ((MPlanerModel) v.getTag()).getPln_id());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }else{
            lay_new_plan.setVisibility(View.GONE);
        }

    }

    /**
     * A null or empty map hides the row but keeps its space. Otherwise old tags are removed before
     * one tag view per map value is inflated, in the map's iteration order; keys are ignored.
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
