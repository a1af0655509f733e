/*
 * Lists a planner's question-and-answer entries in a paged RecyclerView with a loading footer,
 * fetched by p_uid through UserApi.plannerDetailFor2_1. initData binds the views, builds the
 * adapter chain and requests page 1, and reaching the bottom of the list requests the next page.
 * pagecount is the shared page cursor: an init load resets it to 1, each bottom load raises it,
 * and a failed later page lowers it again. On page 1 a summary row built from ask_stat may be
 * placed first. setP_uid has to be called before initData, because the first request already sends
 * p_uid.
 */
package com.sina.licaishi.ui.fragment.lcs_about;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.model.PlannerRelationMsgModel;
import com.sina.licaishi.ui.adapter.AskListAdapter;
import com.sina.licaishi.ui.fragment.BaseFragment;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.pelrezo.framework.network.volley.DataCallback;

import java.util.ArrayList;
import java.util.List;

public class LcsAskAnswerFragment extends BaseFragment {
    private NestedScrollView emptyView;
    private RecyclerView recyclerView;
    private RecyclerViewHeaderFooterAdapter adapter;
    private FooterUtil footerUtil;
    private AskListAdapter askListAdapter;
    private String p_uid;
    private View footview;
    private int pagecount = 1;
    private int num = 10;
    private List<MAskModel> mlist = new ArrayList<>();

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_lcs_ask_answer;
    }

    @Override
    public void initData() {
        recyclerView = (RecyclerView) findViewById(R.id.ask_recycler_view);
        emptyView = (NestedScrollView) findViewById(R.id.emptyView);
        initView();
        loadData(true, false);
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        askListAdapter = new AskListAdapter(getActivity(), mlist);
        // AskListAdapter supplies the rows and the wrapper adds the footer; both setters hand the
        // wrapper back to the inner adapter.
        adapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, askListAdapter);
        askListAdapter.setAdapter(adapter);
        askListAdapter.setMyAdapter(adapter);
        footerUtil = new FooterUtil(getActivity());
        footview = footerUtil.getFooterView();
        adapter.addFooter(footview);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The list is enabled only while its vertical scroll offset is 0 or less, which
                // means it is at the very top. Any scroll away from the top disables it.
                if (isSlideToTop(recyclerView)) {
                    recyclerView.setEnabled(true);
                } else {
                    recyclerView.setEnabled(false);
                }
            }

            @Override
            public void onBottom() {
                super.onBottom();
                // Shows the footer spinner and then asks for the next page; both onSuccess and
                // onFailure clear the spinner.
                footerUtil.setLoading(true);
                loadData(false, true);
            }

            protected boolean isSlideToTop(RecyclerView recyclerView) {
                if (recyclerView == null) return false;
                return recyclerView.computeVerticalScrollOffset() <= 0;
            }
        });
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void reloadData() {
        loadData(true, false);
    }

    public void loadData(final boolean isInit, final boolean isRefresh) {
        // The flags pick the page. (true, false) resets to page 1, and (false, true) advances by
        // one, so a bottom load made on page 3 asks for page 4.
        if (isInit) {
            pagecount = 1;
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (isRefresh) {
            pagecount++;
        }
        // page keeps the requested number for the callbacks, because pagecount can move again
        // before this response arrives.
        final int page = pagecount;
        UserApi.plannerDetailFor2_1(LcsAskAnswerFragment.class.getSimpleName(), pagecount, p_uid, "2176", "", new DataCallback<PlannerRelationMsgModel>() {
            @Override
            public void onSuccess(PlannerRelationMsgModel plannerRelationMsgModel) {
                if (page == 1) {
                    // The empty view is shown only when ask_list exists and its data is null or
                    // empty. A null model or a missing ask_list leaves it hidden.
                    emptyView.setVisibility((plannerRelationMsgModel != null && plannerRelationMsgModel.getAsk_list() != null
                            && plannerRelationMsgModel.getAsk_list().getData() == null) ||
                            (plannerRelationMsgModel != null && plannerRelationMsgModel.getAsk_list() != null &&
                                    plannerRelationMsgModel.getAsk_list().getData().size() == 0) ? View.VISIBLE : View.GONE);
                }
                footerUtil.setLoading(false);
                if (plannerRelationMsgModel != null && plannerRelationMsgModel.getAsk_list() != null && plannerRelationMsgModel.getAsk_list().getData() != null) {
                    // q_num and resp_time are parsed as integers, and resp_time is divided by 60
                    // and then by 24. For example, 1439 gives 23 and then 0, which passes the
                    // under-1 test, while 1500 gives 25 and then 1, which fails it. The summary
                    // row also needs more than 10 questions.
                    int q_num = Integer.valueOf(plannerRelationMsgModel.getAsk_stat().getQ_num());
                    int receiveTimes = Integer.valueOf(plannerRelationMsgModel.getAsk_stat().getResp_time());//转换为天
                    int receiveTimesForHour = receiveTimes / 60;
                    int receiveTimesForDay = receiveTimesForHour / 24;
                    if (q_num > 10 && receiveTimesForDay < 1) {//提问数大于10且平均回复时间小于1天时显示
                        MAskModel m = new MAskModel();
                        m.setSatisfaction_num(plannerRelationMsgModel.getAsk_stat().getSatisfaction_num());
                        m.setResp_time(plannerRelationMsgModel.getAsk_stat().getResp_time());
                        m.setResp_time_num(plannerRelationMsgModel.getAsk_stat().getResp_time_num());
                        m.setQ_num(plannerRelationMsgModel.getAsk_stat().getQ_num());
                        if (page == 1) {
                            // The summary row goes in at index 0 on page 1 only, so it sits above
                            // the first question and is never repeated on later pages.
                            plannerRelationMsgModel.getAsk_list().getData().add(0, m);
                        }
                    }
                    int pages = plannerRelationMsgModel.getAsk_list().getPages();
                    // A page number beyond the reported page count ends paging. The footer shows
                    // its no-more state and this page's data is not added.
                    if (page > pages) {
                        footerUtil.setFooterState(0, "没有更多");
                        return;
                    }
                    // On page 1, true replaces the existing rows; on later pages, false appends to
                    // them.
                    askListAdapter.refreshData(plannerRelationMsgModel.getAsk_list().getData(), page == 1 ? true : false);
                    footerUtil.showLoadMoreText();
                } else {
                    // Missing data on page 1 hides the list. On a later page nothing but the
                    // footer spinner changes.
                    if (page == 1) {
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
                }
                footerUtil.setLoading(false);
                // Steps the cursor back only if no newer load has moved it, so the next bottom
                // scroll asks for the failed page again. A failed page 1 shows the empty view
                // instead.
                if (page > 1 && page == pagecount) {
                    pagecount--;
                }
                if (page == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

}
