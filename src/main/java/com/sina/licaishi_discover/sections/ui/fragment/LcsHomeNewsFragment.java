/*
 * Shows a paged feed of view items in a RecyclerView with a loading footer, and briefly shows a
 * count of newly arrived items after each refresh. initData reads an optional "eventReport"
 * argument into report_key, builds the list, footer and adapter, and starts the first fetch.
 * loadData either restarts at page 1 or requests the next page. Each response is wrapped into
 * ReCommendModel items of type "view" and handed to the intermediary, which either replaces the
 * list or appends to it. The page counter is shared by refreshes, scroll-to-bottom loads and the
 * main-thread event handler that reloads on code 9001.
 */
package com.sina.licaishi_discover.sections.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.android.uilib.FastScrollLinearLayoutManager;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.sina.licaishi_discover.R;
import com.sina.fennenix_discover.api.DiscoverApis;
import com.sina.fennenix_discover.common.BaseFragment;
import com.sina.fennenix_library.adapter.LcsReCommendIntermediary;
import com.sina.fennenix_library.model.ReCommendModel;
import com.sina.fennenix_library.model.ViewDetailModel;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.ResponseListener;
import com.pelrezo.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LcsHomeNewsFragment extends BaseFragment {
    private RecyclerView recycleview;
    private LcsReCommendIntermediary lcsReCommendIntermediary;
    private FastScrollLinearLayoutManager linearLayoutManager;
    private List<ReCommendModel> mData = new ArrayList<>();
    private RecyclerViewHeaderFooterAdapter mAdapter;
    /**
     * Next page number to request; loadData sends the current value and then increments it.
     */
    private int page = 1;
    Activity mActivity;
    private FooterUtil footerUtil;
    private View footerView;
    /**
     * Sent with every request; it stays empty unless the arguments carry an eventReport string.
     */
    private String report_key = "";

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_home_news_fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept as the context passed to each news-list request; the cast requires the host context
        // to be an Activity.
        mActivity = (Activity) context;
    }

    private TextView tvSource;

    @Override
    public void initData() {
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        tvSource = (TextView) findViewById(R.id.text_source);
        getArgumentdata();
        initView();
        showProgressBar();
    }

    private void getArgumentdata() {
        if (null != getArguments()) {
            if (null != getArguments().getString("eventReport")) {
                report_key = getArguments().getString("eventReport");
            }
        }
    }

    private void initView() {
        recycleview.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The list is enabled only while its vertical scroll offset is zero or less, that
                // is at the very top, and is disabled at any other position.
                if (isSlideToTop(recyclerView)) {
                    recycleview.setEnabled(true);
                } else {
                    recycleview.setEnabled(false);
                }
            }

            @Override
            public void onBottom() {
                super.onBottom();
                // Reaching the bottom shows the footer spinner and requests the next page, which
                // is appended rather than replacing the list.
                footerUtil.setLoading(true);
                loadData(true);
            }

            protected boolean isSlideToTop(RecyclerView recyclerView) {
                return recyclerView != null && recyclerView.computeVerticalScrollOffset() <= 0;
            }
        });
        linearLayoutManager = new FastScrollLinearLayoutManager(getContext());
        recycleview.setLayoutManager(linearLayoutManager);
        lcsReCommendIntermediary = new LcsReCommendIntermediary(getActivity(), mData);
        lcsReCommendIntermediary.setFrom(LcsReCommendIntermediary.FROM_HOME_NEWS);
        mAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, lcsReCommendIntermediary);
        lcsReCommendIntermediary.setAdapter(mAdapter, recycleview);
        footerUtil = new FooterUtil(getContext());
        footerView = footerUtil.getFooterView();
        mAdapter.addFooter(footerView);
        recycleview.setAdapter(mAdapter);
        // The first fetch runs after the adapter and footer exist, because the response callback
        // updates both.
        loadData(false);
    }


    @Override
    public void reloadData() {
        loadData(false);
    }

    private void loadData(final boolean loadMore) {
        if (!loadMore) {
            // Worked example: a refresh sends page "1" and leaves page at 2. The next bottom load
            // sends "2" and leaves 3. If that load fails, onFailure drops page back to 2, so the
            // retry asks for "2" again.
            page = 1;
        }
        DiscoverApis.getHomeNewsList(LcsHomeNewsFragment.class.getSimpleName(), report_key, page++ + "", mActivity, new ResponseListener<ArrayList<ViewDetailModel>>() {
            @Override
            public void onSuccess(ArrayList<ViewDetailModel> backDataSets) {
                ArrayList<ReCommendModel> dataSets = getRealData(backDataSets);
                if (!loadMore) {
                    // The count is taken before refreshData runs, so the new items are compared
                    // against what is still on screen.
                    showLoadCount(getCount(dataSets));
                }
                // A second argument of true replaces the list on refresh; false appends on
                // load-more.
                lcsReCommendIntermediary.refreshData(dataSets, !loadMore);
                footerUtil.setLoading(false);

                // An empty page sets the footer's no-more state. Any other page restores the
                // load-more text, so a later bottom scroll can try again.
                if (backDataSets == null || backDataSets.size() == 0) {
                    footerUtil.setFooterState(0, "没有更多");
                } else {
                    footerUtil.showLoadMoreText();
                }
                dismissProgressBar();
            }

            @Override
            public void onFailure(int errorType, String errorInfo) {
                // Only a load-more rolls the page back; a failed refresh keeps the already
                // incremented value.
                if (loadMore) {
                    page--;
                    footerUtil.showLoadMoreText();
                }
                dismissProgressBar();
                ToastUtils.showToast(errorInfo);
            }
        });
    }

    private void showLoadCount(int addSize) {
        tvSource.setVisibility(View.VISIBLE);

        // Example: 25 new items shows the count with a plus sign, 5 shows it plain, and 0 shows
        // the no-new-content text.
        if (addSize >= 20) {
            tvSource.setText("已更新" + addSize + "+条新内容");
        } else if (addSize > 0) {
            tvSource.setText("已更新" + addSize + "条新内容");
        } else {
            tvSource.setText("暂无新内容更新");
        }

        // The banner is animated in and hidden 2.5 seconds later by a handler on the calling
        // thread; without an activity it stays visible.
        if (getActivity() != null) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.alp_source_top_lin);
            tvSource.setAnimation(animation);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvSource.setVisibility(View.GONE);
                }
            }, 2500);
        }

    }

    private ArrayList<ReCommendModel> getRealData(List<ViewDetailModel> backDataSets) {
        ArrayList<ReCommendModel> dataSets = new ArrayList<>();
        // Every returned item becomes a ReCommendModel of type "view" wrapping the original, in
        // the same order.
        for (ViewDetailModel viewDetailModel : backDataSets) {
            ReCommendModel model = new ReCommendModel();
            model.type = "view";
            model.viewDetail = viewDetailModel;
            dataSets.add(model);
        }
        return dataSets;
    }

    /**
     * Counts the fetched items that have no match in the intermediary's current data. Example: 20
     * fetched with 15 already shown gives 5.
     */
    private int getCount(List<ReCommendModel> addData) {
        int addSize = 0;
        if (null != addData) {
            for (ReCommendModel model : addData) {
                if (!getCount(lcsReCommendIntermediary.getDatas(), model)) {
                    addSize++;
                }
            }
        }
        return addSize;
    }

    /**
     * Reports whether model already appears in datas. Types must be equal first. Then "view" items
     * match when viewDetail.id compares equal with ==, and "dynamic" items match on the text of
     * dynamicDetail.getId(). Any other type never matches, and null datas means no match.
     */
    private boolean getCount(List<ReCommendModel> datas, ReCommendModel model) {
        if (null != datas) {
            for (ReCommendModel subData : datas) {
                if (TextUtils.equals(model.type, subData.type)) {
                    if (TextUtils.equals(model.type, "view")) {
                        if (model.viewDetail.id == subData.viewDetail.id) {
                            return true;
                        }
                    } else if (TextUtils.equals(model.type, "dynamic")) {
                        if (TextUtils.equals(model.dynamicDetail.getId(), subData.dynamicDetail.getId())) {
                            return true;
                        }
                    }
                }
            }
        } else {
            return false;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent msgEvent) {
        if (msgEvent != null) {
            // Code 9001 triggers a full refresh from page 1; every other code is ignored.
            switch (msgEvent.getCode()) {
                case 9001:
                    loadData(false);
                    break;
            }
        }
    }

    @Override
    public void onReceiverMessageEvent(MessageEvent msgEvent) {

    }

    @Override
    public void scrollToTop() {
        // The null check is needed because this can be called before initData has found the list.
        if (recycleview != null) {
            recycleview.smoothScrollToPosition(0);
        }
    }
}
