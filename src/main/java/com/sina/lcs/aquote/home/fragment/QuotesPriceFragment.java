/*
 * Shows up to three quotes in one row and keeps them current. setQuotes fixes which symbols the
 * page shows, and onNewQuote stores each matching quote from the bus in the slot of its symbol's
 * index. A one-second timer, running between onResume and onPause, redraws every slot from those
 * stored quotes. Only bindSections writes to the section views, and it skips null sections, so
 * setQuotes may be called before the view exists or after it is gone.
 */
package com.sina.lcs.aquote.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.lcs.aquote.home.entity.HomeEvent;
import com.sina.lcs.aquote.quote.QuoteCalculator;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.aquote.utils.BusProvider;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * One page of the market header pager (QuotesPricePagerAdapter): up to three index quotes side by
 * side, name, last price, change and change percent. Quotes arrive as NewQuoteEvent on the bus
 * (the host fragment subscribes them on the quote socket); while resumed, the page redraws the
 * latest of them once a second. A tap opens the stock detail of that index.
 */
public class QuotesPriceFragment extends Fragment {

    /**
     * Number of slots per page. The quotes and sections arrays and every loop over them use this
     * size, and onNewQuote ignores symbols at index 3 or above.
     */
    private static final int SECTIONS = 3;

    /**
     * Symbols in slot order: the index of a quoteId in this list is the slot its quote goes to.
     * setQuotes replaces it with a copy, so later changes to the caller's list don't move slots.
     */
    List<String> symbols = new ArrayList<>();
    /** position of this page's first symbol among all the header's symbols */
    private int offset;
    /**
     * Latest quote per slot, written by onNewQuote and read on each redraw; a null entry draws
     * placeholders.
     */
    private final AQuote[] quotes = new AQuote[SECTIONS];
    /**
     * Section view per slot, set in onCreateView and nulled in onDestroyView.
     */
    private final View[] sections = new View[SECTIONS];
    /**
     * Non-null while the refresh timer runs; refreshDataTask checks it so that it never starts a
     * second timer.
     */
    private Disposable refreshDisposable;

    /**
     * The symbols of this page and the position of the first among all of the header's symbols.
     */
    public void setQuotes(List<String> symbols, int offset) {
        this.symbols = new ArrayList<>(symbols);
        this.offset = offset;
        // The old quotes belong to the old symbols, so each slot shows placeholders until a quote
        // of its new symbol arrives.
        for (int i = 0; i < SECTIONS; i++) {
            quotes[i] = null;
        }
        // Redraws at once if the view exists; before onCreateView every section is null and
        // nothing happens.
        bindSections();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < SECTIONS; i++) {
            View section = inflater.inflate(R.layout.quote_item_quote_choose_price, layout, false);
            // Width 0 with weight 1 splits the row into three equal columns.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            section.setTag(i);
            section.setOnClickListener(new QuotesPriceClickListener(this));
            layout.addView(section, params);
            sections[i] = section;
        }
        // Pairs with the unregister in onDestroyView, so quotes are collected for as long as the
        // view exists, even while paused; they are drawn once the timer runs again.
        BusProvider.getInstance().register(this);
        // Draws the symbols set before the view existed, and any quotes kept from an earlier view,
        // since onDestroyView clears the views but not the quotes.
        bindSections();
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer's first tick has delay 0, so the page redraws right away on resume.
        refreshDataTask();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nulling after dispose lets the next onResume start a fresh timer.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
        for (int i = 0; i < SECTIONS; i++) {
            sections[i] = null;
        }
    }

    @Subscribe
    public void onNewQuote(HomeEvent.NewQuoteEvent event) {
        AQuote quote = event.getQuote();
        if (quote == null) {
            return;
        }
        // A quoteId missing from this page's symbols gives -1 and is dropped, so each page keeps
        // only its own quotes out of the shared event stream.
        int index = symbols.indexOf(quote.quoteId);
        // The upper bound guards a symbols list longer than three.
        if (index >= 0 && index < SECTIONS) {
            // Only stored here; the view changes on the next tick.
            quotes[index] = quote;
        }
    }

    private void refreshDataTask() {
        if (refreshDisposable == null) {
            // interval ticks on a background scheduler; observeOn moves each tick to the main
            // thread, where bindSections may touch views.
            refreshDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(QuotesPriceRefreshConsumer.create(this));
        }
    }

    /**
     * The tick value is ignored; each tick redraws all three slots.
     */
    static void onRefreshTick(QuotesPriceFragment fragment, Long tick) {
        fragment.bindSections();
    }

    /**
     * Opens the detail of the index in the tapped section.
     */
    void handleSectionClick(int index, String symbol) {
        // getActivity is null once the fragment is detached, and the tap is then ignored.
        if (getActivity() != null) {
            StockDetailNavHelper.startStockDetailActivity(getActivity(), symbol);
        }
    }

    private void bindSections() {
        for (int i = 0; i < SECTIONS; i++) {
            View section = sections[i];
            if (section == null) {
                continue;
            }
            // INVISIBLE rather than GONE keeps an empty column's weight, so a page with two
            // symbols still lays them out in thirds.
            section.setVisibility(i < symbols.size() ? View.VISIBLE : View.INVISIBLE);
            AQuote quote = quotes[i];
            TextView nameText = section.findViewById(R.id.tv_category_name);
            TextView priceText = section.findViewById(R.id.tv_category_price);
            TextView floatText = section.findViewById(R.id.tv_category_price_float);
            TextView percentText = section.findViewById(R.id.tv_category_price_float_percent);
            if (quote == null) {
                // With no quote yet, the raw symbol stands in as the name; a slot without a symbol
                // gets an empty name.
                nameText.setText(i < symbols.size() ? symbols.get(i) : "");
                priceText.setText("--");
                floatText.setText("--");
                percentText.setText("--");
                continue;
            }
            double upDrop = QuoteCalculator.computeUpdrop(quote);
            nameText.setText(quote.quoteName);
            priceText.setText(QuoteUtil.formatWithDefault(quote.LsPri, quote.decimalDigits));
            floatText.setText(quote.LsPri == 0 ? QuoteUtil.formatWithDefault(upDrop, quote.decimalDigits) : QuoteUtil.formatWithPre(upDrop, quote.decimalDigits));
            percentText.setText(QuoteCalculator.computeUpdropPercent(quote));
            // The color follows the sign of the change, with one color each for positive, negative
            // and zero, and the price, change and percent all share it.
            int color = upDrop > 0 ? 0xFFF22121 : (upDrop < 0 ? 0xFF00A13E : 0xFF333333);
            priceText.setTextColor(color);
            floatText.setTextColor(color);
            percentText.setTextColor(color);
        }
    }
}
