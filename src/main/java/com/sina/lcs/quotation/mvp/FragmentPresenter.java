/*
 * Presenter base adding empty onResume and onPause hooks for subclasses; both constructors pass
 * straight to BasePresenter.
 */
package com.sina.lcs.quotation.mvp;

/**
 * Fragment presenter
 */

public abstract class FragmentPresenter<M extends IModel, V extends IView> extends BasePresenter<M, V> {

    public FragmentPresenter(V view) {
        super(view);
    }

    public FragmentPresenter(M model, V view) {
        super(model, view);
    }

    public void onResume() {

    }

    public void onPause() {

    }
}
