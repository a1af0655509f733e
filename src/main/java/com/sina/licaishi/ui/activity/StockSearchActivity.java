package com.sina.licaishi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.StockSearchFragment;

/**
 * Stock search (StockSearchFragment): the user's own stocks, then symbol suggestions as a key is
 * typed. TYPE decides where a picked stock goes (0 the similar viewpoints, else the AI landing page);
 * GROUP_ID and GROUP_NAME name a watchlist group when one is given.
 */
public class StockSearchActivity extends BaseActionBarActivity {

    public static final String GROUP_ID = "group_id";
    public static final String GROUP_NAME = "group_name";
    public static final String TYPE = "type";

    public static void startAction(Context context, int type) {
        Intent intent = new Intent(context, StockSearchActivity.class);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discover_activity_fragment_container);
        if (savedInstanceState == null) {
            StockSearchFragment fragment = new StockSearchFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        }
    }

    @Override
    public void reloadData() {
    }
}
