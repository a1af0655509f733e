/*
 * Binds one paid answered-question row. The constructor caches the views and attaches the same
 * DetailActivity-launching handler to both the pay button and the whole row. rendView fills the
 * caption, avatar, question text, time and a price line from an MAskModel. Both handlers read the
 * model stored by the latest rendView at tap time, so a tap before any bind sends a null model.
 */
package com.sina.licaishi.ui.viewHolder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.DateUtils;

import java.text.DecimalFormat;

public class Lcs_AskHolder_pay extends RecyclerView.ViewHolder {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private TextView ask_tit, ask_time, ask_info, ask_click_pay, ask_price;
    private Context mcontext;
    private ImageView lcs_photo;
    /**
     * Shared by both click handlers and replaced on every non-null bind.
     */
    private MAskModel data;
    private LinearLayout item_layout;
    private String sys_time;

    public Lcs_AskHolder_pay(View itemView, Context mcontext) {
        super(itemView);
        this.mcontext = mcontext;
        lcs_photo = (ImageView) itemView.findViewById(R.id.lcs_photo);

        ask_click_pay = (TextView) itemView.findViewById(R.id.tv_click_answer_pay);
        ask_tit = (TextView) itemView.findViewById(R.id.tv_answer_tit);
        ask_price = (TextView) itemView.findViewById(R.id.tv_answer_price);
        ask_info = (TextView) itemView.findViewById(R.id.ask_info);
        ask_time = (TextView) itemView.findViewById(R.id.ask_time);
        item_layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
        // The pay button and the row launch DetailActivity with identical extras. A change to one
        // handler must be mirrored in the other, or the two entry points will open the detail
        // screen differently.
        ask_click_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(mcontext, DetailActivity.class);
                intent.putExtra("isOwner", false);
                intent.putExtra("UIType", 0);
                intent.putExtra("askModel", data);
                intent.putExtra("type", 2);
                mcontext.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(mcontext, DetailActivity.class);
                intent.putExtra("isOwner", false);
                intent.putExtra("UIType", 0);
                intent.putExtra("askModel", data);
                intent.putExtra("type", 2);
                mcontext.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    public void rendView(MAskModel data, String sys_time) {
        // Null input returns before anything is stored, so the row keeps the previous bind's views
        // and the model its handlers send.
        if (data == null) return;
        this.sys_time = sys_time;
        this.data = data;
        ask_tit.setText("回答了问题");
        imageLoader.displayImage(data.getP_image(), lcs_photo, AppConfig
                .radiu_90_options);
        // The pattern forces exactly two decimals and an optional integer part. For a numeric
        // price, 9.9 gives "9.90", 12 gives "12.00", and 0.5 gives ".50" because # prints no
        // leading zero.
        DecimalFormat df = new DecimalFormat("#.00");
        String dd = df.format(data.getPrice());
        // Html.fromHtml renders the font tag, so only the yuan sign and the formatted amount are
        // drawn in the red color. The leading label keeps the TextView's own color.
        ask_price.setText(Html.fromHtml("该回答价值 <font color='#ff484a'>¥" + dd + "</font>"));
        ask_info.setText(data.getContent());
        ask_time.setText(DateUtils.formatRelativeDateTime(data.getAnswer_time()));
    }
}
