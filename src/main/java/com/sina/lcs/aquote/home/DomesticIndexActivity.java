/*
 * Index list screen: it reads "type" from the intent, titles the bar by it and hosts a
 * DomesticIndexFragment given the same type. The back and search buttons go through listener
 * classes that call the static handlers here.
 */
package com.sina.lcs.aquote.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.sina.lcs.aquote.home.fragment.DomesticIndexFragment;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.StockDetailNavHelper;

/**
 * All indexes of one kind: type 0 the main domestic indexes, 1 the global (HK and US) ones.
 */
public class DomesticIndexActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_fragment_host);
        // A missing extra means 0, the main domestic indexes; any other value is treated as
        // global.
        int type = getIntent().getIntExtra("type", 0);
        ((TextView) findViewById(R.id.tv_title)).setText(type == 0 ? "主要指数" : "全球指数");
        findViewById(R.id.iv_back).setOnClickListener(DomesticIndexToolbarListener.create(this));
        View search = findViewById(R.id.quotation_iv_right);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(DomesticIndexOnCreateListener.create(this));
        // After recreation the fragment manager restores the fragment itself, so adding one again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            DomesticIndexFragment fragment = new DomesticIndexFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        }
    }

    /**
     * Static so the listener class can call it with the activity it holds.
     */
    static void onInitToolBarClick(DomesticIndexActivity activity, View v) {
        activity.finish();
    }

    static void onCreateClick(DomesticIndexActivity activity, View v) {
        StockDetailNavHelper.startStockSearchActivity(activity);
    }
}
