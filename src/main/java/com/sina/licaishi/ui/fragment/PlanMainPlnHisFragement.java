/*
 * Shows a planner's plan history in the pay dialog's layout, with the service tip and pay button
 * hidden. The p_uid from the arguments goes to PlanerApi.getLcsHisData. The answer fills the title
 * with the planner's name and the description with the number of plans. The close icon dismisses
 * the dialog.
 */
package com.sina.licaishi.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishi.api.PlanerApi;
import com.sina.licaishi.model.VMPlanLcsMarkModel;
import com.pelrezo.framework.network.volley.UIDataListener;

/**
 * A planner's plan record (the planner's p_uid): the planner and how many plans they ran, loaded
 * from the planner's plan card. A tap outside the card or on close closes it.
 */
public class PlanMainPlnHisFragement extends DialogFragment {
    private static final String P_UID = "p_uid";

    public PlanMainPlnHisFragement() {
    }

    /**
     * Storing p_uid in the arguments rather than a field keeps it when the framework recreates the
     * fragment through the empty constructor.
     */
    public PlanMainPlnHisFragement(String p_uid) {
        Bundle args = new Bundle();
        args.putString(P_UID, p_uid);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pkg_pay, container, false);
        view.findViewById(R.id.ll_pkg_pay_service_tip).setVisibility(View.GONE);
        view.findViewById(R.id.btn_pkg_pay).setVisibility(View.GONE);
        view.findViewById(R.id.iv_pkg_pay_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final TextView tv_title = (TextView) view.findViewById(R.id.tv_pkg_pay_title);
        final TextView tv_desc = (TextView) view.findViewById(R.id.tv_pkg_pay_desc);
        // With no arguments, p_uid is null and is passed on as such.
        String p_uid = getArguments() == null ? null : getArguments().getString(P_UID);
        PlanerApi.getLcsHisData(PlanMainPlnHisFragement.class.getSimpleName(), p_uid, new UIDataListener<VMPlanLcsMarkModel>() {
            @Override
            public void onSuccess(VMPlanLcsMarkModel data) {
                // Without planner_info the title keeps the layout's text.
                if (data.getPlanner_info() != null) {
                    tv_title.setText(data.getPlanner_info().getName());
                }
                // A missing list counts as zero, so the text still reads as a count. Three plans
                // give planner_plan_count formatted with 3.
                int count = data.getPln_list() == null ? 0 : data.getPln_list().size();
                tv_desc.setText(tv_desc.getContext().getString(R.string.planner_plan_count, count));
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the error message takes the count's place.
                tv_desc.setText(msg);
            }
        });
        return view;
    }
}
