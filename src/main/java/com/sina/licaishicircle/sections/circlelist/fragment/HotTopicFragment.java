/*
 * Shows the combined live list built from a top model that the parent CircleHomeFragment fetches
 * and hands in. initData binds the views, sets up the RecyclerView with a CircleHomeIntermediary,
 * then asks the parent to refreshTopData(true); the parent's result then arrives through setData.
 * setData turns the model into three row lists on a background AsyncTask and posts the view
 * changes back through recyclerView.post. show_Empty and show_networkerror are public, and each
 * swaps the list for a panel whose button either moves the parent pager or asks the parent to
 * reload.
 */
package com.sina.licaishicircle.sections.circlelist.fragment;

import android.os.AsyncTask;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.BaseFragment;
import com.sina.licaishicircle.model.AdvanceLiveModel;
import com.sina.licaishicircle.model.CircleListTopModel;
import com.sina.licaishicircle.model.CommonListModel;
import com.sina.licaishicircle.model.HotLiveModel;
import com.sina.licaishicircle.sections.circlelist.intermediary.CircleHomeIntermediary;
import com.sina.licaishicircle.util.CircleDataMakeUtil;

import java.util.ArrayList;

/**
 * 说明 直播
 */

@NBSInstrumented
public class HotTopicFragment extends BaseFragment {
    /**
     * Holds the rows; setListSize passes it the hot and advance parts of the model before rows are
     * replaced or appended.
     */
    CircleHomeIntermediary homeIntermediary;
    int page = 1;
    private LinearLayoutManager mLayoutManager;
    RecyclerView recyclerView;
    private RecyclerViewHeaderFooterAdapter adapter;
    private Button empty_btn;
    NestedScrollView empty_view;
    private ImageView empty_photo;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_hot_topic_circle;
    }

    @Override
    public void initData() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_circle_hot);
        empty_btn = (Button) findViewById(R.id.btn_go_attention);
        empty_photo = (ImageView) findViewById(R.id.empty_image);
        empty_view = (NestedScrollView) findViewById(R.id.lcs_lin_hide);
        initView();
        initdata();
    }

    /**
     * This fragment sends no request of its own: the parent fetches, and calls setData with the
     * model. When no parent is found under the tag, nothing is requested.
     */
    private void initdata() {
        if (getCircleHomeFragment() !=null) {
            getCircleHomeFragment().refreshTopData(true);
        }
    }


    /**
     * Left empty because reloading goes through the parent; the error panel's button calls the
     * parent's reloadData.
     */
    @Override
    public void reloadData() {

    }

    private void initView() {
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        homeIntermediary = new CircleHomeIntermediary(getActivity());
        adapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, homeIntermediary);
        homeIntermediary.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
        // The list is enabled only while its scroll offset is 0 or less, so any scroll away from
        // the top disables it.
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

            protected boolean isSlideToTop(RecyclerView recyclerView) {
                return recyclerView != null && recyclerView.computeVerticalScrollOffset() <= 0;
            }
        });
    }


    /**
     * top_model is cast to CircleListTopModel on the caller's thread, so any other type throws
     * ClassCastException before the task starts. isRefresh picks between refresh, which replaces
     * rows, and addData, which appends them.
     */
    public void setData(final boolean isRefresh, Object top_model) {
        final CircleListTopModel hotliveModel = (CircleListTopModel) top_model;
        AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                // The three builders run off the main thread, each reading the same model.
                ArrayList<CommonListModel> hotLivedatas = CircleDataMakeUtil.dealwithHotLiveData(getActivity(),hotliveModel);
                ArrayList<CommonListModel> rdbxsDatas = CircleDataMakeUtil.dealwithRDBXSData(getActivity(),hotliveModel);
                ArrayList<CommonListModel> topicData = CircleDataMakeUtil.dealwithTopicData(getActivity(),hotliveModel);
                // The empty panel appears only when all three lists are empty: sizes 0, 0 and 3
                // still show the list with three rows.
                if (hotLivedatas.size() == 0 && rdbxsDatas.size() == 0 && topicData.size() == 0) {
                    // View changes must happen on the main thread, so they are queued onto
                    // recyclerView's message queue rather than made from doInBackground.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            show_Empty();
                        }
                    });
                    return "";
                }
                // Rows are joined in a fixed order: hot live rows first, then rdbxs rows, then
                // topic rows, which is the order they appear in the list.
                final ArrayList<CommonListModel> datas = new ArrayList<>();
                datas.addAll(hotLivedatas);
                datas.addAll(rdbxsDatas);
                datas.addAll(topicData);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.GONE);
                        // The hot and advance parts of the model are passed in before the rows are
                        // set, on every refresh and every append.
                        homeIntermediary.setListSize(hotliveModel.hot, hotliveModel.advance, null);
                        if (isRefresh) {
                            homeIntermediary.refresh(datas, null);
                        } else {
                            homeIntermediary.addData(datas);
                        }
                    }
                });
                return "";
            }
        };
        // The task runs through the instrumentation wrapper rather than task.execute;
        // doInBackground reads none of its params, so an empty array is passed.
        NBSAsyncTaskInstrumentation.execute(task, new String[0]);

    }


    //无人气直播间
    public void show_Empty() {
        // Marks tab 0 as empty on the parent; the parent is used here without a null check.
        getCircleHomeFragment().setTabHave(0, false);
        recyclerView.setVisibility(View.GONE);
        empty_view.setVisibility(View.VISIBLE);
        empty_photo.setImageResource(R.drawable.common_empyt_lion);
        empty_btn.setText("去看看其他直播间");
        // The button moves the parent's pager to page 2. Each call sets a new listener that
        // replaces the old one.
        empty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getCircleHomeFragment().mViewPager.setCurrentItem(2);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }


    //网络错误
    public void show_networkerror() {
        recyclerView.setVisibility(View.GONE);
        empty_view.setVisibility(View.VISIBLE);
        empty_photo.setImageResource(R.drawable.icon_network_error);
        empty_btn.setText("点击刷新");
        // The parent is looked up again at click time and skipped if it is not found, since the
        // tag lookup can return null.
        empty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (getCircleHomeFragment() !=null) {
                    getCircleHomeFragment().reloadData();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }


    /**
     * Returns null when no fragment is registered under this tag.
     */
    private CircleHomeFragment getCircleHomeFragment() {
        return getActivity().getSupportFragmentManager().findFragmentByTag("直播") != null ? (CircleHomeFragment) getActivity().getSupportFragmentManager().findFragmentByTag("直播") : null;
    }

    /**
     * Subclassing Gson's TypeToken keeps the generic type argument, here HotLiveModel, readable at
     * runtime.
     */
    static class HotLiveTypeToken1 extends TypeToken<HotLiveModel> {
        HotLiveTypeToken1() {}
    }

    static class HotLiveTypeToken2 extends TypeToken<HotLiveModel> {
        HotLiveTypeToken2() {}
    }

    /**
     * Same as the HotLiveModel tokens, but for AdvanceLiveModel.
     */
    static class AdvanceLiveTypeToken1 extends TypeToken<AdvanceLiveModel> {
        AdvanceLiveTypeToken1() {}
    }

    static class AdvanceLiveTypeToken2 extends TypeToken<AdvanceLiveModel> {
        AdvanceLiveTypeToken2() {}
    }
}
