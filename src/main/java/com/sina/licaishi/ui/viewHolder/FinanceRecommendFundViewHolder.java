/*
 * Shows one recommended fund in a list row. Four text views are looked up once in the constructor,
 * and setViewDatas fills them and installs a click listener on the whole row. A click opens the
 * fund detail screen for the model's fund code and then records a statistics event, with the trace
 * engine's enter and exit calls around both.
 */
package com.sina.licaishi.ui.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishilibrary.model.finance.FinanceInvestmentModel;
import com.pelrezo.framework.util.TextFormatUtils;

public class FinanceRecommendFundViewHolder extends RecyclerView.ViewHolder {
    private TextView finance_recommend_fund_income_rate_tv;
    private TextView finance_recommend_fund_name_tv;
    private TextView finance_recommend_fund_summary_tv;
    private TextView finance_recommend_fund_type_name_tv;
    /**
     * The same view handed to super, kept so the click listener can be attached when data is bound
     * rather than at construction.
     */
    private View rootView;
    public FinanceRecommendFundViewHolder(View itemView) {
        super(itemView);
        this.rootView=itemView;
        finance_recommend_fund_income_rate_tv=(TextView) itemView.findViewById(R.id.finance_recommend_fund_income_rate_tv);
        finance_recommend_fund_name_tv=(TextView) itemView.findViewById(R.id.finance_recommend_fund_name_tv);
        finance_recommend_fund_summary_tv=(TextView) itemView.findViewById(R.id.finance_recommend_fund_summary_tv);
        finance_recommend_fund_type_name_tv=(TextView)itemView.findViewById(R.id.finance_recommend_fund_type_name_tv);
    }

    public void setViewDatas(final FinanceInvestmentModel financeInvestmentModel,final Context context){
        // A null model writes nothing and leaves any listener from an earlier bind in place.
        if (financeInvestmentModel!=null) {
            // The stored rate is multiplied by 100 before formatting, so 0.0345 is passed on as
            // 3.45. That text and the numbers 27 and 16 then go to formatNumberToSign.
            finance_recommend_fund_income_rate_tv.setText(TextFormatUtils.formatNumberToSign(TextFormatUtils.formatWithTwoDecimal(financeInvestmentModel.getIncome_rate() * 100), 27, 16, context));
            finance_recommend_fund_name_tv.setText(financeInvestmentModel.fund_name);
            finance_recommend_fund_summary_tv.setText(financeInvestmentModel.summary);
            finance_recommend_fund_type_name_tv.setText(financeInvestmentModel.type_name);
            // The model and context are final so the anonymous listener can capture them. The fund
            // code is read when the row is clicked, not when it is bound.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter call comes first and the exit call comes last, bracketing the
                    // navigation and the statistics call.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ActivityUtils.turn2FundDetailNewActivity(context, financeInvestmentModel.getFund_code());
                    StatisticUtil.setStatictic(context,UMengStatisticEvent.LCS_3205.getCode());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}
