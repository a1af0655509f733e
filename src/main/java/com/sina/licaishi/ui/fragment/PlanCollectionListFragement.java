/*
 * Shows a paged, filterable list of plans in a pull-to-refresh RecyclerView. Fragment arguments
 * choose the filter, either as a fixed category or plan-type code or as a JSON "summary", and it
 * is stored in selectMap. loadData sends selectMap, plus page size and page number, to
 * PlanerApi.getPlanMainData, and setViewData either replaces the list or appends to it, then shows
 * or hides the load-more footer. Pull-to-refresh, reloadData and dealSelectChange restart from
 * page 1; scrolling to the bottom fetches the next page. initView must run before any load,
 * because loadData writes into selectMap.
 */
package com.sina.licaishi.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.licaishi.R;
import com.sina.licaishi.api.PlanerApi;
import com.sina.licaishi.model.VMPlanModel;
import com.sina.licaishi.ui.intermediary.PlanCollectionRecyleIntermediaryNew;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.RecyclerBottomScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
public class PlanCollectionListFragement extends BaseFragment {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private List<MPlanerModel> planerList;
    private PlanCollectionRecyleIntermediaryNew pcrIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private FooterUtil footerUtil;
    /**
     * Set to false when a page comes back shorter than size, which stops onBottom from requesting
     * more.
     */
    private boolean have = true;// 是否还有更多数据
    /**
     * One-based page number: reset to 1 on every refresh and incremented only by onBottom.
     */
    private int page = 1;
    /**
     * Page size of 15, sent as "num" and also compared with each response's length to detect the
     * last page.
     */
    private int size = Integer.parseInt("15");
    /**
     * True while the footer is detached, so that addFooter is called only once after each removal;
     * it starts true because no footer is attached at first.
     */
    private boolean remove = true;

    /**
     * Filled by getBundleUiType from the "summary" argument and parsed as JSON only for list type
     * 9.
     */
    private String summary;
    public String strDay;
    public String strOptStyle;
    public String strSort;
    public String strType;
    public int mType = -1;
    public int mSort = -1;
    public int mDay = -1;
    public int mOptStyle = -1;
    /**
     * Read from the "UIType" argument and always sent as the "s" filter.
     */
    public int UIType = 1;

