/*
 * Binds a DiscoverTransactionModel to a sell-trade row made of three lines: one sentence with the
 * deal price and stock, a single-trade profit line and a line naming the source plan. Both the
 * source line and the whole row open the plan detail screen with a plan model built from the plan
 * id and the planner's name. The listeners capture the model from the latest rendView call.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi_discover.R;
import com.sina.fennenix_discover.model.DiscoverTransactionModel;
import com.sina.licaishilibrary.model.MPlanBaseModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.util.TextFormatUtils;

import java.util.HashMap;
import java.util.Map;

public class DiscoverTradeViewHolder extends DiscoverBaseViewHolder {

    private TextView mStockDescText;
    private TextView mPriceText;
    private TextView mSourceText;

    public DiscoverTradeViewHolder(View itemView, Context context) {
        super(itemView,context);

        mStockDescText = (TextView) itemView.findViewById(R.id.tv_lcs_discover_stock_desc);
        mPriceText = (TextView) itemView.findViewById(R.id.tv_lcs_discover_profit_desc);
        mSourceText = (TextView) itemView.findViewById(R.id.tv_lcs_discover_plan_source);
    }

    public void rendView(final DiscoverTransactionModel tradeModel) {
        if (tradeModel != null) {
            // Unlike the sell holder, the header here gets the transaction id rather than the plan
            // id, plus the "计划" label.
            setPlannerInfo(tradeModel.getPlannerInfo(), tradeModel.getTran_id(), tradeModel.getCreateTime(),"计划");
            // The stock name and symbol are wrapped in '$' markers inside the sentence. The price
            // first loses its last character, so "8.255" reads "8.25元卖出".
            mStockDescText.setText(substringtwo(tradeModel.getDealPrice()) + "元卖出 $ " + tradeModel.getStockName() + "(" + tradeModel.getSymbol() + ")$");
            // Profit is single_profit times 100, formatted to two decimals and coloured red. For
            // example, "0.5" becomes "50.0" before formatting, and the line is prefixed "单笔收益".
            mPriceText.setText(Html.fromHtml("单笔收益 <font color='#ff484a'>" + TextFormatUtils.formatWithTwoDecimal(Double.valueOf(tradeModel.single_profit)*100+"")+"%</font>"));
            mSourceText.setText(Html.fromHtml("来自计划：<font color='#507daf'>" + "《" + tradeModel.getPlanInfo().getPlanName()+"》</font>"));
            // Passes the stock sentence and the row to the shared protocol's URL-click handling.
            // This matters because the sentence contains the '$'-marked stock text.
            ModuleProtocolUtils.getCommonModuleProtocol(mStockDescText.getContext()).setURLClickEvent(mStockDescText,itemView);
            mSourceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    MPlanBaseModel plnModel = new MPlanBaseModel();
                    // The plan detail screen reads the "pln_model" entry, whose name is the
                    // planner's name rather than the plan name.
                    plnModel.pln_id = tradeModel.getPlanId();
                    plnModel.name = tradeModel.getPlannerInfo().getName();
                    Map<String, Object> maps = new HashMap<>(1);
                    maps.put("pln_model", plnModel);
                    ModuleProtocolUtils.getBaseApp(v.getContext()).agreementData.turn2Activity(v.getContext(), CircleEnum.PLAN_DETAIL, maps);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    MPlanBaseModel plnModel = new MPlanBaseModel();
                    plnModel.pln_id = tradeModel.getPlanId();
                    plnModel.name = tradeModel.getPlannerInfo().getName();
                    Map<String, Object> maps = new HashMap<>(1);
                    maps.put("pln_model", plnModel);
                    ModuleProtocolUtils.getBaseApp(v.getContext()).agreementData.turn2Activity(v.getContext(), CircleEnum.PLAN_DETAIL, maps);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * Always removes the final character, with no length check. This differs from the sell holder,
     * which keeps strings of two characters or fewer.
     */
    public String substringtwo(String data){
        return data.substring(0, data.length() - 1);
    }
}
