/*
 * Binds one plan row of a RecyclerView list from an MPlanerModel. setViewData fills a return
 * figure, its label, a duration text, the name and a coloured subtitle. It then sets a row click
 * that opens PlannerDetailActivity with the model and logs two statistic events. The model's
 * status decides which return and duration are shown, and formatInvestDay builds the duration text
 * in one of those cases.
 */
package com.sina.licaishi.ui.view.find.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.ui.activity.PlannerDetailActivity;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.TextFormatUtils;

public class FindPlanViewHolder extends RecyclerView.ViewHolder {
    private TextView tv_rate;
    private TextView tv_aim_profit;
    private TextView tv_type;
    private TextView tv_name;
    private TextView tv_subtitle;

    public FindPlanViewHolder(View itemView) {
        super(itemView);
        tv_rate= (TextView) itemView.findViewById(R.id.tv_rate);
        tv_aim_profit= (TextView) itemView.findViewById(R.id.tv_aim_profit);
        tv_type= (TextView) itemView.findViewById(com.android.uilib.R.id.tv_type);
        tv_name= (TextView) itemView.findViewById(R.id.tv_name);
        tv_subtitle= (TextView) itemView.findViewById(R.id.tv_subtitle);
    }

    /**
     * A null model returns at once, so the texts and click listener from the previous bind stay on
     * the row.
     */
    public void setViewData(final MPlanerModel model, final Context context) {
        if(model!=null){
            // Status 2 shows the target return with the invest period; any other status shows the
            // current return and the days run so far.
            if(model.getStatus()==2){
                // The ratio is scaled by 100 before formatting, so 0.125 is passed as 12.5.
                tv_rate.setText(TextFormatUtils.formatStockData(model.getTarget_ror()*100));
                tv_aim_profit.setText("目标收益");
                tv_type.setText(formatInvestDay(model.getInvest_days()));
            }else{
                tv_rate.setText(TextFormatUtils.formatStockData(model.getCurr_ror()*100));
                tv_aim_profit.setText("当前收益");
                tv_type.setText("运行"+model.getRun_days()+"天");
            }
            tv_name.setText(model.getName());
            // An is_highlight of 1 picks the first colour and any other value the second; the
            // subtitle is wrapped in colour markup and parsed by Html.fromHtml.
            tv_subtitle.setText(Html.fromHtml(StringUtils.wrapWithColor(model.getSub_title(),model.getIs_highlight()==1?"#ec940e":"#808080")));

            // The listener is replaced on every bind, so a recycled row opens the model it was
            // last bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Intent intent = new Intent(context,PlannerDetailActivity.class);
                    // This putExtra overload only compiles if MPlanerModel is Serializable or
                    // Parcelable.
                    intent.putExtra("planerModel",model);
                    context.startActivity(intent);

                    //添加统计
                    StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_3021.getCode());
                    StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_4100.getCode());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * Only 30, 90 and 180 become month text (1, 3 and 6 months); any other value, such as 60, is
     * shown as that many days.
     */
    private String formatInvestDay(int investDays) {

        String investStr;
        switch (investDays) {
            case 30:
                investStr = 1+"个月";
                break;
            case 90:
                investStr = 3+"个月";
                break;
            case 180:
                investStr = 6+"个月";
                break;
            default:
                investStr = investDays+"天";
                break;
        }
        return investStr;

    }
}
