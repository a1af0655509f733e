package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sina.licaishi.R;
import com.sina.lcs.aquote.home.fragment.MyStockListFragment;
import com.sina.lcs.quotation.fragment.MyStockTabFragment;
import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.ArrayList;

/**
 * The user's stocks (watchlist): hosts MyStockTabFragment with the callers' extras ("pageType"). Opened from a
 * circle to pick stocks (pageType 4112, CircleProtocolImp), the stock tapped in a list goes back to the circle
 * ("stocks", a list of watchlist models) in place of opening its detail.
 */
public class MyStockActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        if (getIntent().getIntExtra("pageType", 0) == 4112) {
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(pick, true);
        }
        if (savedInstanceState == null) {
            MyStockTabFragment fragment = new MyStockTabFragment();
            Bundle arguments = getIntent().getExtras();
            fragment.setArguments(arguments != null ? arguments : new Bundle());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }

    /** Each watchlist's rows, once the list has set its own taps, hand the stock tapped back. */
    private final FragmentManager.FragmentLifecycleCallbacks pick = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
            if (f instanceof MyStockListFragment) {
                ((ListView) v.findViewById(R.id.lv_stocks)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ArrayList<MOptionalModel> stocks = new ArrayList<>();
                        stocks.add((MOptionalModel) parent.getItemAtPosition(position));
                        setResult(RESULT_OK, new Intent().putExtra("stocks", stocks));
                        finish();
                    }
                });
            }
        }
    };

    @Override
    public void reloadData() {
    }
}
