/*
 * Lists the stocks of the default watchlist group from the local database and moves a tapped stock
 * to the top. stocks holds the models in display order and adapter holds their labels. showStocks
 * rebuilds the labels from stocks, so positions in the two always match. Each tap reorders the
 * list locally, redraws it, then passes the symbol and group id to
 * MyStockHelper.turntoSelfTopActivity.
 */
package com.sina.lcs.aquote.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.lcs.aquote.data.DBManager;
import com.sina.lcs.aquote.utils.MyStockHelper;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MStocksModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders the stocks of the default watchlist group: a tap puts the stock on top (MyStockHelper
 * turntoSelfTopActivity, on the server when logged in and in the local DB).
 */
public class MyStockSortActivity extends AppCompatActivity {

    private final List<MStocksModel> stocks = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_fragment_host);
        ((TextView) findViewById(R.id.tv_title)).setText("编辑自选");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> setTop(position));
        ((FrameLayout) findViewById(R.id.fl_container)).addView(listView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MGroupModel group = DBManager.getInstance().getStocksGroupDao().getDefaultGroup();
        // With no default group, groupId stays null, nothing is loaded and the list shows empty.
        groupId = group == null ? null : group.group_id;
        if (groupId != null) {
            List<MStocksModel> list = DBManager.getInstance().getStocksGroupDao().getStockListByGroupId(groupId);
            if (list != null) {
                stocks.addAll(list);
            }
        }
        showStocks();
    }

    private void setTop(int position) {
        // position indexes stocks because showStocks keeps the same order; tapping the third row
        // of A, B, C gives C, A, B.
        MStocksModel stock = stocks.remove(position);
        stocks.add(0, stock);
        showStocks();
        MyStockHelper.turntoSelfTopActivity(this, stock.symbol, groupId);
    }

    private void showStocks() {
        List<String> names = new ArrayList<>();
        for (MStocksModel stock : stocks) {
            // A stock with no name shows only its symbol; otherwise the name and symbol are
            // separated by two spaces.
            names.add(stock.name == null ? stock.symbol : stock.name + "  " + stock.symbol);
        }
        // Clearing first makes the adapter mirror stocks exactly instead of appending a second
        // copy.
        adapter.clear();
        adapter.addAll(names);
    }
}
