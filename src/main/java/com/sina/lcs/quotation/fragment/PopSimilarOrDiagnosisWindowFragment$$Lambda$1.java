package com.sina.lcs.quotation.fragment;

import android.view.View;

import com.sina.lcs.quotation.model.H5WxCodeModule;

import rx.functions.Action1;

/**
 * Rx callback holding the fragment and a view so the static handler can run later with both; a
 * value that is not an H5WxCodeModule fails the cast.
 */
final class PopSimilarOrDiagnosisWindowFragment$$Lambda$1 implements Action1 {
    private final PopSimilarOrDiagnosisWindowFragment fragment;
    private final View view;

    private PopSimilarOrDiagnosisWindowFragment$$Lambda$1(PopSimilarOrDiagnosisWindowFragment popSimilarOrDiagnosisWindowFragment, View view) {
        this.fragment = popSimilarOrDiagnosisWindowFragment;
        this.view = view;
    }

    public static Action1 lambdaFactory$(PopSimilarOrDiagnosisWindowFragment popSimilarOrDiagnosisWindowFragment, View view) {
        return new PopSimilarOrDiagnosisWindowFragment$$Lambda$1(popSimilarOrDiagnosisWindowFragment, view);
    }

    @Override
    public void call(Object obj) {
        PopSimilarOrDiagnosisWindowFragment._lambda$onCreateView$0(this.fragment, this.view, (H5WxCodeModule) obj);
    }
}
