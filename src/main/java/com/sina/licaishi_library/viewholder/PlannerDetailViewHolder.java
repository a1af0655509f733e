/*
 * Wraps an LcsHomePlannerView so a whole list of PlannerDetailModel items binds as a single row,
 * with a static factory that inflates the row layout.
 */
package com.sina.licaishi_library.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.licaishi_library.R;
import com.sina.fennenix_library.model.PlannerDetailModel;

import java.util.ArrayList;

public class PlannerDetailViewHolder extends LcsHomeBaseViewHolder<ArrayList<PlannerDetailModel>> {

    public LcsHomePlannerView plannerView;

    public PlannerDetailViewHolder(View itemView) {
        super(itemView);
        plannerView = (LcsHomePlannerView) findViewById(R.id.plannerView);
    }

    @Override
    public void setViewData(ArrayList<PlannerDetailModel> plannerModels) {
        // The whole list is handed over; the view clears itself, shows at most the first two
        // planners, and shows nothing for a null or empty list.
        plannerView.addItemView(plannerModels);
    }

    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent){
        return new PlannerDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_recommend_planner_item,parent,false));
    }
}
