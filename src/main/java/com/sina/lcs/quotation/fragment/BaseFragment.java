package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.lcs.quotation.mvp.FragmentPresenter;

/**
 * Base of the quotation fragments: inflates getLayoutResource() when a subclass names one, and holds the
 * presenter createPresenter() makes in onCreate. Subclasses forward onResume/onPause to it themselves.
 */
public class BaseFragment<P extends FragmentPresenter> extends Fragment {

    protected P presenter;

    /**
     * The view onCreateView made, or null before it runs.
     */
    protected View rootView;

    /**
     * The presenter of this fragment, or null for a fragment without one.
     */
    protected P createPresenter() {
        return null;
    }

    /**
     * The layout onCreateView inflates; 0 when the subclass makes its view itself.
     */
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layout = getLayoutResource();
        if (layout != 0) {
            rootView = inflater.inflate(layout, container, false);
        } else {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    /**
     * The fragment's view; throws when there is none yet (before onCreateView) or any more.
     */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the presenter's requests with the fragment.
        if (presenter != null) {
            presenter.unscbscribe();
        }
    }
}
