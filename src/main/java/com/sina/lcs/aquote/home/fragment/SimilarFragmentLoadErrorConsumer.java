package com.sina.lcs.aquote.home.fragment;

import io.reactivex.b.g;

/**
 * Casts each value to Throwable and passes it to SimilarFragment.handleLoadDataError with the
 * captured fragment.
 */
final class SimilarFragmentLoadErrorConsumer implements g {
    private final SimilarFragment fragment;

    private SimilarFragmentLoadErrorConsumer(SimilarFragment fragment) {
        this.fragment = fragment;
    }

    public static g create(SimilarFragment fragment) {
        return new SimilarFragmentLoadErrorConsumer(fragment);
    }

    @Override
    public void accept(Object object) throws Exception {
        SimilarFragment.handleLoadDataError(fragment, (Throwable) object);
    }
}
