/*
 * Fetches the user's drawn prizes once the screen is built and shows them in a list. The list
 * comes from the lottery detail for the current lottery. The same message, 暂无奖品, covers an empty
 * answer and a failed request. reloadData repeats the same request.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.sina.licaishi.R;
import com.sina.licaishi.model.VMLotteryInfoModel;
import com.sina.licaishi.api.FindApi;
import com.sina.licaishi.ui.intermediary.LotteryHistoryIntermediary;

/**
 * The prizes the user drew (the lottery detail with is_user_prize 1), newest first, one row each.
 */
public class LotteryHistoryActivity extends BaseActionBarActivity {

    private LotteryHistoryIntermediary intermediary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_history);
        setTitle(getString(R.string.lottery_history));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_lottery);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The intermediary holds the rows, and the header/footer adapter wraps it. Each gets a
        // reference to the other, so rows given to refreshData reach the RecyclerView through this
        // adapter.
        intermediary = new LotteryHistoryIntermediary(this);
        RecyclerViewHeaderFooterAdapter adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, intermediary);
        intermediary.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        showProgressBar();
        // "50" is passed as a string, like the "20" in LotteryActivity's own detail request.
        FindApi.getLotteryDetail(LotteryHistoryActivity.class.getSimpleName(), LotteryActivity.CURRENT_LOTTERY, 1, 1, null, null, "50",
                new UIDataListener<VMLotteryInfoModel>() {
                    @Override
                    public void onSuccess(VMLotteryInfoModel data) {
                        dismissProgressBar();
                        // A missing page, a missing list and an empty list all take the same path,
                        // so refreshData only ever receives a non-empty list.
                        if (data.getUser_prize_page() == null || data.getUser_prize_page().data == null
                                || data.getUser_prize_page().data.isEmpty()) {
                            showEmptyLayout("暂无奖品");
                            return;
                        }
                        intermediary.refreshData(data.getUser_prize_page().data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failure shows no toast; it looks the same as having no prizes.
                        dismissProgressBar();
                        showEmptyLayout("暂无奖品");
                    }
                });
    }

    @Override
    public void reloadData() {
        loadData();
    }
}
