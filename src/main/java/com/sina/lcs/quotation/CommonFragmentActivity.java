package com.sina.lcs.quotation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.sina.lcs.quotation.fragment.ProductF10DividendDistributionFragment;
import com.sina.lcs.quotation.fragment.ProductF10StockerStockFragment;

/**
 * The full F10 lists of a stock: "stocker_flag" the shareholders and share capital, "dividend_flag"
 * the dividends. The extras (VC_NAME, STOCK_NAME, STOCK_SYMBOL) go on to the fragment as arguments.
 */
public class CommonFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_fragment_container);
        if (savedInstanceState == null) {
            Fragment fragment;
            if ("dividend_flag".equals(getIntent().getStringExtra("flag"))) {
                fragment = new ProductF10DividendDistributionFragment();
            } else {
                fragment = new ProductF10StockerStockFragment();
            }
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        }
    }
}
