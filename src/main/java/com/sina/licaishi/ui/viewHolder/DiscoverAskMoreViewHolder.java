/*
 * Fills a horizontally scrolling row with one item view per user model, headed by a fixed title,
 * and opens a planner-listing screen when the header area is tapped. The constructor looks up the
 * views once and wires the click. setViewData is then called, possibly repeatedly, to rebuild the
 * row's children from the list.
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
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.MostAnswerPlannerActivity;
import com.sina.licaishi.ui.view.find.AskMostItemView;
import com.sina.licaishilibrary.model.MUserModel;

import java.util.List;

public class DiscoverAskMoreViewHolder extends RecyclerView.ViewHolder {
    public HorizontalScrollView horizontalScrollView;
    public LinearLayout headerScrollView;
    public TextView title;
    public TextView title2;
    private RelativeLayout plan_list_layout;
    private Context context;
    /**
     * The context passed here is kept for the click handler. It is separate from the context given
     * to setViewData.
     */
    public DiscoverAskMoreViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        horizontalScrollView = (HorizontalScrollView) itemView.findViewById(R.id.scrollView);
        headerScrollView = (LinearLayout) itemView.findViewById(R.id.horizontal_view);
        title = (TextView) itemView.findViewById(R.id.title);
        title2 = (TextView) itemView.findViewById(R.id.title2);
        plan_list_layout = (RelativeLayout) itemView.findViewById(R.id.plan_list_layout);
        title.setText("问答最多");
        // This layout shares its view ids with other rows, so the second title is hidden
        // explicitly here.
        title2.setVisibility(View.GONE);
        plan_list_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Starts the activity from the stored context. If that context is not an Activity,
                // startActivity needs a new-task flag, which is not set here.
                Intent intent = new Intent(context, MostAnswerPlannerActivity.class);
                context.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void setViewData(List<MUserModel> headLinesModels, Context context) {
        // A null or empty list returns before removeAllViews, so whatever children a previous bind
        // added stay on screen.
        if (headLinesModels != null && !headLinesModels.isEmpty()) {
            headerScrollView.removeAllViews();
            for (MUserModel model : headLinesModels) {
                // Each item is added to the container before refreshData receives its model. The
                // items are built with the method's own context argument, not the field.
                AskMostItemView headerItem = new AskMostItemView(context);
                headerScrollView.addView(headerItem);
                headerItem.refreshData(model);
            }
        }
    }
}
