/*
 * Hosts MyStockSelectedFragment in a container and hands it the launch extras, the GROUP_NAME and
 * GROUP_ID put by startAction, unchanged as its arguments.
 */
package com.sina.lcs.aquote.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sina.lcs.aquote.home.fragment.MyStockSelectedFragment;
import com.sina.lcs.quotation.R;

/**
 * Stock search to add stocks to the watchlist (MyStockSelectedFragment); a group, when given, is the
 * one the stocks go into.
 */
public class MyStockSelectedActivity extends AppCompatActivity {

    public static final String GROUP_ID = "group_id";
    public static final String GROUP_NAME = "group_name";

    public static void startAction(Context context, String groupName, String groupId) {
        Intent intent = new Intent(context, MyStockSelectedActivity.class);
        intent.putExtra(GROUP_NAME, groupName);
        intent.putExtra(GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_fragment_container);
        // Only a first create adds the fragment; after recreation the fragment manager restores
        // the existing one, which a new replace would swap for a fresh copy.
        if (savedInstanceState == null) {
            MyStockSelectedFragment fragment = new MyStockSelectedFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        }
    }
}
