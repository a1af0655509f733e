/*
 * Screen that sends stocks to a chosen watchlist group. onCreate reads the extras and builds a
 * plain list. loadGroups fetches the groups on an IO thread, caches them in the local DB and lists
 * every group except the source one. A tap runs either the move or the add request and closes the
 * screen on success. Every request's Subscription goes into one CompositeSubscription, which is
 * unsubscribed in onDestroy. The groups list and the adapter rows are filled together, so a row's
 * position is also its index in groups.
 */
package com.sina.lcs.aquote.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.aquote.data.DBManager;
import com.sina.lcs.aquote.utils.MyStockHelper;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.ApiFactory;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.StockAddModel;
import com.sina.lcs.quotation.util.StockDetailNavHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Picks the watchlist group that receives stocks. The extras: "symbols" the stocks (comma separated),
 * "from_group_id" the group they come from, "movetag" what to do: StockDetailNavHelper.CHOICE_GROUP_MOVE
 * moves them out of from_group_id, the import tags add them to the chosen group.
 */
public class ChoiceGroupActivity extends AppCompatActivity {

    /**
     * Kept index-aligned with the adapter rows; the click handler indexes it by row position.
     */
    private final List<MGroupModel> groups = new ArrayList<>();
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private ArrayAdapter<String> adapter;
    private String symbols;
    private String fromGroupId;
    private String moveTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_fragment_host);
        symbols = getIntent().getStringExtra("symbols");
        fromGroupId = getIntent().getStringExtra("from_group_id");
        moveTag = getIntent().getStringExtra("movetag");
        ((TextView) findViewById(R.id.tv_title)).setText("选择分组");
        findViewById(R.id.iv_back).setOnClickListener(new ChoiceGroupFinishListener(this));
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        // This index is valid only because onNext clears and refills groups and the adapter rows
        // in the same pass.
        listView.setOnItemClickListener((parent, view, position, id) -> onGroupChosen(groups.get(position)));
        ((FrameLayout) findViewById(R.id.fl_container)).addView(listView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadGroups();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops pending callbacks from toasting or finishing on a destroyed
        // activity.
        subscriptions.unsubscribe();
    }

    /**
     * The groups from the server, stored in the local DB as well; the stocks' own group is left out.
     */
    private void loadGroups() {
        Subscription subscription = ApiFactory.getCommonApiLcs()
                .getStockGroupList(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FdResult<List<MGroupModel>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf keeps a null exception message from reaching Log.e as a
                        // null string.
                        Log.e("ChoiceGroupActivity", String.valueOf(e.getMessage()));
                        Toast.makeText(ChoiceGroupActivity.this, "分组加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(FdResult<List<MGroupModel>> result) {
                        // A null answer or null data leaves the list as it is, with no message.
                        if (result == null || result.data == null) {
                            return;
                        }
                        // The full list, the source group included, goes to the DB before the
                        // filter below.
                        DBManager.getInstance().getStocksGroupDao().addGroups(result.data);
                        groups.clear();
                        List<String> names = new ArrayList<>();
                        for (MGroupModel group : result.data) {
                            // TextUtils.equals treats null as equal to null. So without
                            // from_group_id nothing is left out, except a group whose id is also
                            // null.
                            if (!TextUtils.equals(group.group_id, fromGroupId)) {
                                groups.add(group);
                                names.add(group.group_name);
                            }
                        }
                        // The rows are replaced rather than appended, so repeated loads do not
                        // duplicate groups.
                        adapter.clear();
                        adapter.addAll(names);
                    }
                });
        subscriptions.add(subscription);
    }

    private void onGroupChosen(MGroupModel group) {
        // Comparing from the constant's side means a missing movetag takes the add branch instead
        // of throwing.
        if (StockDetailNavHelper.CHOICE_GROUP_MOVE.equals(moveTag)) {
            subscriptions.add(MyStockHelper.moveStock(fromGroupId, symbols, group.group_id)
                    .subscribe(new Subscriber<FdResult<Object>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(ChoiceGroupActivity.this, "移动失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(FdResult<Object> result) {
                            // Only code 0 counts as moved. Otherwise the server's msg is shown, or
                            // a generic text when there is no answer at all.
                            if (result != null && result.code == 0) {
                                finish();
                            } else {
                                Toast.makeText(ChoiceGroupActivity.this, result == null ? "移动失败" : result.msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }));
        } else {
            // The chosen group's id and the comma-separated symbols are passed on as they came in
            // the extras.
            subscriptions.add(MyStockHelper.addStock(this, group.group_id, symbols)
                    .subscribe(new Subscriber<StockAddModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(ChoiceGroupActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(StockAddModel stockAddModel) {
                            // A null item means the server refused; MyStockHelper has shown its message.
                            if (stockAddModel != null) {
                                finish();
                            }
                        }
                    }));
        }
    }
}
