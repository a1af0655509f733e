/*
 * Binds one free answered-question entry into a RecyclerView row. The constructor caches the row's
 * views and registers a tap handler once, and rendView fills the views from an MAskModel and
 * stores that model. The tap handler reads the stored model only when the tap happens, so it opens
 * DetailActivity for whichever model was bound last. A tap before the first bind sends a null
 * model extra.
 */
package com.sina.licaishi.ui.viewHolder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

public class Lcs_AskHolder_free extends RecyclerView.ViewHolder {
    private ImageLoader imageLoader = ImageLoader.getInstance();

    private TextView ask_tit, ask_time, ask_info, answer_content;

    private Context mcontext;

    private ImageView lcs_photo;
    private LinearLayout item_layout;
    /**
     * Holds the last model passed to rendView. It is null until the first non-null bind and is
     * read by the click handler at tap time, not at registration.
     */
    private MAskModel data;
    private String sys_time;

    public Lcs_AskHolder_free(View itemView, Context mcontext) {
        super(itemView);
        this.mcontext = mcontext;

        ask_info = (TextView) itemView.findViewById(R.id.ask_info);
        ask_tit = (TextView) itemView.findViewById(R.id.tv_answer_tit);
        ask_time = (TextView) itemView.findViewById(R.id.ask_time);
        answer_content = (TextView) itemView.findViewById(R.id.tv_answer_content);
        lcs_photo = (ImageView) itemView.findViewById(R.id.lcs_photo);
        item_layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
        item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit trace calls bracket the handler body, so keep them paired if
                // the handler ever gains an early return.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(mcontext, DetailActivity.class);
                intent.putExtra("isOwner", false);
                intent.putExtra("UIType", 0);
                // Passing the model through this putExtra overload requires MAskModel to be
                // Serializable or Parcelable. The other extras are constants, so only the model
                // differs between rows.
                intent.putExtra("askModel", data);
                intent.putExtra("type", 2);
                mcontext.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void rendView(MAskModel data, String sys_time) {
        // A null model returns before anything is written, so this recycled row keeps the previous
        // bind's texts, image and stored model, and a tap still opens that earlier entry.
        if (data == null) return;
        this.data = data;
        this.sys_time = sys_time;
        imageLoader.displayImage(data.getP_image(), lcs_photo, AppConfig
                .radiu_90_options);
        ask_tit.setText("回答了问题");
        ask_time.setText(DateUtils.formatRelativeDateTime(data.getAnswer_time()));

        ask_info.setText(data.getContent());
        answer_content.setText(data.getA_summary());
    }
}
