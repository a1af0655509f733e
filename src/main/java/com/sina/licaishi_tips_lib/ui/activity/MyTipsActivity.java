/*
 * Shows the user's bought tips as a paged list. onCreate wires a RecyclerView inside a
 * header/footer adapter with a loading footer, and loadData fetches a page through
 * LcsTipsApi.getMySilkList. pagecount holds the last page that answered, and reaching the bottom
 * asks for pagecount + 1 unless the footer reports a load in progress. The footer's loading flag
 * is cleared on every answer, success or failure, so the next bottom reach can load again.
 */
package com.sina.licaishi_tips_lib.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.sina.licaishi_tips_lib.R;
import com.sina.licaishi_tips_lib.api.LcsTipsApi;
import com.sina.licaishi_tips_lib.model.LcsTipsModel;
import com.sina.licaishi_tips_lib.ui.adapter.LcsMyTipsListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's tips ("我的锦囊", from the user centre), ten to a page; a tip opens its detail
 * (MyTipsListHolder). No tips shows the empty view.
 */
public class MyTipsActivity extends BaseActivity {

    /**
     * Sent as the num parameter of every page request.
     */
    private static final int NUM = 10;

    private RecyclerView recyclerView;
    private View emptyView;
    private FooterUtil footerUtil;
    private LcsMyTipsListAdapter myTipsAdapter;
    private final List<LcsTipsModel.DataBean> mlist = new ArrayList<>();
    /**
     * Last page that answered with success; it starts at 1, so the first bottom reach asks for
     * page 2.
     */
    private int pagecount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_lcs_tips);
        setTitle("我的锦囊");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        recyclerView = (RecyclerView) findViewById(R.id.tips_recycler_view);
        emptyView = findViewById(R.id.emptyView);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        myTipsAdapter = new LcsMyTipsListAdapter(this, mlist);
        // The tips adapter is wrapped so a footer can follow the rows; the RecyclerView gets the
        // wrapper, not myTipsAdapter.
        RecyclerViewHeaderFooterAdapter adapter = new RecyclerViewHeaderFooterAdapter(manager, myTipsAdapter);
        myTipsAdapter.setAdapter(adapter);
        myTipsAdapter.setMyAdapter(adapter);
        footerUtil = new FooterUtil(this);
        adapter.addFooter(footerUtil.getFooterView());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                // Reaching the bottom while a load runs does nothing, so the same page is not
                // requested twice at once.
                if (!footerUtil.isLoading()) {
                    footerUtil.setLoading(true);
                    // pagecount only moves when an answer arrives, so a failed page is requested
                    // again at the next bottom reach.
                    loadData(pagecount + 1);
                }
            }
        });
        reloadData();
    }

    @Override
    public void reloadData() {
        loadData(1);
    }

    /**
     * Page 1 replaces the rows and decides the empty view; later pages append, and an empty one
     * ends the list.
     */
    private void loadData(final int page) {
        LcsTipsApi.getMySilkList(MyTipsActivity.class.getSimpleName(), this, String.valueOf(page), String.valueOf(NUM),
                new UIDataListener<LcsTipsModel>() {
                    @Override
                    public void onSuccess(LcsTipsModel model) {
                        // Cleared before the null check, so a null model still lets paging go on.
                        footerUtil.setLoading(false);
                        if (model == null) {
                            return;
                        }
                        List<LcsTipsModel.DataBean> rows = model.getData();
                        boolean empty = rows == null || rows.isEmpty();
                        // Set even when the page is empty: after page 3 comes back empty,
                        // pagecount is 3 and the next bottom reach asks for page 4.
                        pagecount = page;
                        myTipsAdapter.setSysTime(model.getSys_time());
                        if (!empty) {
                            myTipsAdapter.refreshData(rows, page == 1);
                            footerUtil.showLoadMoreText();
                        } else if (page != 1) {
                            // State 0 with the no-more text; an empty page 1 leaves the footer as
                            // it is and shows the empty view instead.
                            footerUtil.setFooterState(0, "没有更多");
                        }
                        if (page == 1) {
                            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                            recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        footerUtil.setLoading(false);
                        Toast.makeText(MyTipsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        // A failed first page shows the empty view; a failed later page leaves the
                        // rows already shown in place.
                        if (page == 1) {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
