/*
 * Binds a DiscoverTransactionModel to a discover-feed row that shows either a buy or a sell trade.
 * rendView picks the visible layout from the model's type and fills in the stock, weight-change,
 * deal-price and profit text. It also installs click listeners that capture the model, so each new
 * bind replaces the handlers left by the one before. For buy rows, the is_paid flag decides
 * whether the stock name is shown and whether the hidden area opens the plan detail screen or the
 * peek screen. The two string helpers trim the deal price and turn weight fractions into
 * percentages.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi_discover.R;
import com.sina.fennenix_discover.model.DiscoverTransactionModel;
import com.sina.licaishilibrary.model.MPlanBaseModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.util.TextFormatUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class DiscoverSellViewHolder extends DiscoverBaseViewHolder {

    private TextView mStockDescText;
    private TextView mPriceText;
    private TextView mSourceText;
    private TextView mstock, mbefore_num, mafter_num,hidelook;
    private LinearLayout sell_layout;
    private RelativeLayout buy_layout;
    private LinearLayout lcs_hidelayout;
    private ImageView trad_mohu_visable,lcs_arrow_gone;
    private TextView tv_mairu_tit;
    /**
     * Kept from the constructor so rendView can resolve colour resources when switching the peek
     * label between grey and red.
     */
    private Context context;

    public DiscoverSellViewHolder(View itemView, Context context) {
        super(itemView,context);
        this.context = context;
        mStockDescText = (TextView) itemView.findViewById(R.id.tv_lcs_discover_stock_desc);
        mPriceText = (TextView) itemView.findViewById(R.id.tv_lcs_discover_profit_desc);
        mstock = (TextView) itemView.findViewById(R.id.tv_lcs_discover_stock);
        mSourceText = (TextView) itemView.findViewById(R.id.tv_lcs_discover_plan_source);
        sell_layout  = (LinearLayout)itemView.findViewById(R.id.trade_sell_layout);
        buy_layout = itemView.findViewById(R.id.trade_buy_layout);
        mbefore_num = itemView.findViewById(R.id.tv_lcs_discover_before);
        mafter_num  = itemView.findViewById(R.id.tv_lcs_discover_after);
        hidelook = itemView.findViewById(R.id.lcs_discover_hidelook);
        trad_mohu_visable = itemView.findViewById(R.id.trad_mohu_visable);
        tv_mairu_tit = itemView.findViewById(R.id.tv_lcs_discover_stock_mairu);
        lcs_arrow_gone = itemView.findViewById(R.id.lcs_arrow_gone);
        lcs_hidelayout = itemView.findViewById(R.id.lcs_hidelayout);

    }

    /**
     * A null model leaves every view as it was. Otherwise all text and listeners are rebound from
     * this model.
     */
    public void rendView(final DiscoverTransactionModel tradeModel) {
        if(tradeModel!=null) {
            // getType() must be non-null here. "1" shows the buy layout and "2" the sell layout.
            // Any other value leaves both layouts as an earlier bind set them.
            if (tradeModel.getType().equals("1")) {
                buy_layout.setVisibility(View.VISIBLE);
                sell_layout.setVisibility(View.GONE);
                // Both branches set the same five things: label text, label colour, blur image,
                // arrow and click target. This keeps a rebind from mixing paid and unpaid state.
                if(tradeModel.is_paid==1){
                    hidelook.setText("已偷看");
                    trad_mohu_visable.setVisibility(View.GONE);
                    lcs_arrow_gone.setVisibility(View.GONE);
                    hidelook.setTextColor(context.getResources().getColor(R.color.color_grey));
                    tv_mairu_tit.setText(tradeModel.getStockName() + "(" + tradeModel.getSymbol() + ")");
                    lcs_hidelayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            MPlanBaseModel plnModel = new MPlanBaseModel();
                            plnModel.pln_id = tradeModel.getPlanId();
                            plnModel.name = tradeModel.getPlannerInfo().getName();
                            // Capacity 1 because the plan detail screen receives only the single
                            // "pln_model" entry.
                            Map<String, Object> maps = new HashMap<>(1);
                            maps.put("pln_model", plnModel);

                            ModuleProtocolUtils.getBaseApp(v.getContext()).agreementData.turn2Activity(v.getContext(), CircleEnum.PLAN_DETAIL, maps);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }else{
                    hidelook.setText("偷看");
                    hidelook.setTextColor(context.getResources().getColor(R.color.color_lcs_red));
                    trad_mohu_visable.setVisibility(View.VISIBLE);
                    // Cleared so a stock name from an earlier paid bind on this holder does not
                    // stay visible behind the blur.
                    tv_mairu_tit.setText("");
                    lcs_arrow_gone.setVisibility(View.VISIBLE);
                    lcs_hidelayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            // The peek screen gets the plan id, the plan name and the transaction
                            // id. getPlanInfo() must be non-null when the click happens.
                            ModuleProtocolUtils.getCommonModuleProtocol(v.getContext())
                                    .turntoPeepActivity(v.getContext(),tradeModel.getPlanId(), tradeModel.getPlanInfo().getPlanName(),tradeModel.getTran_id());
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }

            }else if (tradeModel.getType().equals("2")) {
                buy_layout.setVisibility(View.GONE);
                sell_layout.setVisibility(View.VISIBLE);
            }
            // Weights arrive as fractions. For example, "0.25" becomes "25.00%" through gettwo.
            mbefore_num.setText(gettwo(tradeModel.getWeightBefore()));
            mafter_num.setText(gettwo(tradeModel.getWeightAfter()));

            // The base-class header gets the planner info, the plan id and the creation time, with
            // no extra label.
            setPlannerInfo(tradeModel.getPlannerInfo(), tradeModel.getPlanId(), tradeModel.getCreateTime(), null);
            mstock.setText(tradeModel.getStockName() + "(" + tradeModel.getSymbol() + ")");
            // The deal price loses its last character before "元" is appended. For example,
            // "10.505" becomes "10.50元".
            mStockDescText.setText(substringtwo(tradeModel.getDealPrice()) + "元");
            // single_profit must parse as a double. It is multiplied by 100 and turned back into a
            // string before two-decimal formatting. For example, "0.5" becomes "50.0" and then
            // shows in red with a "%" suffix.
            mPriceText.setText(Html.fromHtml("<font color='#ff484a'>" + TextFormatUtils.formatWithTwoDecimal(Double.valueOf(tradeModel.single_profit)*100+"")+"%</font>"));
            mSourceText.setText(Html.fromHtml("来自计划：<font color='#507daf'>" + "《" + tradeModel.getPlanInfo().getPlanName() + "》</font>"));
            // Hands the price text view and the whole row to the shared protocol's URL-click
            // handling.
            ModuleProtocolUtils.getCommonModuleProtocol(mStockDescText.getContext()).setURLClickEvent(mStockDescText, itemView);
            // The source line and the whole row both open plan detail. The model carries the plan
            // id and the planner's name from getPlannerInfo().
            mSourceText.setOnClickListener(new View.OnClickListener() {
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
     * Drops the final character only when the string is longer than two characters. For example,
     * "3.145" becomes "3.14", while "12" and "9" are returned unchanged.
     */
    public String substringtwo(String data) {
        return data.length() > 2 ? data.substring(0, data.length() - 1) : data;
    }
    public String gettwo( String data){
        // TextUtils.isEmpty also covers null, so null or "" is returned untouched instead of being
        // parsed.
        if(!TextUtils.isEmpty(data)) {
            double wight = Double.parseDouble(data) * 100;

            // The pattern forces exactly two decimals and at least one integer digit. For example,
            // 0.05 formats as "0.05" and 12.3 as "12.30".
            java.text.DecimalFormat myformat = new java.text.DecimalFormat("######0.00");
            data = myformat.format(wight) + "%";
        }
            return data;
    }
}
