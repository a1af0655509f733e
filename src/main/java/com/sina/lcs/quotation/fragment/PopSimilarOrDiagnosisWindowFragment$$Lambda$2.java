package com.sina.lcs.quotation.fragment;

import rx.functions.Action1;

/**
 * Rx callback passing the captured fragment and the received value, cast to Throwable, to
 * _lambda$onCreateView$1.
 */
final class PopSimilarOrDiagnosisWindowFragment$$Lambda$2 implements Action1 {
    private final PopSimilarOrDiagnosisWindowFragment fragment;

    private PopSimilarOrDiagnosisWindowFragment$$Lambda$2(PopSimilarOrDiagnosisWindowFragment popSimilarOrDiagnosisWindowFragment) {
        this.fragment = popSimilarOrDiagnosisWindowFragment;
    }

    public static Action1 lambdaFactory$(PopSimilarOrDiagnosisWindowFragment popSimilarOrDiagnosisWindowFragment) {
        return new PopSimilarOrDiagnosisWindowFragment$$Lambda$2(popSimilarOrDiagnosisWindowFragment);
    }

    @Override
    public void call(Object obj) {
        PopSimilarOrDiagnosisWindowFragment._lambda$onCreateView$1(this.fragment, (Throwable) obj);
    }
}
