/*
 * The String builders turn a symbol into a Stock through parseStock and then go through the Stock
 * builder, which packs the stock into the intent. onCreate reads that stock back and hands it to
 * the detail fragment. A stock with no symbol closes the activity.
 */
package com.sina.lcs.quotation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.quotation.fragment.QuotationDetailFragment;

/**
 * The stock detail screen: hosts QuotationDetailFragment for the stock it is given, either whole or as
 * a market-prefixed code ("sh600000", "hk00700", "usAAPL"; a code without prefix is taken as US).
 */
public class QuotationDetailActivity extends AppCompatActivity {

    private static final String KEY_STOCK = "stock";

    public static Intent buildIntent(Context context, Stock stock) {
        Intent intent = new Intent(context, QuotationDetailActivity.class);
        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra(KEY_STOCK, (Parcelable) stock);
        return intent;
    }

    public static Intent buildIntent(Context context, String symbol) {
        return buildIntent(context, symbol, null);
    }

    public static Intent buildIntent(Context context, String symbol, String name) {
        return buildIntent(context, parseStock(symbol, name));
    }

    /**
     * The prefix is only taken when the code is longer than two characters, and it is matched
     * case-insensitively. For example, "SH600000" gives market "SH" and symbol "600000". "00700"
     * has the prefix "00", which is not a market, so it becomes market "US" with symbol "00700". A
     * bare "hk" is too short and also becomes "US". A null symbol gives an empty symbol.
     */
    static Stock parseStock(String symbol, String name) {
        Stock stock = new Stock();
        stock.name = name;
        String code = symbol == null ? "" : symbol.trim();
        String prefix = code.length() > 2 ? code.substring(0, 2).toLowerCase() : "";
        if (prefix.equals("sh") || prefix.equals("sz") || prefix.equals("hk") || prefix.equals("us")) {
            stock.market = prefix.toUpperCase();
            stock.symbol = code.substring(2);
        } else {
            stock.market = "US";
            stock.symbol = code;
        }
        return stock;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_fragment_container);
        Stock stock = getIntent().getParcelableExtra(KEY_STOCK);
        // For example, a null symbol parsed as "" ends here, so no fragment is ever built for an
        // empty code.
        if (stock == null || TextUtils.isEmpty(stock.symbol)) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, QuotationDetailFragment.Companion.buildFragment(stock))
                    .commit();
        }
    }
}