    private String listCategory;//计划分类，传c_r为精华列表，传c_c为已收藏的列表
    private String planTypeCode;

    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lay_userplaner;
    }

    @Override
    public void initData() {
        initView();
        loadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserPlansListFragement");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserPlansListFragement");

    }

    /**
     * Query parameters for every request: keys "s", "o" and "t", plus "num" and "page", which
     * loadData rewrites before each call; dealSelectChange can replace the whole map.
     */
    public HashMap<String, String> selectMap;

    private void initView() {
        selectMap = new HashMap<>();
        // Runs first because it also loads summary, which case 9 below parses.
        UIType = getBundleUiType();
        Bundle bundle = getArguments();
        if (bundle != null) {
            //查询计划类型，1表示获取精华列表，2表示已收藏
            int listType = bundle.getInt("type", -1);
            // Type 1 gives category "c_r", types 2 and 6 give "c_c", type 3 gives plan type "1",
            // and type 9 reads the JSON; any other value leaves both codes null.
            switch (listType) {
                case 1:
                    listCategory = "c_r";
                    break;
                case 2:
                    listCategory = "c_c";
                    break;
                case 3:
                    planTypeCode = "1";
                    break;
                case 6:
                    listCategory = "c_c";
                    break;
                case 9:
                    // 从summary的JSON中读取筛选条件
                    try {
                        // Any parse failure is swallowed by the empty catch below, so a bad
                        // summary simply leaves the filters at their defaults.
                        JSONObject json = NBSJSONObjectInstrumentation.init(summary);
                        int tmpUIType = json.optInt("s");
                        // Caps "s" at 3, so for example s=5 becomes 3; the summary is applied only
                        // when this equals UIType, otherwise it is ignored entirely.
                        tmpUIType = (tmpUIType < 3 ? tmpUIType : 3);

                        if (tmpUIType == UIType) {
                            Iterator<String> keys = json.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                selectMap.put(key, json.optString(key));
                            }
                            // When the JSON has both "o" and "t", only "o" is taken, because the
                            // else-if skips "t".
                            if (json.has("o")) {
                                listCategory = json.optString("o");
                            } else if (json.has("t")) {
                                planTypeCode = json.optString("t");
                            }

                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        }
        // These overwrite any "s", "o" or "t" copied from the JSON with the field values, which
        // may be null; for example, a summary with both "o" and "t" ends with "t" mapped to null.
        selectMap.put("s", UIType + "");
        selectMap.put("o", listCategory);
        selectMap.put("t", planTypeCode);
        swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(com.sina.fennenix_library.R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.lcs_red,
                R.color.lcs_red,
                R.color.lcs_red,
                R.color.lcs_red);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        //先生成适配器
        planerList = new ArrayList<>();
        // The intermediary and adapter share planerList, so setViewData must change this list in
        // place rather than assign a new one for the rows to update.
        pcrIntermediary = new PlanCollectionRecyleIntermediaryNew(getActivity(), planerList);
        mAdapter = new RecyclerViewHeaderFooterAdapter(new LinearLayoutManager(getActivity()), pcrIntermediary);

        recyclerView.setAdapter(mAdapter);
        footerUtil = new FooterUtil(getActivity());
        mAdapter.removeFooter(footerUtil.getFooterView());
        // 设置默认展示加载loading
        footerUtil.setLoading(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.addOnScrollListener(new RecyclerBottomScrollListener() {

            @Override
            public void onBottom() {
                // Blocks duplicate page requests while one is in flight; the flag is cleared by
                // setViewData on success or by onFailure.
                if (!footerUtil.isLoading() && have) {
                    page++;
                    footerUtil.setLoading(true);
                    loadData(false);
                }
            }
        });
        setViewListener();
    }


    /**
     * 获取传递过来id值 赋给UIType
     */
    private int getBundleUiType() {
        // Defaults to 1 only when there are no arguments; if a Bundle exists without "UIType",
        // getInt returns 0.
        int tmpUIType = 1;
        Bundle bundle = getArguments();
        if (bundle != null) {
            summary = bundle.getString("summary");
            tmpUIType = bundle.getInt("UIType");
        }
        return tmpUIType;
    }

    private void setViewListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                loadData(true);
            }
        });

    }

    /**
     * A refresh clears the list first, otherwise new items are appended. With size 15, a page of
     * 15 items keeps have true and attaches the footer, while a page of 7 sets have false and
     * removes it.
     */
    private void setViewData(List<MPlanerModel> list, boolean refresh) {
        if (refresh) {// 刷新
            if (null != planerList) {
                planerList.clear();
            } else {
                planerList = new ArrayList<>();
            }
        }
        planerList.addAll(list);
        if (null != list) {
            if (list.size() < size) {// 已加载全部数据
                have = false;
                mAdapter.removeFooter(footerUtil.getFooterView());
                remove = true;
            } else {
                if (remove) {
                    if (null != mAdapter) {
                        mAdapter.addFooter(footerUtil.getFooterView());// 显示加载更多
                        remove = false;
                    }
                }
                have = true;
            }
        }
        // Clearing the loading flag re-enables onBottom for the next page.
        footerUtil.setLoading(false);
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Lets outside callers reload from page 1 with the current filters.
     */
    public void refreshData(Handler mhandler) {
        loadData(true);
    }

    private void loadData(final boolean refresh) {
        if (refresh) {
            page = 1;
        }
        // Page size and page number go into the shared map, so they travel with the filters on
        // every request.
        selectMap.put("num", size + "");
        selectMap.put("page", page + "");
        PlanerApi.getPlanMainData(PlanCollectionListFragement.class.getSimpleName(), selectMap,
                new RequestCallback<VMPlanModel>() {

                    @Override
                    public void onSuccess(VMPlanModel model) {
                        dismissProgressBar();
                        List<MPlanerModel> list = model.getData();
                        setViewData(list, refresh);
                        dismissProgressBar();
                        // Stops the spinner only when a pull-to-refresh started it.
                        if (swipeRefreshLayout.isRefreshing()) {// 刷新完成
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(int mCurCode, String mMessage) {
                        dismissProgressBar();
                        // Visitor codes send the user to login; an empty-result code shows the
                        // empty layout only on a refresh, so a failed later page keeps the rows
                        // already shown; any other code shows a reload view that retries from page
                        // 1.
                        if (UserUtil.isVisitor(mCurCode)) {
                            turn2LoginActivity();
                        } else if (mCurCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                            if (refresh) {
                                showEmptyLayout("\u6682\u65e0\u8ba1\u5212\u4fe1\u606f", "\u70b9\u51fb\u56fe\u6807\u5237\u65b0", R.drawable.paln_empty);
                            }
                        } else {
                            showReloadLayout(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    NBSEventTraceEngine.onClickEventEnter(view, this);
                                    showContentLayout();
                                    loadData(true);
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                        }
                        // On any failure the footer is detached and remove is set, so the next
                        // full page attaches it again; have is left unchanged.
                        if (null != footerUtil) {
                            footerUtil.setLoading(false);
                            remove = true;
                            mAdapter.removeFooter(footerUtil.getFooterView());
                            if (swipeRefreshLayout.isRefreshing()) {// 刷新完成
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    }


                });


    }

    @Override
    public void reloadData() {
        // Clears the rows and notifies the adapter so stale items vanish while the request runs.
        showProgressBar();
        planerList.clear();
        mAdapter.notifyDataSetChanged();
        loadData(true);
    }

    /**
     * Adopts the caller's map object, so the later writes of "s", "num" and "page" go into that
     * same map; the caller's "o" and "t" stay as given.
     */
    public void dealSelectChange(HashMap<String, String> selectMap) {
        this.selectMap = selectMap;
        this.selectMap.put("s", UIType + "");
        if (planerList != null && !planerList.isEmpty()) {
            planerList.clear();
        }
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
        showProgressBar();
        loadData(true);
    }
}
