package com.sina.licaishi.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.SearchResultFragment;

/**
 * Search result for a keyword (usually a stock symbol or name): hosts SearchResultFragment, which
 * shows the mixed results and the bottom menu acting on now_symbol. The extras (keyword, symbol,
 * stock_name, isAdd, add_stock, stockModel, from) are passed on to the fragment as its arguments.
 */
public class SearchResultActivity extends BaseActionBarActivity {

    /** Symbol the bottom menu acts on; set from the "symbol" extra and by SearchAllFragment. */
    public static String now_symbol;
    /** Name of that stock, read by SearchResultFragment.reSearch. */
    public static String now_name;

    public SearchResultFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discover_activity_fragment_container);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            now_symbol = extras.getString("symbol");
            now_name = extras.getString("stock_name");
            String keyword = extras.getString("keyword");
            setTitle(!TextUtils.isEmpty(now_name) ? now_name : keyword);
        }
        fragment = new SearchResultFragment();
        fragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }

    /**
     * In landscape, touches also go to the full-screen chart of the result (SearchAllFragment.dispach).
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && fragment != null && fragment.searchAllFragment != null) {
            fragment.searchAllFragment.dispach(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void reloadData() {
    }
}
