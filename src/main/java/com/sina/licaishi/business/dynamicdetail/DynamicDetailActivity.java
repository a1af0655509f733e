/*
 * Loads one dynamic by its id, fills the title, time and text views, and hands the related stocks
 * to a DynamicDetailIntermediary that a header/footer adapter wraps. The activity listens on
 * EventBus from onCreate until onDestroy. A successful add-to-watchlist event for a row that
 * exists marks that row checked and redraws it. A failed load shows the empty layout with the
 * failure message.
 */
package com.sina.licaishi.business.dynamicdetail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.ui.activity.BaseActionBarActivity;
import com.pelrezo.framework.network.volley.UIDataListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One planner dynamic (extra dynamicId): its title, time and text, and the stocks it relates to,
 * each of which can be added to the watchlist.
 */
public class DynamicDetailActivity extends BaseActionBarActivity {
    private DynamicDetailIntermediary intermediary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_related_stocks);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The intermediary and the adapter are wired to each other before the list gets the
        // adapter and before the first load, so refreshData has an adapter to update.
        intermediary = new DynamicDetailIntermediary(this, null);
        RecyclerViewHeaderFooterAdapter adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, intermediary);
        intermediary.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
        // Registered before the first request, so no add event is missed while the page loads.
        EventBus.getDefault().register(this);
        showProgressBar();
        reloadData();
    }

    @Override
    public void reloadData() {
        // getStringExtra returns null when the extra is missing. The id is read again on every
        // reload, so a reload fetches the same dynamic.
        UserApi.dynamicDetail(DynamicDetailActivity.class.getSimpleName(), getIntent().getStringExtra("dynamicId"),
                new UIDataListener<DynamicDetailLauchModel>() {
                    @Override
                    public void onSuccess(DynamicDetailLauchModel data) {
                        // The spinner is dismissed in both callbacks, so it ends whatever the
                        // result.
                        dismissProgressBar();
                        ((TextView) findViewById(R.id.tv_detail_title)).setText(data.getTitle());
                        ((TextView) findViewById(R.id.tv_detail_time)).setText(data.getC_time());
                        ((TextView) findViewById(R.id.tv_detail_content)).setText(data.getContent());
                        intermediary.refreshData(data.getRelated_stocks(), true);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressBar();
                        showEmptyLayout(msg);
                    }
                });
    }

    /**
     * A related stock was added to the watchlist: its row shows the added state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddOptionStock(AddOptionStockEvent event) {
        // The position is checked against the item count, so an event for a row that no longer
        // exists is dropped. For example, position 5 with 5 rows is ignored. ThreadMode.MAIN
        // delivers the event on the main thread, where the row can be redrawn.
        if (event.type == AddOptionStockEvent.SUCCESS && event.is_add && event.position < intermediary.getItemCount()) {
            // The model is updated before refreshItemData, so the row is redrawn with the new
            // checked state.
            intermediary.getItem(event.position).setIs_checked(1);
            intermediary.refreshItemData(event.position);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so the bus stops holding this finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
