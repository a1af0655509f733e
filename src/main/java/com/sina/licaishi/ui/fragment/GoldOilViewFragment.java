/*
 * Shows a paged list of viewpoints, fetching 15 per page and appending more when the list is
 * scrolled to the bottom. onAttach requires the host activity to implement OnAskSlideListener, and
 * each scroll change tells it whether the list sits at its top. initData shows a progress bar and
 * runs the first fetch after 500 ms. Paging state is shared by page, is_loading_more and the
 * footer: only a full page of 15 adds the loading footer and allows another fetch, and a failed
 * fetch steps page back so the same page is requested next time.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.widget.observablescrollview.ObservableRecyclerView;
import com.android.uilib.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.android.uilib.widget.observablescrollview.ScrollState;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.activity.GoldOilViewAskActivity;
import com.sina.licaishi.ui.intermediary.HotHourPointIntermediary;
import com.sina.licaishilibrary.model.MViewModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.BottomScrollListener;

import java.util.List;

public class GoldOilViewFragment extends BaseFragment {

    /**
     * Assigned in onAttach and called from every scroll change without a null check.
     */
    public OnAskSlideListener mCallback;

    // 有数据需要回传时，实现该接口，接口在activity中实现
    public interface OnAskSlideListener {
        void onAskSlideEnable(boolean enable);
    }

    private ObservableRecyclerView recycler_view;
    private HotHourPointIntermediary viewIntermediary;

    /**
     * Filter values sent unchanged with every request; only page varies.
     */
    private String ind_id = "4";
    private String free = "0";
    private String order_by = "1";
    private int page = 1;
    /**
     * Starts true and is recomputed by each successful fetch from the returned page's size.
     */
    private boolean is_loading_more = true;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private FooterUtil footerUtil;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // 将上下文强制转换为OnAskSlideListener对象
            // mCallback将是Activity对象的引用
            mCallback = (OnAskSlideListener) context;
        } catch (ClassCastException e) {
            // 要是上下文没有实现相应接口就抛出异常
            throw new ClassCastException(context.toString() + " must implement OnAskSlideListener");
        }
    }


    @Override
    public int getContentViewLayoutId() {
        return R.layout.observable_recyclerview_common;
    }

    @Override
    public void initData() {
        footerUtil = new FooterUtil(getActivity());
        initView();
        setViewListener();
        showProgressBar();
        // The first fetch is delayed 500 ms; the progress bar stays visible until its response
        // arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 500);
    }


    private void initView() {
        recycler_view = (ObservableRecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);

        viewIntermediary = new HotHourPointIntermediary(getActivity(), false, 1);

        mAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, viewIntermediary);
        viewIntermediary.setAdapter(mAdapter);

        recycler_view.setAdapter(mAdapter);
        recycler_view.setScrollViewCallbacks(onObservableScrollViewCallbacks);
    }

    private void setViewListener() {
        recycler_view.addOnScrollListener(new BottomScrollListener() {
            @Override
            public void onBottom() {
                if (is_loading_more) {
                    // page is advanced before the request, and onFailure steps it back, so a
                    // failed page 4 returns to 3 and is retried as 4 on the next bottom hit.
                    page++;
                    footerUtil.setLoading(true);
                    loadData();
                }
            }
        });
    }

    private void loadData() {
        // Here the filters come first and page and page size 15 follow, all as strings; the tag is
        // the activity's simple name.
        CommenApi.getActualPoint(GoldOilViewAskActivity.class.getSimpleName(),ind_id, free, order_by, page + "", "15", new UIDataListener<List<MViewModel>>() {
            @Override
            public void onSuccess(List<MViewModel> list) {
                renderData(list);
                dismissProgressBar();
            }

            @Override
            public void onFailure(int i, String s) {
                dismissProgressBar();
                footerUtil.setLoading(false);
                // page is not lowered below 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * The footer is detached first so it is never added twice, and re-added only when exactly 15
     * items came back. Example: 15 items keep loading enabled with the footer shown; 3 items
     * disable further loads and leave no footer. Page 1 replaces the rows, later pages append
     * them.
     */
    private void renderData(List<MViewModel> list) {
        mAdapter.removeFooter(footerUtil.getFooterView());
        if (list != null && list.size() == 15) {
            is_loading_more = true;
            mAdapter.addFooter(footerUtil.getFooterView());
            footerUtil.setLoading(false);
        } else {
            is_loading_more = false;
        }
        if (page != 1) {
            viewIntermediary.addData(list);
        } else {
            viewIntermediary.refreshData(list);
        }

    }

    @Override
    public void reloadData() {

    }

    private void turn2DetailActivity(int position) {
        // Casts the item to MViewModel and raises its click count locally when it parses as an
        // integer, e.g. "41" becomes "42" and the adapter redraws; a count that does not parse is
        // logged and left unchanged. The activity still starts with v_id, title and type 1.
        MViewModel mViewModel = (MViewModel)viewIntermediary.getItem(position);
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("v_id", mViewModel.getV_id());
        intent.putExtra("title", mViewModel.getTitle());
        try {
            int click = Integer.parseInt(mViewModel.getClick()) + 1;
            mViewModel.setClick(click + "");
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    private ObservableScrollViewCallbacks onObservableScrollViewCallbacks = new ObservableScrollViewCallbacks() {
        @Override
        public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
            // Reports true only when the scroll offset is exactly 0, and false for any other
            // offset.
            mCallback.onAskSlideEnable(scrollY == 0);
        }

        @Override
        public void onDownMotionEvent() {
        }

        @Override
        public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        }
    };
}
