/*
 * Opens LcsPersonalHomePageActivity for the tapped planner. It passes both the planner's p_uid and
 * the whole MUserModel, then logs a click event.
 */
package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishilibrary.model.MUserModel;

@NBSInstrumented
class PlannerItemClickListener implements AdapterView.OnItemClickListener {
    final PlannerListActivity activity;

    PlannerItemClickListener(PlannerListActivity plannerListActivity) {
        activity = plannerListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The NBS enter and exit calls bracket the handler so the tracing engine can time the tap.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        MUserModel userModel = activity.plannerListAdapter.getItem(position);
        Intent intent = new Intent(activity, LcsPersonalHomePageActivity.class);
        intent.putExtra("p_uid", userModel.getP_uid());
        intent.putExtra("userModel", userModel);
        activity.startActivity(intent);
        StatisticUtil.setStatictic(activity, UMengStatisticEvent.LCS_4601.getCode());
        NBSEventTraceEngine.onItemClickExit();
    }
}
