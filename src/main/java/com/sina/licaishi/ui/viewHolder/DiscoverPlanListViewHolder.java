/*
 * Builds a horizontal strip of stock review items from a list of quote models under a fixed
 * heading with a visible subtitle, and opens the hot-comment stock screen when the header area is
 * tapped. The constructor finds the views and wires the click. setViewData can be called again to
 * replace the strip's contents.
 */
package com.sina.licaishi.ui.viewHolder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.HotCommentStockActivity;
import com.sina.licaishi.ui.view.find.HotReviewItemView;

import java.util.List;

public class DiscoverPlanListViewHolder extends RecyclerView.ViewHolder {
    public HorizontalScrollView horizontalScrollView;
    public LinearLayout headerScrollView;
    public Context context;
    public TextView title;
    public TextView title2;
    private RelativeLayout plan_list_layout;
    public DiscoverPlanListViewHolder(View itemView, Context context) {
        // The context is stored on a public field, and the click listener below reads it when the
        // user taps.
        super(itemView);
        this.context = context;
        horizontalScrollView = (HorizontalScrollView) itemView.findViewById(R.id.scrollView);
        headerScrollView = (LinearLayout) itemView.findViewById(R.id.horizontal_view);
        title = (TextView) itemView.findViewById(R.id.title);
        title2 = (TextView) itemView.findViewById(R.id.title2);
        plan_list_layout = (RelativeLayout) itemView.findViewById(R.id.plan_list_layout);
        title.setText("理财师热评股");
        // The second title is shown here, unlike the ask-more row that uses the same view ids.
        title2.setVisibility(View.VISIBLE);
        plan_list_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                Intent intent = new Intent(context, HotCommentStockActivity.class);
                context.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void setViewData(List<MOptionalModel> headLinesModels, Context context) {
        // A null or empty list returns early, so the strip keeps its old children rather than
        // being cleared.
        if (headLinesModels != null && !headLinesModels.isEmpty()) {
            headerScrollView.removeAllViews();
            for (MOptionalModel model : headLinesModels) {
                // One new item view is created per model on every bind, so nothing is reused from
                // the previous call. The new items use the method's context argument.
                HotReviewItemView headerItem = new HotReviewItemView(context);
                headerScrollView.addView(headerItem);
                headerItem.refreshData(model);
            }
        }
    }
}
