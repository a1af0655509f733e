/*
 * Refresh hook for the plan top-chart detail screen. It resets page to 1 before loadData(true), so
 * the reload starts from the first page.
 */
package com.sina.licaishi.ui.activity;

class PlanTopChartRefreshListener implements BaseShareActivity.RefreshListener {
    final PlanTopChartDetailActivity activity;

    PlanTopChartRefreshListener(PlanTopChartDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refreshPage() {
        activity.page = 1;
        activity.loadData(true);
    }
}
