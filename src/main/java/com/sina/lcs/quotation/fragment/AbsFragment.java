package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.sina.lcs.stock_chart.presenter.IPresenter;
import com.sina.lcs.stock_chart.view.CustomRefreshLayout;

/**
 * Base of the stock detail tabs: inflates getFragLayoutId(), lets the subclass bind its views
 * (stepAllViews) and then read its arguments (parseArgment), which is where the subclass makes
 * its presenter. The presenter follows the fragment's life cycle. The detail screen's pull to
 * refresh reaches the current tab through loadPullToRefresh; hideRefresh ends that refresh.
 */
public abstract class AbsFragment extends Fragment {

    protected View rootView;
    protected IPresenter presenter;

    protected abstract int getFragLayoutId();

    protected abstract void stepAllViews(View rootView, Bundle savedInstanceState);

    protected abstract void parseArgment(Bundle bundle);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getFragLayoutId(), container, false);
        stepAllViews(rootView, savedInstanceState);
        // The subclasses read their arguments without a null check.
        parseArgment(getArguments() != null ? getArguments() : new Bundle());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * Called by the detail screen when the user pulls to refresh while this tab is shown.
     */
    public void loadPullToRefresh() {
        if (presenter != null) {
            presenter.loadPullToRefresh();
        }
    }

    /**
     * Ends the pull-to-refresh of the layout that holds this tab.
     */
    public void hideRefresh() {
        ViewParent parent = rootView != null ? rootView.getParent() : null;
        while (parent != null) {
            if (parent instanceof CustomRefreshLayout) {
                ((CustomRefreshLayout) parent).finishRefresh();
                return;
            }
            parent = parent.getParent();
        }
    }
}
