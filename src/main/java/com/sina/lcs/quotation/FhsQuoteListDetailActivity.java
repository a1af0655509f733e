/*
 * The activity hosts the list fragment built from the Industry parcelable in its intent. It closes
 * at once when that extra is missing.
 */
package com.sina.lcs.quotation;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sina.lcs.lcs_quote_service.fd.Industry;
import com.sina.lcs.quotation.fragment.FhsQuoteListDetailFragmentKtKt;

/**
 * The stocks of one industry (sortable), for the industry passed under KEY_INDUSTRY; the fragment draws
 * its own title bar.
 */
public class FhsQuoteListDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_fragment_container);
        Industry industry = getIntent().getParcelableExtra(QuotationListDetailActivityKt.KEY_INDUSTRY);
        // Without an industry there is nothing to list, so the activity finishes before any
        // fragment is added.
        if (industry == null) {
            finish();
            return;
        }
        // After a recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, FhsQuoteListDetailFragmentKtKt.buildListDetailFragment(industry))
                    .commit();
        }
    }
}
