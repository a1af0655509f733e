/*
 * Binds a PlanDetailModel to one list item: title, tag, price and target rate. The price and the
 * rate go through the inherited doubleFormat with second arguments of 1 and 100.
 */
package com.sina.licaishi_library.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.licaishi_library.R;
import com.sina.fennenix_library.model.PlanDetailModel;

public class PlannDetailViewHolder extends LcsHomeBaseViewHolder<PlanDetailModel> {

    private TextView target_ror,plan_title,plan_price,plan_label;

    public PlannDetailViewHolder(View itemView) {
        super(itemView);
        target_ror = (TextView) findViewById(R.id.target_ror);
        plan_title  = (TextView) findViewById(R.id.plan_title);
        plan_price  = (TextView) findViewById(R.id.plan_price);
        plan_label  = (TextView) findViewById(R.id.plan_label);
    }

    @Override
    public void setViewData(PlanDetailModel model) {
        // A null model leaves all four views unchanged.
        if(model!=null){
            plan_title.setText(model.title);
            // The price is formatted with 1 and gets a yen sign in front; the target rate is
            // formatted with 100 and gets a percent sign after.
            plan_price.setText("￥"+doubleFormat(model.price,1));
            target_ror.setText(doubleFormat(model.target_ror,100)+"%");
            plan_label.setText(model.tag);
        }
    }

    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent) {
        // Inflated against the parent without attaching, so the caller adds the item view.
        return new PlannDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_recommend_plan_item, parent, false));
    }
}
