package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.MyAccountBrokerLoginFragment;

/**
 * The broker's own H5 pages (log in, open an account, trade): hosts MyAccountBrokerLoginFragment
 * with the callers' extras (trade_url, broker_login_url, broker_uid, code, islogin, ios_open_type,
 * operation, market, symbol). fragment is the one now shown; the login fragment replaces itself
 * with the broker list and records that here.
 */
public class MyAccountBrokerLoginActivity extends BaseActionBarActivity {

    public static Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        if (savedInstanceState == null) {
            MyAccountBrokerLoginFragment loginFragment = new MyAccountBrokerLoginFragment();
            Bundle arguments = getIntent().getExtras();
            loginFragment.setArguments(arguments != null ? arguments : new Bundle());
            fragment = loginFragment;
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, loginFragment)
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        fragment = null;
        super.onDestroy();
    }

    @Override
    public void reloadData() {
    }
}
