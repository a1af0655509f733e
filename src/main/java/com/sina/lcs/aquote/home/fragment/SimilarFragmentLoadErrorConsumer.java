/*
 * Adapts an RxJava 2 Consumer so that each error it receives goes to
 * SimilarFragment.handleLoadDataError with the bound fragment.
 */
package com.sina.lcs.aquote.home.fragment;

import io.reactivex.functions.Consumer;

final class SimilarFragmentLoadErrorConsumer implements Consumer {
    private final SimilarFragment fragment;

    private SimilarFragmentLoadErrorConsumer(SimilarFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(SimilarFragment fragment) {
        return new SimilarFragmentLoadErrorConsumer(fragment);
    }

    @Override
    public void accept(Object object) throws Exception {
        // The raw item is cast to Throwable, so any other type throws ClassCastException out of
        // accept.
        SimilarFragment.handleLoadDataError(fragment, (Throwable) object);
    }
}
