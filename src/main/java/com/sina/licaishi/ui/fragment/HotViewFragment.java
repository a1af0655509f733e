/*
 * Shows a list of recommended views fetched through LCSApi.getRecommends and opens a detail screen
 * when one is tapped. initData finds the views and wires the listeners before the first load.
 * loadData passes each result to renderHotPkg, which builds the adapter on the first non-empty
 * success and later refills the shared hlist in place. Failure layouts appear only while no
 * adapter exists, so once rows have loaded, a failed refresh just stops the spinners.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sina.licaishi.R;
import com.sina.licaishi.api.LCSApi;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.adapter.HotViewListAdapter;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.HotViewModel;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;

/**
 * 热点观点
 */
public class HotViewFragment extends BaseFragment {
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    /**
     * Rows shown by the list. After the first non-empty load it is the same object handed to the
     * adapter, and from then on it is only mutated, never reassigned.
     */
    private ArrayList<HotViewModel> hlist;
    private HotViewListAdapter hAdapter;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lay_answer_list;
    }

    @Override
    public void initData() {
        initView();
        loadData(true, 0);
    }



    @Override
    public void reloadData() {

    }

    /**
     * refresh controls only the progress bar. type 0 replaces the rows and any other value appends
     * them; type also gates the failure layouts below.
     */
    private void loadData(final boolean refresh, final int type) {
        if (refresh) {
            showProgressBar();
        }
        LCSApi.getRecommends(HotViewFragment.class.getSimpleName(), "2", null, 0, 0, false, new UIDataListener() {
            @Override
            public void onSuccess(Object object) {
                ArrayList<HotViewModel> msgModelList = (ArrayList<HotViewModel>) object;
                renderHotPkg(type, msgModelList);
                dismissProgressBar();
            }

            @Override
            public void onFailure(int code, String message) {
                // hAdapter stays null until the first non-empty success, so these layouts take
                // over the page only when nothing has been shown yet. A visitor error code sends
                // the user to log in, an empty-connection code shows the empty tip, and any other
                // code offers a retry.
                if (hAdapter == null && type == 0) {
                    if (UserUtil.isVisitor(code)) {
                        turn2LoginActivity();
                    } else if (code == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                        showEmptyLayout(getString(R.string.empty_tip));
                    } else {
                        showReloadLayout(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Switches back from the reload layout, then retries with a fresh
                                // first load that shows the progress bar.
                                showContentLayout();
                                loadData(true, 0);
                            }
                        });
                    }
                }
                // Both indicators are cleared on every failure, whichever of them started the
                // request.
                dismissProgressBar();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });     //资讯数据
    }

    private void renderHotPkg(int type, ArrayList<HotViewModel> hotModelList) {
        if (type == 0) {
            // An empty or null result leaves the current rows as they are instead of clearing
            // them.
            if (hotModelList == null || hotModelList.isEmpty()) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                return;
            }
            if (hAdapter == null) {
                hlist = hotModelList;
                hAdapter = new HotViewListAdapter(hlist, getActivity());
                listView.setAdapter(hAdapter);
            } else {
                // Refills in place, so the adapter keeps working on the same list object.
                hlist.clear();
                hlist.addAll(hotModelList);
                hAdapter.notifyDataSetChanged();
            }
        } else {
            hlist.addAll(hotModelList);
            // Captures the first visible row and its pixel offset before the data change, then
            // restores them in a posted runnable that runs after the list relays out, so appending
            // does not jump the scroll position. For example, row 12 shown at top -40 is put back
            // at row 12, offset -40.
            final int firstVisiblePosition = listView.getFirstVisiblePosition();
            final View firstView = listView.getChildAt(0);
            final int top = (firstView == null) ? 0 : firstView.getTop();

            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.setSelectionFromTop(firstVisiblePosition, top);
                }
            });
            hAdapter.notifyDataSetChanged();
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(com.sina.fennenix_library.R.id.swipe_container);
        listView = (ListView) contentView.findViewById(R.id.scroll);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.lcs_red, R.color.lcs_red,
                R.color.lcs_red, R.color.lcs_red);
        setViewListener();
    }

    private void setViewListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false, 0);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes hlist directly, which matches the rows because no
                // header views are added to this list.
                turn2ViewDetailActivity(hlist.get(position));
            }
        });
    }

    private void turn2ViewDetailActivity(HotViewModel model) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("v_id", model.getV_id());
        intent.putExtra("title", model.getTitle());
        intent.putExtra("type", 1);
        startActivity(intent);
    }
}
