package com.sina.lcs.aquote.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sina.lcs.quotation.R;

/**
 * Shows any fragment, named by its class, under a title bar. A fragment that draws its own title bar
 * is launched with hideToolbar true.
 */
public class EmptyActivity extends AppCompatActivity {

    private static final String FRAGMENT_NAME = "fragment_name";
    private static final String TITLE = "title";
    private static final String HIDE_TOOLBAR = "hide_toolbar";
    private static final String FRAGMENT_ARGS = "fragment_args";

    public static void handleLaunch(Activity activity, String fragmentName, String title, boolean hideToolbar, Bundle args) {
        Intent intent = new Intent(activity, EmptyActivity.class);
        intent.putExtra(FRAGMENT_NAME, fragmentName);
        intent.putExtra(TITLE, title);
        intent.putExtra(HIDE_TOOLBAR, hideToolbar);
        intent.putExtra(FRAGMENT_ARGS, args);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has an action bar for fragments that draw their own title and hide that bar
        // (getSupportActionBar().hide()); the title bar of the layout takes its place otherwise.
        if (!getIntent().getBooleanExtra(HIDE_TOOLBAR, false)) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.quotation_activity_fragment_host);
        onInitToolBar();
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(FRAGMENT_NAME),
                    getIntent().getBundleExtra(FRAGMENT_ARGS));
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        }
    }

    private void onInitToolBar() {
        if (getIntent().getBooleanExtra(HIDE_TOOLBAR, false)) {
            findViewById(R.id.toolbar).setVisibility(View.GONE);
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(TITLE));
        findViewById(R.id.iv_back).setOnClickListener(EmptyActivityToolbarListener.create(this));
    }

    static void onInitToolBarClick(EmptyActivity activity, View v) {
        activity.finish();
    }
}
