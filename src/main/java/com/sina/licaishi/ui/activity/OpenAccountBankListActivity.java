/*
 * Loads the bank list from the server on create and again on reloadData, keeping the models in
 * cardList and their names in the adapter in the same order, so row i of the list is cardList
 * entry i. Taps are handled by BankItemClickListener, which is given this activity.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelrezo.framework.network.volley.UIDataListener;
import com.sina.licaishi.R;
import com.sina.licaishi.api.AuthenticationApi;
import com.sina.licaishi.model.MyBankCardModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the bank for an account: the banks the account can be tied to; the one tapped goes back
 * to the caller under "bank" (BankItemClickListener).
 */
public class OpenAccountBankListActivity extends BaseActionBarActivity {

    /**
     * Filled by a successful load in the server's order; row positions index into it.
     */
    final List<MyBankCardModel> cardList = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        setTitle("选择银行");
        ListView listView = (ListView) findViewById(R.id.list_bank);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BankItemClickListener(this));
        loadData();
    }

    private void loadData() {
        showProgressBar();
        AuthenticationApi.getBankList(OpenAccountBankListActivity.class.getSimpleName(), new UIDataListener<List<MyBankCardModel>>() {
            @Override
            public void onSuccess(List<MyBankCardModel> data) {
                dismissProgressBar();
                // Both are cleared before refilling, so a reload replaces the rows instead of
                // appending a second copy.
                cardList.clear();
                cardList.addAll(data);
                adapter.clear();
                for (MyBankCardModel card : cardList) {
                    adapter.add(card.getBankname());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the progress bar is hidden and the message shown in the empty layout;
                // the earlier rows are left as they were.
                dismissProgressBar();
                showEmptyLayout(msg);
            }
        });
    }

    @Override
    public void reloadData() {
        loadData();
    }
}
