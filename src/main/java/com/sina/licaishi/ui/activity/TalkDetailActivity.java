/*
 * Loads a talk's replies page by page into a pull-to-refresh list that loads more at its end.
 * loadData is the one fetch path: a refresh resets page to 1 and clears the list, while a
 * load-more raises page first and lowers it again on failure. After each page that loads, showTalk
 * looks for the talk itself among the rows and moves it into the list header. Taps in the header
 * come back through talkDetailItemClick, which opens the planner or the source, or upvotes.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.android.uilib.listview.LoadMoreListView;
import com.sina.licaishi.R;
import com.sina.licaishi.api.TalkApi;
import com.sina.licaishi.model.VMTalkDetailModel;
import com.sina.licaishi.ui.adapter.TalkDetailAdapter;
import com.sina.licaishi.ui.view.TalkDetailHeaderView;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.TalkUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MTalkModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A talk (extras cmn_id, cmn_type: 1 plan or planner talk, 2 viewpoint talk, 3 topic talk;
 * relation_id, the plan, package or topic) with its replies, 15 a page. click_type and
 * isfrom_viewdetail say where it was opened from. The talk heads its replies in a
 * TalkDetailHeaderView, whose planner, source and upvote taps act as the talk home's do.
 */
public class TalkDetailActivity extends BaseActionBarActivity implements TalkDetailHeaderView.TalkDetailHeaderClickListener {
    /**
     * Sent to the API as the page size and given to the list through setSize.
     */
    private static final int PAGE_SIZE = 15;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreListView loadMoreListView;
    /**
     * The adapter holds this same list, so it is changed in place and notifyDataSetChanged
     * follows.
     */
    private final List<MTalkModel> list = new ArrayList<>();
    private TalkDetailAdapter talkDetailAdapter;
    private TalkDetailHeaderView header;
    /**
     * The 1-based number of the page last requested.
     */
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
                // Raised before the request so it asks for the next page; onFailure lowers it
                // again, so after a failed load of page 3 the next try asks for page 3 again.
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
        // The first load is a refresh, so it starts at page 1, and either callback dismisses the
        // progress bar shown just before.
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
                        // A page without data adds nothing, but the load is still finished below
                        // so the list can load again.
                        if (data.getData() != null) {
                            list.addAll(data.getData());
                        }
                        // showTalk runs after every page, so the talk is moved into the header
                        // whether it turns up on the first page or a later one.
                        showTalk();
                        talkDetailAdapter.notifyDataSetChanged();
                        loadMoreListView.loadFinish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressBar();
                        swipeRefreshLayout.setRefreshing(false);
                        // Only a load-more raised page; a failed refresh leaves it at 1.
                        if (!refresh) {
                            page--;
                        }
                        loadMoreListView.loadFailed();
                        ToastUtils.showToast(TalkDetailActivity.this, msg);
                    }
                });
    }

    // The talk cmn_id, answered among its replies, moves from the list to the header over them.
    private void showTalk() {
        for (MTalkModel talk : list) {
            // Matches against the cmn_id extra; rows or ids that are null are skipped.
            if (talk != null && talk.getCmn_id() != null && talk.getCmn_id().equals(getIntent().getStringExtra("cmn_id"))) {
                // Removing inside the for-each is workable only because the method returns right
                // after; going on with the loop would throw ConcurrentModificationException.
                list.remove(talk);
                // Any earlier header is taken off first, so a refresh that finds the talk again
                // leaves one header, not two.
                if (header != null) {
                    loadMoreListView.removeHeaderView(header);
                }
                header = new TalkDetailHeaderView(this, talk);
                header.setTalkDetailHeaderClickListener(this);
                loadMoreListView.addHeaderView(header);
                return;
            }
        }
    }

    @Override
    public void talkDetailItemClick(MTalkModel talkModel, int type) {
        switch (type) {
            case TalkDetailHeaderView.INDEX_TO_LCS:
                ActivityUtils.turn2PlannerActivity(this, talkModel.getUid());
                break;
            case TalkDetailHeaderView.INDEX_TO_VIEW_PLAN:
                TalkUtils.dealSourceClick(this, talkModel);
                break;
            case TalkDetailHeaderView.INDEX_TO_UPVOTE:
                // as the talk home: a guest logs in; a plan's, package's or topic's talk needs able_parise
                if (UserUtil.isToLogin(this)) {
                    break;
                }
                // A talk of type 4 can always be upvoted; other talks only when able_parise is 1,
                // and otherwise the upvote alert dialog is shown instead.
                if ("4".equals(talkModel.getCmn_type()) || talkModel.getAble_parise() == 1) {
                    // header is set here, since the shown code registers this listener only on a
                    // header.
                    TalkUtils.toUpvote(this, talkModel.getIs_parise(), talkModel, header.mUpvoteTextView);
                } else {
                    TalkUtils.showUpvoteAlertDialog(this, talkModel);
                }
                break;
        }
    }

    @Override
    public void reloadData() {
        // A reload is a refresh from page 1.
        loadData(true);
    }
}
