package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.android.uilib.listview.LoadMoreListView;
import com.sina.licaishi.R;
import com.sina.licaishi.api.TalkApi;
import com.sina.licaishi.model.VMTalkDetailModel;
import com.sina.licaishi.ui.adapter.TalkDetailAdapter;
import com.sina.licaishilibrary.model.MTalkModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A talk (extras cmn_id, cmn_type: 1 plan or planner talk, 2 viewpoint talk, 3 topic talk;
 * relation_id, the plan, package or topic) with its replies, 15 a page. click_type and
 * isfrom_viewdetail say where it was opened from.
 */
public class TalkDetailActivity extends BaseActionBarActivity {
    private static final int PAGE_SIZE = 15;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreListView loadMoreListView;
    private final List<MTalkModel> list = new ArrayList<>();
    private TalkDetailAdapter talkDetailAdapter;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_loadmore_listview);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh);
        loadMoreListView = (LoadMoreListView) findViewById(R.id.content_list);
        talkDetailAdapter = new TalkDetailAdapter(this, list);
        loadMoreListView.setAdapter(talkDetailAdapter);
        loadMoreListView.setSize(PAGE_SIZE);
        loadMoreListView.setLoadListener(new LoadMoreListView.LoadListener() {
            @Override
            public void loadMore() {
                page++;
                loadData(false);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        showProgressBar();
        loadData(true);
    }

    private void loadData(final boolean refresh) {
        if (refresh) {
            page = 1;
        }
        // has_parent 1: the replies under the comment cmn_id.
        TalkApi.getTalkDetail(TalkDetailActivity.class.getSimpleName(), getIntent().getStringExtra("relation_id"),
                getIntent().getStringExtra("cmn_id"), getIntent().getIntExtra("cmn_type", 1), page, PAGE_SIZE, 1, false,
                new UIDataListener<VMTalkDetailModel>() {
                    @Override
                    public void onSuccess(VMTalkDetailModel data) {
                        dismissProgressBar();
                        swipeRefreshLayout.setRefreshing(false);
                        if (refresh) {
                            loadMoreListView.have = true;
                            list.clear();
                        }
                        if (data.getData() != null) {
                            list.addAll(data.getData());
                        }
                        talkDetailAdapter.notifyDataSetChanged();
                        loadMoreListView.loadFinish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressBar();
                        swipeRefreshLayout.setRefreshing(false);
                        if (!refresh) {
                            page--;
                        }
                        loadMoreListView.loadFinish();
                        ToastUtils.showToast(TalkDetailActivity.this, msg);
                    }
                });
    }

    @Override
    public void reloadData() {
        loadData(true);
    }
}
