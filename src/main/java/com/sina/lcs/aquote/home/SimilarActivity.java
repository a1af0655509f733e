package com.sina.lcs.aquote.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.sina.lcs.aquote.home.fragment.SimilarFragment;
import com.sina.lcs.quotation.R;

/**
 * The similar K-line screen of a stock (SYMBOL_EXTRA), opened from the stock detail once the user has
 * the right to it: hosts SimilarFragment under a title bar.
 */
public class SimilarActivity extends AppCompatActivity {

    public static final String SYMBOL_EXTRA = "symbol";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_fragment_host);
        ((TextView) findViewById(R.id.tv_title)).setText("相似K线");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, SimilarFragment.build(getIntent().getStringExtra(SYMBOL_EXTRA)))
                    .commit();
        }
    }
}
