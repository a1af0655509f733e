/*
 * Header row for the hot live list. rendView stores the list and shows the two "more" views only
 * when it holds more than 8 entries. A click on the row then opens HotLiveActivityList and passes
 * the whole list in a Bundle stored under extra "hot" with key "hot_list". A click before
 * rendView, or with 8 or fewer entries, only records the trace.
 */
package com.sina.licaishicircle.sections.circlelist.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.HotLiveModel;
import com.sina.licaishicircle.sections.circlelist.activity.HotLiveActivityList;

import java.io.Serializable;
import java.util.List;

public class HotTitleHV extends RecyclerView.ViewHolder {
    private ImageView lcs_circle_shape;
    private TextView tv_more;
    private List<HotLiveModel> hotLiveModels;


    public HotTitleHV(View itemView) {
        super(itemView);
        lcs_circle_shape = itemView.findViewById(R.id.lcs_circle_shape);
        tv_more = itemView.findViewById(R.id.tv_more);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit calls bracket the handler so the monitoring agent records the
                // click, and exit runs whether or not the activity starts.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (hotLiveModels != null && hotLiveModels.size() > 8) {
                    Intent intent = new Intent(itemView.getContext(), HotLiveActivityList.class);
                    Bundle bundle=new Bundle();
                    // The list's runtime class must implement Serializable, otherwise this cast
                    // throws ClassCastException.
                    bundle.putSerializable("hot_list", (Serializable) hotLiveModels);
                    intent.putExtra("hot",bundle);
                    itemView.getContext().startActivity(intent);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void rendView(List<HotLiveModel> hotLiveModels) {
        this.hotLiveModels = hotLiveModels;

        // For example, 9 entries show the views and 8 hide them. GONE also removes their space
        // from the layout.
        if (hotLiveModels != null && hotLiveModels.size() > 8) {
            lcs_circle_shape.setVisibility(View.VISIBLE);
            tv_more.setVisibility(View.VISIBLE);

        } else {
            lcs_circle_shape.setVisibility(View.GONE);
            tv_more.setVisibility(View.GONE);
        }

    }



}
