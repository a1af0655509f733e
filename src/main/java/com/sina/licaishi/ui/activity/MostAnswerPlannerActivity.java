/*
 * Shows a pull-to-refresh list of planners fetched by FindApi.getActivePlanner. onCreate wires up
 * the adapter, row taps and the refresh gesture, then makes the first load with the progress bar
 * showing. Every load, whether it succeeds or fails, hides both the progress bar and the refresh
 * spinner, so neither stays on screen. A tapped row opens LcsPersonalHomePageActivity with the
 * planner's p_uid and the whole user model.
 */
package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.android.uilib.listview.LoadMoreListView;
import com.sina.licaishi.R;
import com.sina.licaishi.api.FindApi;
import com.sina.licaishi.ui.adapter.MostAnswerPlannerAdapter;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;

import java.util.List;

/**
 * The planners who answer the most questions, in one list. A row opens the planner's home page.
 */
public class MostAnswerPlannerActivity extends BaseActionBarActivity {
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreListView loadMoreListView;
    private MostAnswerPlannerAdapter mostAnswerPlannerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_loadmore_listview);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh);
        loadMoreListView = (LoadMoreListView) findViewById(R.id.content_list);
        mostAnswerPlannerAdapter = new MostAnswerPlannerAdapter(this);
        loadMoreListView.setAdapter(mostAnswerPlannerAdapter);
        loadMoreListView.have = false;
        loadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MUserModel userModel = mostAnswerPlannerAdapter.getItem(position);
                Intent intent = new Intent(MostAnswerPlannerActivity.this, LcsPersonalHomePageActivity.class);
                // Both the p_uid and the full model go to the home page, so that screen gets the
                // id and the model as separate extras.
                intent.putExtra("p_uid", userModel.getP_uid());
                intent.putExtra("userModel", userModel);
                startActivity(intent);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        showProgressBar();
        // The first load passes refresh false; pull-to-refresh and reloadData pass true. The flag
        // is handed to FindApi unchanged.
        loadData(false);
    }

    private void loadData(boolean refresh) {
        // ind_id 0: the planners of every market.
        FindApi.getActivePlanner(MostAnswerPlannerActivity.class.getSimpleName(), "0", refresh,
                new UIDataListener<List<MUserModel>>() {
                    @Override
                    public void onSuccess(List<MUserModel> data) {
                        dismissProgressBar();
                        swipeRefreshLayout.setRefreshing(false);
                        // On success the adapter gets the whole returned list. On failure the
                        // adapter is not touched, so rows already shown stay and only the server's
                        // message is toasted.
                        mostAnswerPlannerAdapter.refreshData(data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressBar();
                        swipeRefreshLayout.setRefreshing(false);
                        ToastUtils.showToast(MostAnswerPlannerActivity.this, msg);
                    }
                });
    }

    @Override
    public void reloadData() {
        loadData(true);
    }
}
