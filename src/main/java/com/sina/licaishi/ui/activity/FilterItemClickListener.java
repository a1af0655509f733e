/*
 * Handles a tap in the shared dropdown list of PlannerListActivity, which serves three filter
 * buttons. activity.lastId tells it which button opened the list, and so which query field the
 * picked item sets. Whatever the case, it then shows progress, resets the arrows and closes the
 * popup, so the list never stays open after a tap.
 */
package com.sina.licaishi.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;

@NBSInstrumented
class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final PlannerListActivity activity;

    FilterItemClickListener(PlannerListActivity plannerListActivity) {
        activity = plannerListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // lastId picks the dropdown. Each case stores the picked position so the list can mark it
        // again, shows the item's key as the button label, and stores its value as a String. For
        // example, value 3 becomes "3" in province. It then logs the key under that dropdown's
        // event code and reloads with true.
        switch (activity.lastId) {
            case R.id.linear_filter:
                activity.filter = position;
                activity.tv_province.setText(activity.selectedAdapter.getItem(position).key);
                activity.province = activity.selectedAdapter.getItem(position).value + "";
                StatisticUtil.setMultiStatistic(activity, UMengStatisticEvent.LCS_4705.getCode(), activity.selectedAdapter.getItem(position).key);
                activity.loadData(true);
                break;
            case R.id.linear_classify:
                activity.classify = position;
                activity.tv_classify.setText(activity.selectedAdapter.getItem(position).key);
                activity.ind_id = activity.selectedAdapter.getItem(position).value + "";
                StatisticUtil.setMultiStatistic(activity, UMengStatisticEvent.LCS_4704.getCode(), activity.selectedAdapter.getItem(position).key);
                activity.loadData(true);
                break;
            case R.id.linear_buy_intelligent_sorting:
                activity.intelligent = position;
                activity.tv_intelligent_sort.setText(activity.selectedAdapter.getItem(position).key);
                activity.order_by = activity.selectedAdapter.getItem(position).value + "";
                StatisticUtil.setMultiStatistic(activity, UMengStatisticEvent.LCS_4703.getCode(), activity.selectedAdapter.getItem(position).key);
                activity.loadData(true);
                break;
        }
        // These steps sit outside the switch, so they run even when lastId matches none of the
        // three ids.
        activity.showProgressBar();
        activity.resetRbtnRightArrow();
        activity.selectWin.dismiss();
        NBSEventTraceEngine.onItemClickExit();
    }
}
