/*
 * Binds one related-stock row. It shows the code and name, then either price, change and change
 * rate coloured by direction or a suspended placeholder. It also shows an add button whose look
 * follows the bean's checked flag. Tapping the row opens the stock detail screen for the symbol.
 * Tapping the button asks MyStockHelper to add the symbol to the default stock group. On success
 * the holder neither edits the bean nor its views; it only posts events over EventBus.
 */
package com.sina.licaishi.business.dynamicdetail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.lcs.aquote.data.DBManager;
import com.sina.lcs.aquote.utils.MyStockHelper;
import com.sina.lcs.quotation.model.StockAddModel;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.licaishi.R;
import com.sina.licaishi.business.aidiagnosisstock.StockColorUtil;
import com.sina.licaishi.turn2control.ActivityTurn2Control;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class RelatedStocksHolder extends RecyclerView.ViewHolder {
    private TextView tv_stock_number, tv_stock_name, tv_stock_price, tv_rise_fall_num, tv_rise_fall_rate, add_my_choose;
    private Context context;
    private RelativeLayout relativeLayout;

    /**
     * Views are looked up once here and reused by rendView on every rebind.
     */
    public RelatedStocksHolder(Activity context, View itemView) {
        super(itemView);
        this.context = context;
        tv_stock_number = itemView.findViewById(R.id.tv_stock_number);
        tv_stock_name = itemView.findViewById(R.id.tv_stock_name);
        tv_stock_price = itemView.findViewById(R.id.tv_stock_price);
        tv_rise_fall_num = itemView.findViewById(R.id.tv_rise_fall_num);
        tv_rise_fall_rate = itemView.findViewById(R.id.tv_rise_fall_rate);
        add_my_choose = itemView.findViewById(R.id.add_my_choose);
        relativeLayout = itemView.findViewById(R.id.item);
    }

    public void rendView(final DynamicDetailLauchModel.RelatedStocksBean model, final int position) {
        tv_stock_number.setText(model.getStockCode());
        tv_stock_name.setText(model.getStockName());
        //状态码为0或00时显示行情, 否则显示停牌
        if (TextUtils.equals("0", model.getState_code()) || TextUtils.equals("00", model.getState_code())) {
            // Only state codes "0" and "00" reach this branch. Any other code, null included,
            // falls to the suspended branch, because TextUtils.equals returns false for null.
            DataHelper.setNum(tv_stock_price, model.getStockPrice(), 0d, false);
            DataHelper.setNum(tv_rise_fall_num, model.getStockUpDownValue(), 0d, false);
            DataHelper.setRate(tv_rise_fall_rate, model.getStockRate(), 0d, false);

            // A rate containing a minus sign counts as a fall and turns all three values green
            // without being parsed; "-1.25" goes here.
            if (model.getStockRate().contains("-")) {
                tv_rise_fall_num.setTextColor(context.getResources().getColor(R.color.green_fall));
                tv_stock_price.setTextColor(context.getResources().getColor(R.color.green_fall));
                tv_rise_fall_rate.setTextColor(context.getResources().getColor(R.color.green_fall));
            } else {
                // Otherwise the rate is parsed, and a value equal to zero such as "0.00" greys all
                // three. A non-numeric rate makes Double.valueOf throw NumberFormatException.
                if (Double.valueOf(model.getStockRate()) == 0) {
                    tv_rise_fall_num.setTextColor(context.getResources().getColor(R.color.text_999999));
                    tv_stock_price.setTextColor(context.getResources().getColor(R.color.text_999999));
                    tv_rise_fall_rate.setTextColor(context.getResources().getColor(R.color.text_999999));
                } else {
                    // The setTextColor calls after these util calls decide the final colour of the
                    // three views.
                    StockColorUtil.setStockRiseFallRate(context, tv_rise_fall_num, model.getStockUpDownValue(), true);
                    StockColorUtil.setStockRiseFallRate(context, tv_rise_fall_rate, model.getStockRate(), true);
                    tv_rise_fall_num.setTextColor(context.getResources().getColor(R.color.red_rise));
                    tv_stock_price.setTextColor(context.getResources().getColor(R.color.red_rise));
                    tv_rise_fall_rate.setTextColor(context.getResources().getColor(R.color.red_rise));
                }

            }


        } else {
            // Suspended rows show the suspended label for the price and dashes at size 14 for both
            // change fields, all in grey.
            tv_stock_price.setText("停牌");
            tv_rise_fall_num.setText("--");
            tv_rise_fall_num.setTextSize(14);
            tv_rise_fall_rate.setText("--");
            tv_rise_fall_rate.setTextSize(14);
            tv_rise_fall_num.setTextColor(context.getResources().getColor(R.color.text_999999));
            tv_stock_price.setTextColor(context.getResources().getColor(R.color.text_999999));
            tv_rise_fall_rate.setTextColor(context.getResources().getColor(R.color.text_999999));
        }

        // An is_checked of 0 shows the red add button, and any other value shows the grey added
        // state. The click listener below is attached in both cases.
        if (model.getIs_checked() == 0) {
            add_my_choose.setText("+自选");
            add_my_choose.setTextColor(Color.parseColor("#ffff484a"));
            add_my_choose.setBackgroundResource(R.drawable.shape_bg_text);
        } else {
            add_my_choose.setText("已添加");
            add_my_choose.setTextColor(Color.parseColor("#C0C0C0"));
            add_my_choose.setBackgroundResource(R.drawable.shape_gray_bg_text);
        }
        // Listeners are recreated on each bind so they capture this bind's bean and position. The
        // NBSEventTraceEngine enter and exit calls bracket the click handling.
        add_my_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                addOptionStock(model, position);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActivityTurn2Control.turn2StockDetailActivity(context, model.getSymbol());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Adds the symbol to the default stock group. Only onNext with a non-null model updates the
     * row. Completion is ignored; an error shows a short toast and the row keeps its current
     * look.
     */
    private void addOptionStock(final DynamicDetailLauchModel.RelatedStocksBean bean, final int position) {
        // Reads the default group id from the local database on the calling thread before the
        // request. A null default group would throw here.
        String group_id = DBManager.getInstance().getStocksGroupDao().getDefaultGroup().group_id;
        String symbol = bean.getSymbol();
        MyStockHelper.addStock(context, group_id, symbol).subscribe(new Subscriber<StockAddModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(context, "添加自选失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(StockAddModel stockAddModel) {
                // A null result is dropped silently. A non-null one posts a success event with
                // is_add true for this row's position.
                if(stockAddModel != null){
                    EventBus.getDefault().post(AddOptionStockEvent.successAddStockEvent(position, true));
                    // A second BaseEvent with code 10086 and no payload follows. What it triggers
                    // depends entirely on its subscribers.
                    EventBus.getDefault().post(new com.pelrezo.framework.network.volley.BaseEvent(10086,null));
                }
            }
        });
    }
}
