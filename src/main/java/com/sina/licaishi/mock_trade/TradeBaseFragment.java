/*
 * Keeps the host activity from onAttach and the root view from onCreateView, and shows or hides a
 * loading dialog on that activity for the subclasses.
 */
package com.sina.licaishi.mock_trade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;

/**
 * Base of the mock trade pages: inflates getLayoutId(), then initView() finds the views with findViewById;
 * reloadData() loads the page again (the empty view's click calls it).
 */
public abstract class TradeBaseFragment extends Fragment {
    protected Activity mActivity;
    protected View mRootView;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void reloadData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        // mRootView is set before initView runs, so findViewById calls inside initView can find
        // their views.
        initView();
        return mRootView;
    }

    public void showProgressBar() {
        // Before onAttach, mActivity is null and the dialog call is skipped.
        if (mActivity != null) {
            ProgressDialogUtil.showLoading(mActivity);
        }
    }

    public void dismissProgressBar() {
        if (mActivity != null) {
            ProgressDialogUtil.dismiss(mActivity);
        }
    }

    public View findViewById(int id) {
        // Returns null until onCreateView has inflated the root.
        return mRootView == null ? null : mRootView.findViewById(id);
    }
}
