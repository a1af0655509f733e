/*
 * Hosts StockNewsFragment, passing it the intent extras as its arguments, or an empty bundle when
 * there are none. It exposes the full-screen frame through a getter so a video player can be
 * placed in it.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.StockNewsFragment;

/**
 * Stock news (extra StockNewsFragment.INIT_INDEX picks the first page), with a frame over the
 * whole screen where a video plays full screen.
 */
public class StockNewsActivity extends BaseActionBarActivity {
    private FrameLayout fram_player_fullscreens;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_news);
        fram_player_fullscreens = (FrameLayout) findViewById(R.id.fram_player_fullscreen);
        // Only on first creation: after a restore, the fragment manager brings back the fragment,
        // and adding another would stack a second one.
        if (savedInstanceState == null) {
            StockNewsFragment fragment = new StockNewsFragment();
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

    /**
     * Returns the frame looked up in onCreate; it is null before onCreate has run.
     */
    public FrameLayout getFram_player_fullscreens() {
        return fram_player_fullscreens;
    }

    @Override
    public void reloadData() {
    }
}
