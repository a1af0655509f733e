/*
 * Shows one investment fund as a tappable row. The first constructor call inflates the layout and
 * binds four text views. refreshData then fills those views from a FinanceInvestmentModel and
 * stores that model, showing the income rate as a percentage with two decimals. A click on the row
 * opens the fund detail screen for the stored model's fund code and records a statistics event.
 * refreshData therefore has to run before the row can be tapped.
 */
package com.sina.licaishi.ui.view.finance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishilibrary.model.finance.FinanceInvestmentModel;
import com.sina.licaishilibrary.util.NumberUtil;

import java.text.DecimalFormat;

public class FinanceInvestmentItemView extends RelativeLayout {

    /**
     * Makes init inflate the layout only once per instance, even if it is called again.
     */
    private boolean init = false;
    private TextView finance_investment_fund_name_tv;
    private TextView finance_investment_summary_tv;
    private TextView finance_investment_income_rate_tv;
    private TextView finance_investment_type_name_tv;
    private FinanceInvestmentModel financeInvestmentModel;
    /**
     * Pattern "0.00" keeps at least one integer digit and exactly two fraction digits, so 0.5 is
     * shown as "0.50".
     */
    private DecimalFormat decimalFormat;

    public FinanceInvestmentItemView(Context context) {
        super(context);
        init(context);
    }

    public FinanceInvestmentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FinanceInvestmentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FinanceInvestmentItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Set in initViews; both the click listener and the rate formatting in refreshData read it.
     */
    public Context context;

    /**
     * Has to run after the layout is inflated, because findViewById only searches children that
     * already exist.
     */
    private void initViews(Context context) {
        this.context = context;
        finance_investment_fund_name_tv = (TextView) findViewById(R.id.finance_investment_fund_name_tv);
        finance_investment_summary_tv = (TextView) findViewById(R.id.finance_investment_summary_tv);
        finance_investment_income_rate_tv = (TextView) findViewById(R.id.finance_investment_income_rate_tv);
        finance_investment_type_name_tv = (TextView) findViewById(R.id.finance_investment_type_name_tv);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Takes the fund code from whichever model was last passed to refreshData.
                ActivityUtils.turn2FundDetailNewActivity(context, financeInvestmentModel.getFund_code());
                StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_3204.getCode());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void init(Context context) {
        if (!init) {
            init = true;
            decimalFormat = new DecimalFormat("0.00");
            // Passing this as the root attaches the inflated layout's views as children of this
            // view.
            LayoutInflater.from(getContext()).inflate(R.layout.finance_investment_item_view_layout, this);
            initViews(context);
        }
    }

    public void refreshData(FinanceInvestmentModel financeInvestmentModel) {
        // A null model leaves the stored model and every text view as they were.
        if (financeInvestmentModel != null) {
            this.financeInvestmentModel = financeInvestmentModel;
            finance_investment_fund_name_tv.setText(financeInvestmentModel.fund_name);
            // income_rate is a fraction, so it is scaled by 100 before formatting; for example,
            // 0.1234 becomes 12.34 and then the text "12.34".
            String incomeRate = "" + decimalFormat.format(financeInvestmentModel.income_rate * 100);
            // The helper receives the formatted text, the two 33 arguments, the context and the
            // unscaled rate, and the text view shows the CharSequence it returns.
            CharSequence incomeRateFormatNumberToSign = NumberUtil.formatNumberToSign(
                    incomeRate, 33, 33, context, financeInvestmentModel.income_rate);
            finance_investment_income_rate_tv.setText(incomeRateFormatNumberToSign);

            finance_investment_summary_tv.setText(financeInvestmentModel.summary);
            finance_investment_type_name_tv.setText(financeInvestmentModel.type_name);
        }
    }
}
