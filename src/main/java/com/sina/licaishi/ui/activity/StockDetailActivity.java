package com.sina.licaishi.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.sina.lcs.quotation.util.StockDetailNavHelper;

/**
 * Opens the quote page of a stock (extra url, the stock code) and closes.
 */
public class StockDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StockDetailNavHelper.startStockDetailActivity(this, getIntent().getStringExtra("url"));
        finish();
    }
}
