/*
 * Builds a planner's main-tab page as a vertical RecyclerView whose items all come from one
 * PlannerRelationMsgModel. setPlannerRelationMsgModel stores the model and runs initData. initData
 * finds the list view, gives it a vertical LinearLayoutManager, then flattens the model into an
 * ordered item list for LcsInfoRecyclerAdapter. That list holds the planner, the circle info and
 * typed maps for view, plan, ask, optional grade and a trailing empty entry. When no model has
 * been set, initData only sets up the view and no adapter is attached. A click listener sends plan
 * and ask rows to list screens, with bundles built from the same model.
 */
package com.sina.licaishi.ui.fragment.lcs_about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.model.PlannerRelationMsgModel;
import com.sina.licaishi.ui.activity.AllPlanActivity;
import com.sina.licaishi.ui.activity.AnswerListActivity;
import com.sina.licaishi.ui.activity.PlannerEvaluateDetailActivity;
import com.sina.licaishi.ui.activity.PointIntermediaryActivity;
import com.sina.licaishi.ui.adapter.LcsInfoRecyclerAdapter;
import com.sina.licaishi.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 描述：理财师主页 主图签 fragment<br>
 * <p>
 * 功能：实现理财师主页 主图签<br>
 */

public class LcsMainTabFragment extends BaseFragment {
    private RecyclerView recyclerView;
    /**
     * Host activity, captured in initData; the layout manager, the adapter and every Intent are
     * built from it.
     */
    private Context context;
    /**
     * Set only through setPlannerRelationMsgModel; while it is null, setRecycleData returns early
     * and no items are shown.
     */
    private PlannerRelationMsgModel model;
    private LcsInfoRecyclerAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Rebuilt in setRecycleData for each new model, so it always wraps the model passed to that
     * call.
     */
    private TopOnClickListener mTopOnClickListener;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_lcs_maintab;
    }

    @Override
    public void initData() {
        context = getActivity();
        // initView must run first, because setRecycleData ends by calling setAdapter on the
        // recyclerView that initView assigns.
        initView();
        setViewWithData();
    }

    private void setViewWithData() {
        setRecycleData(model);
    }

    private void initView() {

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @NBSInstrumented
    private class TopOnClickListener implements View.OnClickListener {
        /**
         * Fixed when the listener is built, so clicks use that model even if the fragment's model
         * field changes later.
         */
        private PlannerRelationMsgModel mPlannerRelationMsgModel;

        public TopOnClickListener(PlannerRelationMsgModel mPlannerRelationMsgModel) {
            this.mPlannerRelationMsgModel = mPlannerRelationMsgModel;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Only the plan and ask views are handled; any other id falls through to default and
            // does nothing.
            switch (v.getId()) {
                case R.id.ll_plan:
                    turn2AllPlanListActivity(mPlannerRelationMsgModel);
                    break;
                case R.id.ll_ask:
                    turn2AnswerListActivity(mPlannerRelationMsgModel);
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @Override
    public void reloadData() {

    }

    private void setRecycleData(PlannerRelationMsgModel model) {
        // With a null model, nothing is rebuilt and the RecyclerView keeps whatever adapter it
        // already had.
        if (model == null) return;
        mTopOnClickListener = new TopOnClickListener(model);
        // The insertion order below is the display order: planner, circle info, view, plan, ask,
        // grade if present, then the empty entry. That gives 6 items without grade data and 7 with
        // it.
        List<Object> mPlannerRelationMsgModels = new ArrayList<>();
        mPlannerRelationMsgModels.add(model.getPlanner());
        mPlannerRelationMsgModels.add(model.getCircle_info());
        Map<String, Object> mViewModel = new HashMap<>();
        mViewModel.put("view_stat", model.getView_stat());
        mViewModel.put("view_list", model.getView_list());
        // Each map carries a "type" string naming its section, next to that section's data
        // entries.
        mViewModel.put("type", "view");
        mPlannerRelationMsgModels.add(mViewModel);
        Map<String, Object> mPlanModel = new HashMap<>();
        {
            mPlanModel.put("plan_stat", model.getPlan_stat());
            mPlanModel.put("latest_plan", model.getLatest_plan());
            mPlanModel.put("type", "plan");
            mPlannerRelationMsgModels.add(mPlanModel);
        }
        {
            Map<String, Object> mAskModel = new HashMap<>();
            mAskModel.put("type", "ask");
            mAskModel.put("ask_list", model.getAsk_list());
            mAskModel.put("ask_stat", model.getAsk_stat());
            // base_stat is put into both the ask map and the grade map, so both sections get the
            // same statistics object.
            mAskModel.put("base_stat", model.getBase_stat());
            mPlannerRelationMsgModels.add(mAskModel);
        }
        {
            // The grade section is added only when the grade page, its page data and that data's
            // list are all non-null. If any is null, the ask section is followed directly by the
            // empty entry.
            if (model.getGrade_page() != null && model.getGrade_page().getPage_data() != null && model.getGrade_page().getPage_data().getData() != null) {
                Map<String, Object> mGradeModel = new HashMap<>();
                mGradeModel.put("type", "grade");
                mGradeModel.put("gradeData", model.getGrade_page());
                mGradeModel.put("base_stat", model.getBase_stat());
                mPlannerRelationMsgModels.add(mGradeModel);
            }
        }
        //末尾的空布局
        Map<String, Object> mEmptyModel = new HashMap<>();
        mEmptyModel.put("type", "emptyMap");
        {
            mPlannerRelationMsgModels.add(mEmptyModel);
        }
        // A new adapter is built on every call and replaces the old one; existing items are not
        // updated in place.
        adapter = new LcsInfoRecyclerAdapter(context, mPlannerRelationMsgModels);
        recyclerView.setAdapter(adapter);
    }

    private void turn2ViewPointActivity(PlannerRelationMsgModel mPlannerRelationMsgModel) {
        // The planner is required because its p_uid goes into the bundle. Without it the method
        // returns and no screen opens.
        if (mPlannerRelationMsgModel == null || mPlannerRelationMsgModel.getPlanner() == null) return;
        Bundle bundleForPoint = new Bundle();
        bundleForPoint.putSerializable("userModel", mPlannerRelationMsgModel.getPlanner());
        bundleForPoint.putString("p_uid", mPlannerRelationMsgModel.getPlanner().getP_uid());
        bundleForPoint.putInt("ItemType", 1);
        // Sends the planner object and its p_uid, plus fixed ItemType and info_trim values, to the
        // point screen.
        bundleForPoint.putString("info_trim", "96");
        Intent intent = new Intent(context, PointIntermediaryActivity.class);
        intent.putExtras(bundleForPoint);
        startActivityNoAnim(intent);
    }

    private void turn2AllPlanListActivity(PlannerRelationMsgModel mPlannerRelationMsgModel) {
        // Needs both the plan statistics and the planner; if either is missing, the plan click is
        // silently ignored.
        if (mPlannerRelationMsgModel == null || mPlannerRelationMsgModel.getPlan_stat() == null || mPlannerRelationMsgModel.getPlanner() == null)
            return;
        Bundle bundleForPlan = new Bundle();
        bundleForPlan.putSerializable("statisticModel", mPlannerRelationMsgModel.getPlan_stat());
        bundleForPlan.putSerializable("userModel", mPlannerRelationMsgModel.getPlanner());
        bundleForPlan.putString("p_uid", mPlannerRelationMsgModel.getPlanner().getP_uid());
        bundleForPlan.putInt("PlanType", 3);
        Intent intent = new Intent(context, AllPlanActivity.class);
        intent.putExtras(bundleForPlan);
        startActivityNoAnim(intent);
    }

    private void turn2AnswerListActivity(PlannerRelationMsgModel mPlannerRelationMsgModel) {
        // Base statistics, ask statistics, the ask list and (next line) the planner must all be
        // non-null. If any one is missing, the ask click does nothing.
        if (mPlannerRelationMsgModel == null || mPlannerRelationMsgModel.getBase_stat() == null || mPlannerRelationMsgModel.getAsk_stat() == null || mPlannerRelationMsgModel.getAsk_list() == null)
            return;
        if (mPlannerRelationMsgModel.getPlanner() == null) return;
        Bundle bundleForAnswer = new Bundle();
        bundleForAnswer.putSerializable("lcsStatisticModel", mPlannerRelationMsgModel.getBase_stat());
        bundleForAnswer.putSerializable("askStatisticModel", mPlannerRelationMsgModel.getAsk_stat());
        bundleForAnswer.putSerializable("mAskModel", mPlannerRelationMsgModel.getAsk_list());
        bundleForAnswer.putSerializable("userModel", mPlannerRelationMsgModel.getPlanner());
        bundleForAnswer.putInt("UIType", 6);
        bundleForAnswer.putString("p_uid", mPlannerRelationMsgModel.getPlanner().getP_uid());
        Intent intent = new Intent(context, AnswerListActivity.class);
        intent.putExtras(bundleForAnswer);
        startActivityNoAnim(intent);
    }

    private void turn2EvaluateDetailActivity(PlannerRelationMsgModel mPlannerRelationMsgModel) {
        if (mPlannerRelationMsgModel == null || mPlannerRelationMsgModel.getPlanner() == null) return;
        // Only the planner's p_uid is passed, through the activity's static launch helper, instead
        // of a bundle built here.
        PlannerEvaluateDetailActivity.turn2PlannerEvaluateDetailContext(context, mPlannerRelationMsgModel.getPlanner().getP_uid());
    }

    public void setPlannerRelationMsgModel(PlannerRelationMsgModel relationMsgModel) {
        // Re-runs the whole initData path, so the layout manager and the adapter are both
        // recreated for the new model.
        model = relationMsgModel;
        initData();
    }
}
