/*
 * Binds a single savings-product row to a FinancePrivateSavingModel and makes the whole row a
 * shortcut to the cash product screen. The constructor finds the ratio and tag text views and
 * wires the click. setViewDatas then shows or hides each of three tags, writes the seven-day ratio
 * scaled to a percentage, and writes the other ratio as given.
 */
package com.sina.licaishi.ui.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishilibrary.model.finance.FinancePrivateSavingModel;
import com.sina.licaishilibrary.util.NumberUtil;

public class FinancePrivateSavingViewHolder extends RecyclerView.ViewHolder {

    public TextView finance_privatesaving_hf_income_ratio_tv;//货币基金收益率
    public TextView finance_privatesaving_seven_days_income_ratio_tv;//近七日收益率
    public TextView finance_privatesaving_tag1_tv;
    public TextView finance_privatesaving_tag2_tv;
    public TextView finance_privatesaving_tag3_tv;


    public FinancePrivateSavingViewHolder(View view, final Context mContext) {
        super(view);
        finance_privatesaving_hf_income_ratio_tv = (TextView) view.findViewById(R.id.finance_privatesaving_hf_income_ratio_tv);
        finance_privatesaving_seven_days_income_ratio_tv = (TextView) view.findViewById(R.id.finance_privatesaving_seven_days_income_ratio_tv);
        finance_privatesaving_tag1_tv = (TextView) view.findViewById(R.id.finance_privatesaving_tag1_tv);
        finance_privatesaving_tag2_tv = (TextView) view.findViewById(R.id.finance_privatesaving_tag2_tv);
        finance_privatesaving_tag3_tv = (TextView) view.findViewById(R.id.finance_privatesaving_tag3_tv);

        // The listener is set on the row's root view, so a tap anywhere on the row opens the
        // screen. It uses the constructor's context, not the one later passed to setViewDatas.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                ActivityUtils.turn2CashMainActivity(mContext);
                // The statistic event is recorded after the navigation call, under the event code
                // defined for this row.
                StatisticUtil.setStatictic(mContext, UMengStatisticEvent.LCS_3203.getCode());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void setViewDatas(FinancePrivateSavingModel model, Context context){
        // A null model returns without touching any view, so whatever text and visibility were set
        // last stay on screen.
        if(model!=null){
            if(!TextUtils.isEmpty(model.getTag1())){
                // Visibility is set in both branches. A recycled holder might otherwise keep a tag
                // shown from an earlier model whose text was not empty.
                finance_privatesaving_tag1_tv.setVisibility(View.VISIBLE);
                finance_privatesaving_tag1_tv.setText(model.getTag1());
            }else{
                finance_privatesaving_tag1_tv.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(model.getTag2())){
                finance_privatesaving_tag2_tv.setVisibility(View.VISIBLE);
                finance_privatesaving_tag2_tv.setText(model.getTag2());
            }else{
                finance_privatesaving_tag2_tv.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(model.getTag3())){
                finance_privatesaving_tag3_tv.setVisibility(View.VISIBLE);
                finance_privatesaving_tag3_tv.setText(model.getTag3());
            }else{
                finance_privatesaving_tag3_tv.setVisibility(View.GONE);
            }

            // The raw ratio is multiplied by 100 and then formatted with four decimals, so 0.0325
            // becomes 3.25 before formatting. The unscaled value is passed separately to
            // formatRedORGreenNumber alongside the text.
            finance_privatesaving_seven_days_income_ratio_tv.setText(
                    NumberUtil.formatRedORGreenNumber(NumberUtil.formatWithFourDecimal(model.getSeven_days_income_ratio()*100), model.getSeven_days_income_ratio(),context));
            // This ratio is not scaled. Its value is turned into text by plain string
            // concatenation and passed with the raw number to formatRedORGreenNumber.
            finance_privatesaving_hf_income_ratio_tv.setText(NumberUtil.formatRedORGreenNumber(model.getHf_income_ratio()+"", model.getHf_income_ratio(),context));
        }
    }

}
