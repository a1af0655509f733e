/*
 * Renders a question-and-answer row under the planner header inherited from
 * DiscoverBaseViewHolder. The constructor registers a single item click listener that reads
 * mAskModel only when tapped. A tap before the first non-null rendView therefore does nothing, and
 * later binds change the target without adding listeners. rendView fills the header, title and
 * content, then picks one of four layouts from the subscription price and the paid flag. The two
 * private helpers build the colored price line.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.toolsfinal.DeviceUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi_discover.R;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.util.TextFormatUtils;

import java.util.HashMap;

public class DiscoverAskViewHolder extends DiscoverBaseViewHolder {

    /**
     * Both strings are overwritten by every rendView call, even one with a null model.
     */
    public String bigdeta_detail;
    public String msource;

    private TextView tv_discover_ask_buy3;

    private TextView tv_discover_ask_title;

    private TextView tv_discover_ask_price;

    private TextView tv_discover_ask_content;

    private LinearLayout ll_discover_ask_price_layout;

    public Activity activity;

    /**
     * Holds the last non-null model passed to rendView. A null model does not clear it, so the row
     * keeps opening the previous question.
     */
    private MAskModel mAskModel;

    public DiscoverAskViewHolder(View itemView, Context context, Activity act) {
        super(itemView, context);
        activity = act;
        tv_discover_ask_buy3 = itemView.findViewById(R.id.tv_discover_ask_buy);
        tv_discover_ask_content = itemView.findViewById(R.id.tv_discover_ask_content);
        tv_discover_ask_title = itemView.findViewById(R.id.tv_discover_ask_title);
        ll_discover_ask_price_layout = itemView.findViewById(R.id.ll_discover_ask_price_layout);
        tv_discover_ask_price = itemView.findViewById(R.id.tv_discover_ask_price);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (mAskModel != null) {
                    HashMap<String, String> map = new HashMap<>();
                    // The question id is the only parameter the ASK_DETAIL navigation receives.
                    map.put("q_id",mAskModel.getQ_id());
                    ModuleProtocolUtils.getBaseApp(activity).agreementData.turn2Activity(activity, CircleEnum.ASK_DETAIL, map);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void rendView(final MAskModel model,String source,String bigdata_detail) {
        this.msource = source;
        this.bigdeta_detail = bigdata_detail;
        if (model != null) {
            mAskModel = model;
            // The answer id goes in as the model type and the answer time as the time shown.
            // Passing null as the type hides the type label.
            setPlannerInfo(model.getPlanner_info(), model.getA_id(), model.getAnswer_time(), null);
            tv_discover_ask_title.setText(model.getTitle());

            // A non-empty paid part is appended on its own line: content A with content_pay B
            // shows as A, a line break, then B.
            if (TextUtils.isEmpty(model.content_pay)) {
                tv_discover_ask_content.setText(model.getContent());
            } else {
                tv_discover_ask_content.setText(model.getContent() + "\n" + model.content_pay);
            }

            // Every branch sets visibility, line limit, padding and background, so a recycled row
            // never keeps the layout of its previous item. A price of zero or less takes the
            // public layout.
            if(model.getSubscription_price() > 0) {
                // The paid flag is compared as a number. A value of 0 shows the red two-decimal
                // price with a one-line preview on white, while 1 and every other value go to the
                // next branches.
                if(Float.valueOf(model.is_paid) == 0f) {//未解锁
                    ll_discover_ask_price_layout.setVisibility(View.VISIBLE);
                    tv_discover_ask_price.setText(getPriceText("" + model.getSubscription_price()));
                    tv_discover_ask_buy3.setText("私密回答解锁");
                    tv_discover_ask_content.setMaxLines(1);
                    tv_discover_ask_content.setPadding(0, 0, 0, 0);
                    tv_discover_ask_content.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.white));
                } else if(Float.valueOf(model.is_paid) == 1f) {//已解锁
                    ll_discover_ask_price_layout.setVisibility(View.GONE);
                    tv_discover_ask_content.setMaxLines(3);
                    tv_discover_ask_content.setPadding(DeviceUtils.dip2px(itemView.getContext(),12f),DeviceUtils.dip2px(itemView.getContext(),12f),DeviceUtils.dip2px(itemView.getContext(),12f),DeviceUtils.dip2px(itemView.getContext(),12f));
                    tv_discover_ask_content.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.pickerview_bg_topbar));
                } else {
                    ll_discover_ask_price_layout.setVisibility(View.VISIBLE);
                    tv_discover_ask_content.setMaxLines(1);
                    tv_discover_ask_price.setText(getPriceText2("" + model.getSubscription_price()));
                    tv_discover_ask_buy3.setText("已解锁，点击进入详情页查看");
                    tv_discover_ask_content.setPadding(0, 0, 0, 0);
                    tv_discover_ask_content.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.white));
                }
            } else {//公开
                ll_discover_ask_price_layout.setVisibility(View.GONE);
                tv_discover_ask_content.setMaxLines(3);
                tv_discover_ask_content.setPadding(DeviceUtils.dip2px(itemView.getContext(),12f),DeviceUtils.dip2px(itemView.getContext(),12f),DeviceUtils.dip2px(itemView.getContext(),12f),DeviceUtils.dip2px(itemView.getContext(),12f));
                tv_discover_ask_content.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.pickerview_bg_topbar));
            }
        }
    }

    /**
     * The label is 5 chars and gets a grey span over [0,5), and the amount gets a red span from 5
     * to the end. If the amount formats as 9.90, the text "¥9.90元" has 6 chars, so the red span is
     * [5,11).
     */
    private SpannableString getPriceText(String price) {
        String newprice = "¥" + TextFormatUtils.formatWithTwoDecimal(price) + "元";
        SpannableString ss = new SpannableString("问答价值：" + newprice);
        ForegroundColorSpan s1 = new ForegroundColorSpan(Color.parseColor("#7f7f7f"));
        ss.setSpan(s1, 0, ("问答价值：").length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan s2 = new ForegroundColorSpan(Color.parseColor("#ff484a"));
        ss.setSpan(s2, ("问答价值：").length(), ("问答价值：" + newprice).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ss;
    }

    /**
     * Uses the same layout as getPriceText, but the price text is left as the float's string form
     * (9.9f gives "9.9") and both spans are grey.
     */
    private SpannableString getPriceText2(String price) {
        String newprice = "¥" + price + "元";
        SpannableString ss = new SpannableString("问答价值：" + newprice);
        ForegroundColorSpan s1 = new ForegroundColorSpan(Color.parseColor("#7f7f7f"));
        ss.setSpan(s1, 0, ("问答价值：").length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan s2 = new ForegroundColorSpan(Color.parseColor("#7f7f7f"));
        ss.setSpan(s2, ("问答价值：").length(), ("问答价值：" + newprice).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ss;
    }
}
