/*
 * Shows a planner's dynamic feed as a paged RecyclerView. initData binds the views, builds a
 * FastScrollLinearLayoutManager and wraps an LcsReCommendIntermediary in a header/footer adapter
 * with a loading footer, then requests the first page. Reaching the bottom raises pageCount and
 * requests the next page; reloadData goes back to page 1. Each response is wrapped into "dynamic"
 * ReCommendModel entries and handed to the intermediary together with a first-page flag. p_uid is
 * sent with every request, so setPuid needs to run before initData. Praise events received on the
 * main thread update a single item.
 */
package com.sina.licaishi.ui.fragment.lcs_about;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.uilib.FastScrollLinearLayoutManager;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.ui.fragment.BaseFragment;
import com.sina.fennenix_library.adapter.LcsReCommendIntermediary;
import com.sina.fennenix_library.event.LcsPraiseEvent;
import com.sina.fennenix_library.model.DynamicDetailModel;
import com.sina.fennenix_library.model.ReCommendModel;
import com.pelrezo.framework.network.volley.RequestListener;
import com.pelrezo.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LcsMomentFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Stays empty; it only seeds the intermediary with an empty list when the intermediary is
     * built.
     */
    private List<DynamicDetailModel> mData = new ArrayList<>();
    private RecyclerViewHeaderFooterAdapter adapter;
    private LcsReCommendIntermediary lcsReCommendIntermediary;
    private FooterUtil footerUtil;
    private View footerView;
    private String p_uid;
    private View emptyLayout;
    /**
     * 1-based page number of the latest request. loadMoreData raises it, refreshData resets it and
     * a failed later page rolls it back.
     */
    private int pageCount = 1;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_lcs_moment;
    }

    @Override
    public void initData() {
        // Looked up before initView, which attaches the manager and the adapter to this view.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.emptyView);
        initView();
        loadData();
    }

    private void initView() {
        linearLayoutManager = new FastScrollLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        lcsReCommendIntermediary = new LcsReCommendIntermediary(getActivity(), getRealData(mData));
        adapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, lcsReCommendIntermediary);
        lcsReCommendIntermediary.setAdapter(adapter, recyclerView);
        footerUtil = new FooterUtil(getContext());
        footerView = footerUtil.getFooterView();
        // The footer is added before the adapter is set, and it reports the loading state or the
        // end of the data.
        adapter.addFooter(footerView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerOnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The view's enabled flag follows whether the list is at its top, and is
                // re-evaluated on every scroll event.
                if (isSlideToTop(recyclerView)) {
                    recyclerView.setEnabled(true);
                } else {
                    recyclerView.setEnabled(false);
                }
            }

            @Override
            public void onBottom() {
                super.onBottom();
                // pageCount goes up before the request is sent, and the footer shows loading until
                // either callback clears it.
                loadMoreData();
                footerUtil.setLoading(true);
            }

            protected boolean isSlideToTop(RecyclerView recyclerView) {
                // A null view counts as not at the top.
                return (recyclerView != null && (recyclerView.computeVerticalScrollOffset() <= 0));
            }
        });
    }

    @Override
    public void reloadData() {
        refreshData();
    }

    private void loadData() {
        // The requested page is captured so the callbacks act on this request even if pageCount
        // changes meanwhile. Example: if page 3 fails while pageCount is still 3, it drops to 2;
        // if it has already become 4, it is left alone.
        final int page = pageCount;
        UserApi.lcsDynamicPlanner(LcsMomentFragment.class.getSimpleName(), p_uid, pageCount, new RequestListener<ArrayList<DynamicDetailModel>>() {

            @Override
            public void onSuccess(ArrayList<DynamicDetailModel> models) {
                // page == 1 is passed as the flag, so only first-page results are marked as a
                // fresh load.
                lcsReCommendIntermediary.refreshData(getRealData(models), page == 1);
                if (page == 1) {
                    // The empty view is toggled only for page 1: visible when the response is null
                    // or empty, hidden otherwise.
                    emptyLayout.setVisibility((models == null || models.size() == 0) ? View.VISIBLE : View.GONE);
                }
                footerUtil.setLoading(false);
                // An empty or null page switches the footer to state 0 with "没有更多"; any non-empty
                // page restores the load-more text.
                if (models != null && models.size() != 0) {
                    footerUtil.showLoadMoreText();
                } else {
                    footerUtil.setFooterState(0, "没有更多");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                ToastUtils.showToast(strMsg);
                // Page 1 is never rolled back. A later page rolls back only if it is still the
                // newest request, so the next onBottom asks for it again.
                if (page > 1 && page == pageCount) {
                    pageCount--;
                }
                footerUtil.setLoading(false);
            }
        });
    }

    public void refreshData() {
        pageCount = 1;
        loadData();
    }

    public void loadMoreData() {
        pageCount++;
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Keeps the input order. A null input gives an empty list, and each element becomes one entry
     * of type "dynamic".
     */
    private ArrayList<ReCommendModel> getRealData(List<DynamicDetailModel> data) {
        ArrayList<ReCommendModel> temp = new ArrayList<>();
        if (data != null) {
            for (DynamicDetailModel detailModel : data) {
                ReCommendModel recommend = new ReCommendModel();
                recommend.type = "dynamic";
                recommend.dynamicDetail = detailModel;
                temp.add(recommend);
            }
        }
        return temp;
    }

    public void setPuid(String puid) {
        this.p_uid = puid;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LcsPraiseEvent event) {
        if (event == null) return;
        // Only type 1 events are applied, using the event's item position and praise flag; every
        // other type is ignored.
        if (event.type == 1) {
            lcsReCommendIntermediary.changeItemData(event.position, event.is_praise);
        }
    }
}
