/*
 * Shows four text entries, and each one opens the delegate list activity for the same account.
 * Each tap passes the tapped view's own text, a type code from 1 to 4, the isMatch flag and the
 * account id. The flag and the account id come from the bundle built by getInstance and are read
 * back when that bundle is set.
 */
package com.sina.licaishi.mock_trade.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi.mock_trade.MockTradeDelegateActivity;
import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.TradeBaseFragment;

public class MockTradeSearchFragment extends TradeBaseFragment {
    private TextView today_business;
    private TextView today_delegate;
    private TextView old_business;
    private TextView old_delegate;
    private boolean isMatch;
    private String account_id;

    public MockTradeSearchFragment() {
    }

    /**
     * Stores both values under the same keys that setArguments reads back.
     */
    public static MockTradeSearchFragment getInstance(boolean isMatch, String account_id) {
        MockTradeSearchFragment fragment = new MockTradeSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMatch", isMatch);
        bundle.putString("account_id", account_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            this.isMatch = args.getBoolean("isMatch");
            this.account_id = args.getString("account_id");
        }

    }

    @Override
    public void initView() {
        today_business = (TextView) findViewById(R.id.today_business);
        today_delegate = (TextView) findViewById(R.id.today_delegate);
        old_business = (TextView) findViewById(R.id.old_business);
        old_delegate = (TextView) findViewById(R.id.old_delegate);

        // Type codes: today_business sends 1, today_delegate 2, old_business 3 and old_delegate 4.
        // These are the same codes that MockTradeDelegateFragment branches on.
        today_business.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                MockTradeDelegateActivity.startAction(mActivity, today_business.getText().toString(), 1, isMatch, account_id);
            }
        });
        today_delegate.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                MockTradeDelegateActivity.startAction(mActivity, today_delegate.getText().toString(), 2, isMatch, account_id);
            }
        });
        old_business.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                MockTradeDelegateActivity.startAction(mActivity, old_business.getText().toString(), 3, isMatch, account_id);
            }
        });
        old_delegate.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                MockTradeDelegateActivity.startAction(mActivity, old_delegate.getText().toString(), 4, isMatch, account_id);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.mock_trade_search_fragment;
    }

    /**
     * The screen loads no data, so a reload has nothing to do.
     */
    @Override
    public void reloadData() {

    }
}
