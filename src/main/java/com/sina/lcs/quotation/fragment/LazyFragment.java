package com.sina.lcs.quotation.fragment;

import com.sina.lcs.quotation.mvp.BaseFragmentPresenter;

/**
 * A fragment whose presenter learns when the page becomes visible to the user and when it stops being
 * visible: the page is visible while it is resumed, not hidden and (inside a pager) the current page.
 * The first time each happens the presenter also gets onFirstUserVisible / onFirstUserInvisible.
 */
public class LazyFragment<P extends BaseFragmentPresenter> extends BaseFragment<P> {

    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;
    private boolean userVisible = false;

    @Override
    public void onResume() {
        super.onResume();
        updateUserVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateUserVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateUserVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateUserVisible();
    }

    private void updateUserVisible() {
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint();
        if (visible == userVisible || presenter == null) {
            return;
        }
        userVisible = visible;
        if (visible) {
            if (isFirstVisible) {
                isFirstVisible = false;
                presenter.onFirstUserVisible();
            }
            presenter.onUserVisible();
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                presenter.onFirstUserInvisible();
            }
            presenter.onUserInvisible();
        }
    }
}
