/*
 * Adds visibility bookkeeping on top of FragmentPresenter. onUserVisible and onUserInvisible
 * toggle the flag that isVisible reports. onHiddenChanged and setUserVisibleHint only record their
 * first argument, and the first-visible and first-invisible hooks are empty for subclasses to
 * override.
 */
package com.sina.lcs.quotation.mvp;

/**
 * Fragment presenter
 */

public class BaseFragmentPresenter<M extends IModel, V extends IView> extends FragmentPresenter<M, V> {

    //当前Fragment是否对用户可见
    private boolean isVisible;

    public BaseFragmentPresenter(V view) {
        super(view);
    }

    public BaseFragmentPresenter(M model, V view) {
        super(model, view);
    }

    private boolean isHidden;
    private boolean isVisibleToUser;

    /**
     * Records only the hidden state; the flag returned by isVisible changes only in onUserVisible
     * and onUserInvisible.
     */
    protected void onHiddenChanged(boolean hidden, boolean isVisible) {
        isHidden = hidden;
    }

    protected void setUserVisibleHint(boolean isVisibleToUser, boolean isVisible) {
        this.isVisibleToUser = isVisibleToUser;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void onFirstUserVisible() {

    }

    public void onUserVisible() {
        isVisible = true;
    }

    public void onUserInvisible() {
        isVisible = false;
    }

    public void onFirstUserInvisible() {

    }
}
