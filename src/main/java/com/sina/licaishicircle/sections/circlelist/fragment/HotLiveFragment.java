/*
 * Shows a list of popular live rooms fetched from the network, or a panel for the empty or
 * network-error case in its place. initData binds the views, initView wires the layout manager,
 * the header/footer adapter and the intermediary that holds the rows, and then loadData requests
 * CircleApis.getPeopleHot. A successful response either replaces or extends the intermediary's
 * rows, or switches to the empty panel. A failure shows the error panel, whose button calls
 * reloadData to ask again. The parent CircleHomeFragment is found by tag so this list can change
 * its tab state or pager page.
 */
package com.sina.licaishicircle.sections.circlelist.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseFragment;
import com.sina.licaishicircle.model.PeopleHotModel;
import com.sina.licaishicircle.sections.circlelist.intermediary.CircleHotLiveIntermediary;
import com.pelrezo.framework.network.volley.UIDataListener;

/**
 * 说明 热门圈子
 */

public class HotLiveFragment extends BaseFragment {
    private LinearLayoutManager mLayoutManager;
    private RecyclerView recyclerView;
    private RecyclerViewHeaderFooterAdapter adapter;
    /**
     * Passed to the adapter and given that adapter back through setAdapter, so the two reference
     * each other; rows are pushed in through refreshData or addData.
     */
    private CircleHotLiveIntermediary circleHotLiveIntermediary;
    private TextView empty_btn;
    private ImageView empty_photo;
    /**
     * One panel serves both the empty state and the network-error state; show_Empty and
     * show_networkerror each set its image, texts and button visibility.
     */
    private NestedScrollView empty_view;
    private Button rolad_btn;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_hot_live_circle;
    }

    /**
     * Views must be bound before initView touches recyclerView, and initView must run before
     * loadData, whose callback fills the intermediary; the first load is a refresh, so it replaces
     * the rows.
     */
    @Override
    public void initData() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_circle_hot_live);
        empty_btn = (TextView) findViewById(R.id.btn_go_attention);
        empty_photo = (ImageView) findViewById(R.id.empty_image);
        empty_view = (NestedScrollView) findViewById(R.id.lcs_lin_hide);
        rolad_btn = (Button) findViewById(R.id.rolad_btn);
        initView();
        loadData(true, true);
    }

    /**
     * Requests again as a refresh, so the result replaces the list instead of appending to it; the
     * error panel's button ends up here.
     */
    @Override
    public void reloadData() {
        loadData(true, false);
    }


    private void initView() {
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        circleHotLiveIntermediary = new CircleHotLiveIntermediary(getActivity());
        adapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, circleHotLiveIntermediary);
        // The header is added before any data arrives, so it sits above every item row.
        adapter.addHeader(LayoutInflater.from(getActivity()).inflate(R.layout.lcs_myattention_head, null));
        circleHotLiveIntermediary.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
        // The list is enabled only while it is scrolled to its very top: an offset of 0 enables
        // it, an offset of 120 disables it.
        recyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isSlideToTop(recyclerView)) {
                    recyclerView.setEnabled(true);
                } else {
                    recyclerView.setEnabled(false);
                }
            }

            @Override
            public void onBottom() {
                super.onBottom();
            }

            // A null view counts as not at the top.
            protected boolean isSlideToTop(RecyclerView recyclerView) {
                return recyclerView != null && recyclerView.computeVerticalScrollOffset() <= 0;
            }
        });
    }


    /**
     * isRefsh picks between refreshData, which replaces rows, and addData, which appends them; the
     * progress bar shown here is dismissed first in both callbacks.
     */
    private void loadData(final boolean isRefsh, boolean showLoading) {
        showProgressBar();
        CircleApis.getPeopleHot(HotLiveFragment.class.getSimpleName(), getActivity(), new UIDataListener<PeopleHotModel>() {

            @Override
            public void onFailure(int code, String message) {
                dismissProgressBar();
                // The callback can arrive after the fragment has left its activity; the toast and
                // the views need that activity, so nothing more is done.
                if (getActivity() == null) {
                    return;
                }
                // no toast for code -1001
                if (code != -1001) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
                show_networkerror();
            }

            @Override
            public void onSuccess(PeopleHotModel model) {
                dismissProgressBar();
                if (getActivity() == null) {
                    return;
                }
                if (model != null) {
                    // Any value other than exactly "1", null included, moves the parent pager to
                    // page 2, and the list below is still filled.
                    if (!"1".equals(model.getIsTradeDay())) {
                        getCircleHomeFragment().mViewPager.setCurrentItem(2);
                    }
                    // At least one item shows the list and hides the panel; a null or empty list
                    // falls through to show_Empty.
                    if (model != null && model.getData() != null && model.getData().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.GONE);
                        if (isRefsh) {
                            circleHotLiveIntermediary.refreshData(model.getData());
                        } else {
                            circleHotLiveIntermediary.addData(model.getData());
                        }
                    } else {
                        show_Empty();
                    }
                } else {
                    show_Empty();
                }

            }
        });
    }


    /**
     * Tells the parent that tab 0 has no content and hides the reload button, since an empty
     * result offers no retry.
     */
    private void show_Empty() {
        getCircleHomeFragment().setTabHave(0, false);
        recyclerView.setVisibility(View.GONE);
        empty_view.setVisibility(View.VISIBLE);
        empty_btn.setBackgroundResource(R.drawable.bg_transparent);
        empty_photo.setImageResource(R.drawable.common_empyt_lion);
        empty_btn.setText("暂无人气直播");
        rolad_btn.setVisibility(View.GONE);
    }

    /**
     * A new click listener is set on each call and replaces the previous one, so repeated errors
     * never stack reloads.
     */
    private void show_networkerror() {
        recyclerView.setVisibility(View.GONE);
        empty_view.setVisibility(View.VISIBLE);
        rolad_btn.setVisibility(View.VISIBLE);
        empty_photo.setImageResource(R.drawable.icon_network_error);
        empty_btn.setText("没有网络");
        rolad_btn.setText("点击刷新");
        rolad_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                reloadData();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Returns null when no fragment is registered under this tag; the lookup runs twice when one
     * is found.
     */
    private CircleHomeFragment getCircleHomeFragment() {
        return getActivity().getSupportFragmentManager().findFragmentByTag("直播") != null ? (CircleHomeFragment) getActivity().getSupportFragmentManager().findFragmentByTag("直播") : null;
    }
}
