/*
 * Holds a horizontal strip of chance items and a header that opens the full chance list.
 * setViewData rebuilds the strip with one FindChanceItemView per model. A header click starts
 * ChanceListActivity and records the LCS_3027 statistic event.
 */
package com.sina.licaishi.ui.view.find.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.licaishi.model.VMBaseTransactionModel;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.ui.activity.ChanceListActivity;
import com.sina.licaishi.ui.view.find.FindChanceItemView;

import java.util.List;

public class FindChanceViewHolder extends RecyclerView.ViewHolder  {

    /**
     * The context from the constructor, used by the header click; setViewData builds its items
     * with its own context argument instead.
     */
    private Context context;
    public HorizontalScrollView horizontalScrollView;
    public LinearLayout headerScrollView;
    private RelativeLayout plan_list_layout;
    public FindChanceViewHolder(View view,Context context) {
        super(view);
        this.context=context;
            horizontalScrollView= (HorizontalScrollView) view.findViewById(R.id.scrollView);
        headerScrollView= (LinearLayout) view.findViewById(R.id.horizontal_view);
        plan_list_layout= (RelativeLayout) view.findViewById(R.id.plan_list_layout);

        plan_list_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent itPlanList=new Intent(context, ChanceListActivity.class);
                context.startActivity(itPlanList);
                StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_3027.getCode());
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    public void setViewData(List<VMBaseTransactionModel> list, Context context) {
        // A null or empty list returns before anything is cleared, so the strip keeps whatever it
        // showed last.
        if (list==null||list.isEmpty())return;
            // Clearing first stops a rebind from appending a second copy of every item.
            headerScrollView.removeAllViews();
        for (VMBaseTransactionModel model:list) {
            FindChanceItemView findChanceItemView=new FindChanceItemView(context);
            // Each item view is attached before refreshData fills it, and the strip keeps the
            // order of the list.
            headerScrollView.addView(findChanceItemView);
            findChanceItemView.refreshData(model);
        }
    }
}
