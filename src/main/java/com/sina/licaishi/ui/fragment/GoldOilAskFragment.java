/*
 * Shows a paged list of expert answer summaries, loading 15 per page and appending pages as the
 * user scrolls to the bottom. The host activity must implement OnViewSlideListener: onAttach casts
 * the context to it, and every scroll change reports whether the list is at the top. initData
 * shows a progress bar and starts the first load after 500 ms. page, is_loading_more and the
 * footer share paging state: a full page of 15 adds a loading footer and allows another load, a
 * shorter page stops further loads, and a failed load steps page back so the next bottom hit asks
 * for the same page again.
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
import com.sina.licaishi.ui.adapter.ExpertAnswerSummaryIntermediary;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.BottomScrollListener;

import java.util.List;

public class GoldOilAskFragment extends BaseFragment {

    /**
     * Assigned in onAttach; the scroll callback calls it without a null check, so it relies on the
     * fragment being attached.
     */
    public OnViewSlideListener mCallback;

    // 有数据需要回传时，实现该接口，接口在activity中实现
    public interface OnViewSlideListener {
        void onViewSlideEnable(boolean enable);
    }

    private ObservableRecyclerView recycler_view;
    private ExpertAnswerSummaryIntermediary askIntermediary;

    /**
     * Fixed filters sent unchanged with every request; only page changes between requests.
     */
    private String ind_id = "4";
    private String type = "u_time";
    private String is_p = "";
    private int page = 1;
    /**
     * Starts true and is recomputed by every successful load from the size of the returned page.
     */
    private boolean is_loading_more = true;
    private FooterUtil footerUtil;
    private RecyclerViewHeaderFooterAdapter mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // 将上下文强制转换为OnViewSlideListener对象
            // mCallback将是Activity对象的引用
            mCallback = (OnViewSlideListener) context;
        } catch (ClassCastException e) {
            // 要是上下文没有实现相应接口就抛出异常
            throw new ClassCastException(context.toString() + " must implement OnViewSlideListener");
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
        // The load is postponed by 500 ms; the progress bar shown above stays up until the request
        // returns.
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

        askIntermediary = new ExpertAnswerSummaryIntermediary(getActivity());
        mAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, askIntermediary);
        askIntermediary.setAdapter(mAdapter);
        recycler_view.setAdapter(mAdapter);
        recycler_view.setScrollViewCallbacks(onObservableScrollViewCallbacks);
    }

    private void setViewListener() {
        askIntermediary.setSummaryOnItemOnClick(new ExpertAnswerSummaryIntermediary.SummaryOnItemOnClick() {
            @Override
            public void onItemClick(int position) {
                turn2AskDetailActivity(position);
            }
        });

        recycler_view.addOnScrollListener(new BottomScrollListener() {
            @Override
            public void onBottom() {
                if (is_loading_more) {
                    // page is raised before the request is made; onFailure undoes this, so a
                    // failed page 3 drops back to 2 and the next bottom hit asks for 3 again.
                    page++;
                    footerUtil.setLoading(true);
                    loadData();
                }
            }
        });
    }

    private void loadData() {
        // Page number and page size 15 are sent as strings, and the tag is the activity's simple
        // name rather than this fragment's.
        CommenApi.getExpertAnswersSummary(GoldOilViewAskActivity.class.getSimpleName(), page + "", "15", type, ind_id, is_p, new UIDataListener<List<MAskModel>>() {
            @Override
            public void onSuccess(List<MAskModel> list) {
                renderData(list);
                dismissProgressBar();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissProgressBar();
                footerUtil.setLoading(false);
                // Page 1 is never decremented, so page stays at 1 or above.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * The footer is removed first so it can never be attached twice, then re-added after the rows
     * only for a full page. Example: 15 items add the footer and allow another load; 7 items leave
     * no footer and set is_loading_more to false. Page 1 replaces the rows, later pages append,
     * and a null list is passed on as it is.
     */
    private void renderData(List<MAskModel> list) {
        mAdapter.removeFooter(footerUtil.getFooterView());
        if (list != null && list.size() == 15) {
            is_loading_more = true;
            mAdapter.addFooter(footerUtil.getFooterView());
            footerUtil.setLoading(false);
        } else {
            is_loading_more = false;
        }
        if (page != 1) {
            askIntermediary.addData(list);
        } else {
            askIntermediary.refreshData(list);
        }
    }

    @Override
    public void reloadData() {

    }


    private void turn2AskDetailActivity(int position) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        // Modifies the list item itself: q_id is copied into id before the model is passed as
        // "askModel" with type 2.
        MAskModel mAskModel = askIntermediary.getItem(position);
        mAskModel.setId(mAskModel.getQ_id());
        intent.putExtra("askModel", mAskModel);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    private ObservableScrollViewCallbacks onObservableScrollViewCallbacks = new ObservableScrollViewCallbacks() {
        @Override
        public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
            // Reports true only at scroll offset 0; any other offset reports false.
            mCallback.onViewSlideEnable(scrollY == 0);
        }

        @Override
        public void onDownMotionEvent() {
        }

        @Override
        public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        }
    };

}
