/*
 * Header row above a list of advance live entries. renderView stores the list and shows the "more"
 * icon and text only when the list has more than two entries. The click listener set up in the
 * constructor checks the same condition before it opens AdvanceActivityList with the whole list.
 * Taps before renderView, or with two or fewer entries, do nothing.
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
import com.sina.licaishicircle.model.AdvanceLiveModel;
import com.sina.licaishicircle.sections.circlelist.activity.AdvanceActivityList;

import java.io.Serializable;
import java.util.List;

public class AdvanceTitleHV extends RecyclerView.ViewHolder {
    private ImageView lcs_circle_shape;
    private List<AdvanceLiveModel> advanceLiveModels;
    private TextView tv_more;

    public AdvanceTitleHV(View itemView) {
        super(itemView);
        lcs_circle_shape = itemView.findViewById(R.id.lcs_circle_shape);
        tv_more = itemView.findViewById(R.id.tv_more);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // This is the same threshold renderView uses, so a tap only navigates while the
                // "more" views are visible: three entries navigate, two do not.
                if (advanceLiveModels != null && advanceLiveModels.size() > 2) {
                    Intent intent = new Intent(itemView.getContext(), AdvanceActivityList.class);
                    Bundle bundle = new Bundle();
                    // The list travels as one Serializable under "advance_list", inside a bundle
                    // stored under "advance". The cast needs the List given to renderView to
                    // implement Serializable, as ArrayList does.
                    bundle.putSerializable("advance_list", (Serializable) advanceLiveModels);
                    intent.putExtra("advance", bundle);
                    itemView.getContext().startActivity(intent);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void renderView(List<AdvanceLiveModel> advanceLiveModelsP) {
        this.advanceLiveModels = advanceLiveModelsP;
        if (advanceLiveModels != null && advanceLiveModels.size() > 2) {
            lcs_circle_shape.setVisibility(View.VISIBLE);
            tv_more.setVisibility(View.VISIBLE);
        } else {
            lcs_circle_shape.setVisibility(View.GONE);
            tv_more.setVisibility(View.GONE);
        }

    }
}
