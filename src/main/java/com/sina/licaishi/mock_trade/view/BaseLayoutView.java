/*
 * Wraps a caller-supplied content view in a shared base layout with a toolbar, a custom toolbar
 * slot, a divider line, an empty-state stub and a container. The constructor builds nothing. setup
 * must run first, because it inflates the base layout, caches its children into the fields and
 * attaches the content. p_showToolBar then reads the toolbar and divider fields that setup filled.
 */
package com.sina.licaishi.mock_trade.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.sina.licaishi.mock_trade.R;

/**
 *  基类布局
 */
public class BaseLayoutView extends FrameLayout {
    /* 内容*/
    protected FrameLayout mContentLayout;
    public ViewStub mEmptyViewStub;
    public FrameLayout mContainerLayout;
    protected View mContentView;
    protected LayoutInflater mInflater;
    protected ViewGroup mRootLayout;
    public View mDividerView;
    /* 头部 */
    protected Toolbar mToolbar;
    protected FrameLayout mToolbarCustomLayout;

    public BaseLayoutView(@NonNull Context context) {
        super(context);
    }


    /**
     * The layout is inflated with a null parent, so its root is attached to this FrameLayout by
     * hand at the end. The content view is placed in the content frame before that, and this is
     * returned so the call can chain after the constructor.
     */
    public BaseLayoutView setup(View contentView) {
        this.mContentView = contentView;
        mInflater = LayoutInflater.from(getContext());
        mRootLayout = (ViewGroup) mInflater.inflate(R.layout.mock_trade_trade_activity_base, null);
        mContentLayout = (FrameLayout) mRootLayout.findViewById(R.id.fl_base_content_layout);
        mEmptyViewStub = (ViewStub) mRootLayout.findViewById(R.id.viewstub_base_empty_layout);
        mContainerLayout = (FrameLayout) mRootLayout.findViewById(R.id.fl_base_container);
        mToolbar = (Toolbar) mRootLayout.findViewById(R.id.toolbar_base);
        mToolbarCustomLayout = (FrameLayout) mRootLayout.findViewById(R.id.fl_toolbar_base_custom);
        mDividerView = mRootLayout.findViewById(R.id.v_toolbar_bottom_line);
        mContentLayout.addView(contentView);

        addView(mRootLayout);
        return this;
    }

    /**
     * The divider copies the toolbar's visibility, so hiding the toolbar with GONE also collapses
     * the line beneath it.
     */
    protected void p_showToolBar(boolean showToolBar) {
        mToolbar.setVisibility(showToolBar ? View.VISIBLE : View.GONE);
        mDividerView.setVisibility(mToolbar.getVisibility());
    }
}
