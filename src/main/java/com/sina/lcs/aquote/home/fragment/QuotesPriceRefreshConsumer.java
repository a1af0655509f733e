package com.sina.lcs.aquote.home.fragment;

import io.reactivex.functions.Consumer;

/**
 * Adapts the fragment's periodic refresh to an RxJava Consumer: each emitted value is cast to Long
 * and passed, with the fragment, to the static onRefreshTick. The stream must emit Long values.
 */
final class QuotesPriceRefreshConsumer implements Consumer {
    private final QuotesPriceFragment fragment;

    private QuotesPriceRefreshConsumer(QuotesPriceFragment quotesPriceFragment) {
        this.fragment = quotesPriceFragment;
    }

    public static Consumer create(QuotesPriceFragment quotesPriceFragment) {
        return new QuotesPriceRefreshConsumer(quotesPriceFragment);
    }

    public void accept(Object obj) throws Exception {
        QuotesPriceFragment.onRefreshTick(this.fragment, (Long) obj);
    }
}
