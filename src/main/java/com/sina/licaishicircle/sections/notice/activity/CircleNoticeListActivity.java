/*
 * Loads page 1 of the notices together with the circle's info, and the scroll listener asks for
 * the next page when the last row is visible and more pages remain. page holds the last page
 * loaded, pages the count the server last reported, and isLoading stops a second request while one
 * is out. The info fetch only supplies the planner shown on every row, so it and the notice pages
 * may answer in either order.
 */
package com.sina.licaishicircle.sections.notice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.pelrezo.framework.network.net.core.NetRequest;
import com.pelrezo.framework.network.net.core.NetResponse;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.model.MNoticeListModel;
import com.sina.licaishicircle.sections.notice.intermediary.CircleNoticeIntermediary;

/**
 * A circle's notices (listNoticeCircle), page after page as the list reaches its end.
 */
public class CircleNoticeListActivity extends BaseActionBarActivity {

    private static final String EXTRA_CIRCLE_ID = "circle_id";

    private CircleNoticeIntermediary mIntermediary;
    private LinearLayoutManager mLayoutManager;
    private String circle_id;
    /**
     * Both start at 1, so page < pages is false and no scroll loading can start before the first
     * answer sets the real count.
     */
    private int page = 1;
    private int pages = 1;
    private boolean isLoading;

    public static Intent newIntentInstance(Context context, String circleId) {
        Intent intent = new Intent(context, CircleNoticeListActivity.class);
        intent.putExtra(EXTRA_CIRCLE_ID, circleId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_activity_list);
        setTitle(R.string.lcs_circle_notice_list_title);
        circle_id = getIntent().getStringExtra(EXTRA_CIRCLE_ID);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.circle_list_recycler);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        mIntermediary = new CircleNoticeIntermediary(this);
        RecyclerViewHeaderFooterAdapter adapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mIntermediary);
        mIntermediary.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with 20 rows, page 1 and pages 3, seeing position 19 asks for page 2;
                // once page reaches pages, scrolling loads nothing.
                if (!isLoading && page < pages
                        && mLayoutManager.findLastVisibleItemPosition() >= mIntermediary.getItemCount() - 1) {
                    loadNotices(page + 1);
                }
            }
        });
        reloadData();
    }

    @Override
    public void reloadData() {
        // each notice row shows the circle's planner, handed to the rows from the circle's info
        CircleApis.getCircleInfo(this, circle_id).request(new NetResponse.RequestCallback<CircleSettingWrapperModel>() {
            @Override
            public void onSuccess(NetRequest<CircleSettingWrapperModel> request) {
                mIntermediary.setmPlannerInfoModel(request.getDataObject().planner_info);
                // Redraws rows already shown so they pick up the planner when the info arrives
                // after the notices.
                mIntermediary.mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(NetRequest<CircleSettingWrapperModel> request) {
            }
        });
        loadNotices(1);
    }

    private void loadNotices(final int requestPage) {
        // Set before the request so scroll events while it is out fail the check above and do not
        // ask again.
        isLoading = true;
        CircleApis.getNoticeList(CircleNoticeListActivity.class.getSimpleName(), this, circle_id, requestPage,
                new UIDataListener<MNoticeListModel>() {
                    @Override
                    public void onSuccess(MNoticeListModel data) {
                        isLoading = false;
                        // page moves only on success, so a failed page is asked for again on the
                        // next scroll.
                        page = requestPage;
                        pages = data.pages;
                        if (requestPage == 1) {
                            // An empty first page shows the empty layout and leaves the rows as
                            // they were.
                            if (data.data == null || data.data.isEmpty()) {
                                showEmptyLayout(getString(R.string.lcs_circle_notice_list_empty));
                                return;
                            }
                            mIntermediary.refreshData(data.data);
                        } else if (data.data != null) {
                            // Later pages are appended; a later page with no list adds nothing but
                            // still counts as loaded.
                            mIntermediary.addData(data.data);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        isLoading = false;
                        // A failure on a later page shows nothing and keeps page, so scrolling
                        // retries it.
                        if (requestPage == 1) {
                            showEmptyLayout(msg);
                        }
                    }
                });
    }
}
