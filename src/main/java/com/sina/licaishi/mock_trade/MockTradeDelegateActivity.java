/*
 * Opens one record list of the mock account. startAction packs the title, list type, match flag
 * and account id into the intent. onCreate shows the title and passes the whole extras bundle to
 * MockTradeDelegateFragment, which reads the same keys.
 */
package com.sina.licaishi.mock_trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.licaishi.mock_trade.fragment.MockTradeDelegateFragment;
import com.sina.licaishilibrary.ui.activity.SinaBaseActionBarActivity;

/**
 * One record list of the mock account (1 today's transactions, 2 today's orders, 3 past transactions,
 * 4 past orders): hosts MockTradeDelegateFragment with the type, match flag and account id it was started with.
 */
public class MockTradeDelegateActivity extends SinaBaseActionBarActivity {

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so callers need to pass an activity context. The type is
     * one of the four codes listed above, for example 2 for today's orders.
     */
    public static void startAction(Context context, String title, int type, boolean isMatch, String account_id) {
        Intent intent = new Intent(context, MockTradeDelegateActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("isMatch", isMatch);
        intent.putExtra("account_id", account_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mock_trade_activity_fragment_container);
        // A missing "title" extra gives null, and the title is then left empty.
        setTitle(getIntent().getStringExtra("title"));
        // The fragment is built only on first creation; after re-creation the fragment manager
        // restores it together with its arguments.
        if (savedInstanceState == null) {
            MockTradeDelegateFragment fragment = new MockTradeDelegateFragment();
            // All four extras go to the fragment unchanged, under the keys "title", "type",
            // "isMatch" and "account_id".
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.mock_trade_fragment_container, fragment)
                    .commit();
        }
    }

    @Override
    public void reloadData() {
    }
}
