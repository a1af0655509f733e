/*
 * Shows a paged list of tips for the planner id p_uid, fetched ten rows per page through
 * LcsTipsApi.getSilkList. initData builds the list chain first: a LcsTipsListAdapter wrapped in a
 * RecyclerViewHeaderFooterAdapter that has a loading footer. It then loads page 1, which replaces
 * the rows in mlist and decides whether the empty view shows. Reaching the bottom requests the
 * next page and appends it. The counter pagecount is shared by the scroll listener, reloadData and
 * the network callbacks.
 */
package com.sina.licaishi_tips_lib.ui.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.sina.licaishi_tips_lib.R;
import com.sina.licaishi_tips_lib.api.LcsTipsApi;
import com.sina.licaishi_tips_lib.model.LcsTipsModel;
import com.sina.licaishi_tips_lib.ui.adapter.LcsTipsListAdapter;
import com.sina.licaishilibrary.ui.fragment.SinaBaseFragment;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;
import java.util.List;

public class LcsTipsListFragment extends SinaBaseFragment {
    private NestedScrollView empty_view;

    private RecyclerViewHeaderFooterAdapter adapter;
    private LcsTipsListAdapter lcsTipsAdapter;
    private View footview;

    private RecyclerView recyclerView;
    private FooterUtil footerUtil;
    private String p_uid;

    /**
     * Next page index to request; a refresh resets it to 1 and each load-more raises it by one.
     */
    private int pagecount = 1;
    /**
     * Page size, sent as a string with every request.
     */
    private int num = 10;

    /**
     * Given to the adapter as its backing list, so the adapter's refreshData clears and fills this
     * same list.
     */
    private List<LcsTipsModel.DataBean> mlist = new ArrayList<>();

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_lcs_tips;
    }

    @Override
    public void initData() {
        recyclerView = (RecyclerView) findViewById(R.id.tips_recycler_view);
        empty_view = (NestedScrollView) findViewById(R.id.emptyView);
        // Must run before loadData, since loadData and its callbacks use recyclerView, the
        // adapters and footerUtil.
        initView();
        // The host (LcsSilkbagFragment) hands the planner over as the argument "p_uid".
        if (getArguments() != null && getArguments().containsKey("p_uid")) {
            p_uid = getArguments().getString("p_uid");
        }
        loadData(true, false);
    }



    /**
     * Affects only requests made after this call; nothing is reloaded here.
     */
    public void setP_uid(String pu) {
        p_uid = pu;
    }

    private void initView() {
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        lcsTipsAdapter = new LcsTipsListAdapter(getActivity(), mlist);
        adapter = new RecyclerViewHeaderFooterAdapter(manager, lcsTipsAdapter);
        lcsTipsAdapter.setAdapter(adapter);
        // refreshData calls notifyDataSetChanged on this wrapper, which is the adapter set on the
        // RecyclerView, so it has to be set before any load completes.
        lcsTipsAdapter.setMyAdapter(adapter);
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
                // The list is enabled only while scrolled to the very top (offset 0 or less) and
                // disabled as soon as it moves down.
                if (isSlideToTop(recyclerView)) {
                    recyclerView.setEnabled(true);
                } else {
                    recyclerView.setEnabled(false);
                }
            }

            @Override
            public void onBottom() {
                super.onBottom();
                // Turns on the footer's loading state before requesting the next page; the request
                // callbacks turn it off again.
                footerUtil.setLoading(true);
                loadData(false, true);
            }

            protected boolean isSlideToTop(RecyclerView recyclerView) {
                return recyclerView != null && recyclerView.computeVerticalScrollOffset() <= 0;
            }
        });
    }


    @Override
    public void reloadData() {
        loadData(true, false);
    }

    @Override
    public void onReceiverMessageEvent(MessageEvent messageEvent) {

    }

    /**
     * isRefash goes back to page 1 and makes the list visible again, while loadMore moves to the
     * next page. The page number is captured in page, so the callbacks act on the page this
     * request asked for even if pagecount changes before the response.
     */
    public void loadData(final boolean isRefash, final boolean loadMore) {
        if (isRefash) {
            recyclerView.setVisibility(View.VISIBLE);
            pagecount = 1;
        }
        if (loadMore) {
            pagecount++;
        }
        final int page = pagecount;


        LcsTipsApi.getSilkList(LcsTipsListFragment.class.getSimpleName(), getActivity(), p_uid, pagecount + "", num + "", new UIDataListener<LcsTipsModel>() {
            @Override
            public void onSuccess(LcsTipsModel model) {
                if (model != null) {
                    if (model.getData() != null) {
                        // page is the index this request went out with. Page 1 replaces the rows,
                        // later pages append.
                        lcsTipsAdapter.refreshData(model.getData(), page == 1);
                        lcsTipsAdapter.setSysTime(model.getSys_time());
                    }
                    if (page == 1) {
                        // Only the first page decides whether the empty view shows, so an empty
                        // later page leaves earlier rows on screen.
                        empty_view.setVisibility((model.getData() == null || model.getData().size() == 0) ? View.VISIBLE : View.GONE);
                    }
                    footerUtil.setLoading(false);
                    if (model.getData() == null || model.getData().size() == 0) {
                        // An empty later page means the end was reached and the footer switches to
                        // its end state; an empty first page hides the list instead.
                        if (page != 1) {
                            footerUtil.setFooterState(0, "没有更多");
                        } else {
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        footerUtil.showLoadMoreText();
                    }
                }
            }

            @Override
            public void onFailure(int what, String msg) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
                footerUtil.setLoading(false);
                // Undoes the increment so the next bottom reach retries the same page: with
                // pagecount at 3, load-more asks for 4 and a failure sets it back to 3. If a
                // refresh reset pagecount in between, the two values differ and nothing is undone.
                if (loadMore && pagecount == page) {
                    pagecount--;
                }
                // A failed refresh shows the empty view in place of the list, even when rows from
                // earlier loads are still held.
                if (isRefash) {
                    empty_view.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

            }
        });
    }
}
