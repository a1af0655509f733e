/*
 * Shows opinion posts for one ind_id in a LoadMoreListView with pull to refresh and a footer that
 * marks loading or the end. loadData asks CommenApi.getActualPoint for a page of 15 and posts the
 * result to a handler. The handler adds the footer after the first response, replaces or appends
 * rows and shows the end text when a page comes back short. Two load-more paths, the list's own
 * listener and the footer's, both raise page before loading; a failed next-page request lowers it
 * again.
 */
package com.sina.licaishi.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;

import com.android.uilib.listview.LoadMoreListView;
import com.android.uilib.util.FooterUtil;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.ui.adapter.BuyLookPointAdapter;
import com.sina.licaishilibrary.model.MViewModel;
import com.pelrezo.framework.network.volley.RequestCallback;

import java.util.List;

/**
 * Desc:看观点页
 */

public class LookPointFragment extends BaseFragment {

    private LoadMoreListView contentListView;
    private BuyLookPointAdapter buyLookPointAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Footer view used for both the loading state and the end state.
     */
    FooterUtil footerUtil;

    private String ind_id = "0";
    private final int size = Integer.parseInt("15");
    private int page = 1;
    /**
     * Records that the footer has been attached, so the handler adds it only once.
     */
    private boolean  addfooter = false;


    private final static int LOAD_POINT_SUCCESS = 1 ;


    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_look_point_layout;
    }

    @Override
    public void initData() {
        // The arguments must be present here; ind_id is read before the views and the first
        // request use it.
        ind_id = getArguments().getString("ind_id");

        initViews();
        showProgressBar();
        loadData(true);


    }

    private void  loadData(final boolean refresh){
        // A refresh restarts at page 1; a next-page load uses the page its caller already raised.
        if(refresh) page = 1;
        CommenApi.getActualPoint(LookPointFragment.class.getSimpleName(), ind_id, "0", "1", page + "", size + "", new RequestCallback<List<MViewModel>>() {
            @Override
            public void onSuccess(List<MViewModel> obj) {
                Message msg = handler.obtainMessage(LOAD_POINT_SUCCESS);
                Bundle bundle = new Bundle();
                bundle.putBoolean("refresh",refresh);
                msg.setData(bundle);
                msg.obj = obj;
                msg.sendToTarget();
                dismissProgressBar();
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // Undoes the caller's page increase so the same page is asked for again next time.
                if(!refresh) page--;
                // Ends the list's loading state on failure too, so further load-more requests are
                // not held back.
                contentListView.loadFinish();
                dismissProgressBar();
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }


    private void initViews(){
        buyLookPointAdapter = new BuyLookPointAdapter(getActivity(), false);
        contentListView = (LoadMoreListView)findViewById(R.id.content_list);
        // The list is told the page size so it can compare each page with it.
        contentListView.setSize(size);

        footerUtil = new FooterUtil(getActivity());
        // The footer is added, put in its loading state and removed again, so it first shows only
        // after the handler attaches it following a response.
        contentListView.addFooterView(footerUtil.getFooterView());
        footerUtil.setLoading(true);
        contentListView.removeFooterView(footerUtil.getFooterView());

        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swip_refresh);
        contentListView.setAdapter(buyLookPointAdapter);
        // Tells the list to keep the footer rather than delete it itself.
        contentListView.deleteFooterView = false;

        swipeRefreshLayout. setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        contentListView.setLoadListener(new LoadMoreListView.LoadListener() {
            @Override
            public void loadMore() {
                page ++;
                loadData(false);
            }
        });

        footerUtil.addLoadingMoreListener(new FooterUtil.LoadingMoreListener() {

            @Override
            public void loadMore() {
                // The footer path loads only while the list's have flag is true; otherwise it
                // shows the end text.
                if (contentListView.have) {
                    page++;
                    loadData(false);
                } else {
                    footerUtil.setFooterState(0, getString(R.string.no_more));
                }
            }
        });
    }


    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case LOAD_POINT_SUCCESS:
                    List<MViewModel> list = (List<MViewModel>) msg.obj;

                    // The footer is attached after the first response, whatever it holds.
                    if (!addfooter){
                        addfooter = true ;
                        contentListView.addFooterView(footerUtil.getFooterView());
                    }
                    Bundle data = msg.getData();
                    // A message without the flag is treated as a refresh, replacing the rows.
                    boolean refresh = data.getBoolean("refresh", true);
                    contentListView.loadFinish();
                    if(refresh){
                        buyLookPointAdapter.refreshData(list);
                    }else{
                        buyLookPointAdapter.addData(list);
                    }
                    // A null or short page ends paging. Example: 9 items returned with size 15
                    // sets the footer to the end text.
                    if (list == null || list.size() < size) {
                        footerUtil.setFooterState(0, getString(R.string.no_more));
                    }
                    break;
            }
        }
    };


    @Override
    public void reloadData() {

    }
}
