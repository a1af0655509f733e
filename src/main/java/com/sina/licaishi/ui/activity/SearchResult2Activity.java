/*
 * Switches one screen between two layers: a list of past keywords read from HomeSearchDAO, and a
 * tabbed pager of results. A keyword sent with the keyboard's search action, or tapped in the
 * list, goes through search. search stores the keyword, builds a fresh pager adapter whose three
 * fragments each get it in their arguments, and swaps the result layer in. showHistory re-reads
 * the stored keywords and swaps back. It runs at start, after clearing and on back from the
 * results, so a keyword just searched is listed on return.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishi.db.HomeSearchDAO;
import com.sina.licaishi.db.HomeSearchImpl;

import cn.com.galvevio.caidao.fennenix_search_lib.sections.searchresult.ui.SearchAskFragment;
import cn.com.galvevio.caidao.fennenix_search_lib.sections.searchresult.ui.SearchLcsFragment;
import cn.com.galvevio.caidao.fennenix_search_lib.sections.searchresult.ui.SearchViewpointFragment;

import java.util.ArrayList;

/**
 * The app's search entry: past keywords (HomeSearchImpl) under the search box until a keyword is
 * searched, then the typed results of the search lib in three tabs (viewpoints, asks, planners),
 * each given the keyword as "search_key".
 */
public class SearchResult2Activity extends BaseActionBarActivity {

    /**
     * Tab titles. Their count is the page count, and their order must match the positions in
     * getItem: 0 viewpoints, 1 asks, 2 planners.
     */
    private static final String[] TITLES = {"观点", "问答", "理财师"};

    private EditText et_search_key;
    private View lay_search_history;
    private View lay_search_result;
    private ViewPager search_pager;
    private TabLayout search_tabs;
    /**
     * Backs the history list and is refilled from the DAO by each showHistory call.
     */
    private ArrayAdapter<String> historyAdapter;
    private HomeSearchDAO homeSearchDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discover_activity_search);
        setTitle(R.string.discover_search_title);
        homeSearchDAO = new HomeSearchImpl(this);

        et_search_key = (EditText) findViewById(R.id.et_search_key);
        lay_search_history = findViewById(R.id.lay_search_history);
        lay_search_result = findViewById(R.id.lay_search_result);
        search_pager = (ViewPager) findViewById(R.id.search_pager);
        search_tabs = (TabLayout) findViewById(R.id.search_tabs);

        ListView lv_search_history = (ListView) findViewById(R.id.lv_search_history);
        // The adapter gets a growable ArrayList because showHistory calls clear and addAll on it,
        // which a fixed-size list would reject.
        historyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lv_search_history.setAdapter(historyAdapter);
        lv_search_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a past keyword puts it in the box and searches it, which stores it again
                // through the DAO.
                String keyword = historyAdapter.getItem(position);
                et_search_key.setText(keyword);
                search(keyword);
            }
        });
        findViewById(R.id.tv_clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the stored history, then showHistory re-reads it, so the list is left
                // empty.
                homeSearchDAO.delectTable();
                showHistory();
            }
        });
        et_search_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled here; other actions return false so the
                // default editor handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed first, so a box holding only spaces reaches search as
                    // empty and is ignored.
                    search(et_search_key.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        // The screen opens on the history layer with the results hidden.
        showHistory();
    }

    /**
     * Reads all stored keywords anew on each call, so inserts and clears made since are shown.
     */
    private void showHistory() {
        historyAdapter.clear();
        historyAdapter.addAll(homeSearchDAO.selectAll());
        lay_search_result.setVisibility(View.GONE);
        lay_search_history.setVisibility(View.VISIBLE);
    }

    /**
     * An empty keyword is ignored. Each search builds new result lists, as the lists read their key
     * once.
     */
    private void search(final String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // The keyword is stored before the results show, so the next showHistory lists it.
        homeSearchDAO.insert(keyword);
        // A new adapter replaces the old one, so its fragments are created again with the new
        // keyword captured by the anonymous class.
        search_pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment;
                if (position == 0) {
                    fragment = new SearchViewpointFragment();
                } else if (position == 1) {
                    fragment = new SearchAskFragment();
                } else {
                    fragment = new SearchLcsFragment();
                }
                Bundle args = new Bundle();
                args.putString("search_key", keyword);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // Rebuilds the tabs from the new adapter's page titles each time a search runs.
        search_tabs.setupWithViewPager(search_pager);
        lay_search_history.setVisibility(View.GONE);
        lay_search_result.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back from the results returns to the history first.
        if (lay_search_result.getVisibility() == View.VISIBLE) {
            // The history is re-read here, so the last keyword searched appears at once.
            showHistory();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void reloadData() {
    }
}
