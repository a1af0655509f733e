package com.sina.lcs.aquote.home.fragment;

import io.reactivex.b.g;

final class QuotesPriceRefreshConsumer implements g {
    private final QuotesPriceFragment fragment;

    private QuotesPriceRefreshConsumer(QuotesPriceFragment quotesPriceFragment) {
        this.fragment = quotesPriceFragment;
    }

    public static g create(QuotesPriceFragment quotesPriceFragment) {
        return new QuotesPriceRefreshConsumer(quotesPriceFragment);
    }

    /**
     * Casts each emitted value to Long before passing it on. Any other type throws
     * ClassCastException.
     */
    public void accept(Object obj) throws Exception {
        QuotesPriceFragment._lambda$refreshDataTask$0(this.fragment, (Long) obj);
    }
}
