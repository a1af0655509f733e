/*
 * Adapts an RxJava 2 Consumer so that each loaded result goes to
 * SimilarFragment.handleLoadDataSuccess with the bound fragment.
 */
package com.sina.lcs.aquote.home.fragment;

import com.sina.lcs.quotation.model.CandleResponseBean;

import io.reactivex.functions.Consumer;

final class SimilarFragmentLoadSuccessConsumer implements Consumer {
    private final SimilarFragment fragment;

    private SimilarFragmentLoadSuccessConsumer(SimilarFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(SimilarFragment fragment) {
        return new SimilarFragmentLoadSuccessConsumer(fragment);
    }

    @Override
    public void accept(Object object) throws Exception {
        // The raw item is cast to CandleResponseBean, so a value of any other type throws
        // ClassCastException out of accept.
        SimilarFragment.handleLoadDataSuccess(fragment, (CandleResponseBean) object);
    }
}
