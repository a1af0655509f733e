package com.sina.licaishi_tips_lib.ui.activity;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the tips module's screens: an action bar whose up arrow closes the screen, and a
 * reload hook each screen fills in.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public Context getContext() {
        return this;
    }

    /** Loads the screen's data again. */
    public abstract void reloadData();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
