package com.sina.licaishilibrary.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.BaseEvent;
import com.sina.licaishilibrary.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


/**
 * The base of the app's fragments. The view is the fragment's layout (getContentViewLayoutId) in a
 * frame with the state layouts: progress over the content, reload, and empty (inflated from its
 * stub on first use); initData() runs once the view is made. While the fragment lives it receives
 * the network layer's MessageEvents in onMessageEvent / onReceiverMessageEvent.
 */
public abstract class SinaBaseFragment extends Fragment {

    public View base_empty_layout;
    public ViewStub base_empty_stub;
    public View base_progress_layout;
    public View base_content_layout;
    public View base_reload_layout;
    public TextView tv_empty;
    public TextView tv_empty_jump;

    /**
     * The fragment's view (its layout in the frame of the state layouts).
     */
    public View contentView;

    /**
     * Whether the fragment's view was made (set as it is made, before initData); fragments may keep it themselves.
     */
    public boolean isInit;

    private View mRootView;

    public abstract int getContentViewLayoutId();

    /**
     * Binds the views and starts loading; runs when the view has been made.
     */
    public abstract void initData();

    /**
     * Loads the data again (after a login, or when the user asks for it).
     */
    public abstract void reloadData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        boolean framed = isUserDefault();
        mRootView = inflater.inflate(framed ? R.layout.sina_base_layout : getContentViewLayoutId(), container, false);
        contentView = mRootView;
        base_content_layout = mRootView.findViewById(R.id.base_content_layout);
        base_progress_layout = mRootView.findViewById(R.id.base_progress_layout);
        base_reload_layout = mRootView.findViewById(R.id.base_reload_layout);
        base_empty_stub = (ViewStub) mRootView.findViewById(R.id.base_empty_stub);
        base_empty_layout = null;
        tv_empty = null;
        tv_empty_jump = null;
        if (framed && getContentViewLayoutId() != 0) {
            inflater.inflate(getContentViewLayoutId(), (ViewGroup) base_content_layout, true);
        }
        isInit = true;
        initData();
        return mRootView;
    }

    /**
     * True when the content layout sits in the default frame (progress, empty and reload layouts);
     * false makes the content layout the fragment's view alone.
     */
    public boolean isUserDefault() {
        return true;
    }

    /**
     * A view of this fragment's layout; null before the view is made.
     */
    public <T extends View> T findViewById(int id) {
        return mRootView == null ? null : mRootView.<T>findViewById(id);
    }

    /**
     * True while the fragment is resumed.
     */
    public boolean isBaseFragmentVisible() {
        return isResumed();
    }

    public void setTitle(String title) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    /**
     * A MessageEvent of the network layer arrived (the fragment is on the bus while it lives, with its own
     * {@code @Subscribe} methods).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        onReceiverMessageEvent(event);
    }

    /**
     * The fragments act on the login codes of the network layer's MessageEvents here, in this form
     * or in the one taking the base event type (which this one hands on to).
     */
    public void onReceiverMessageEvent(MessageEvent event) {
        onReceiverMessageEvent((BaseEvent) event);
    }

    public void onReceiverMessageEvent(BaseEvent event) {
    }

    public void showProgressBar() {
        setVisible(base_progress_layout, View.VISIBLE);
        setVisible(base_content_layout, View.VISIBLE);
        setVisible(base_empty_layout, View.GONE);
        setVisible(base_reload_layout, View.GONE);
    }

    public void dismissProgressBar() {
        setVisible(base_progress_layout, View.GONE);
    }

    public void showContentLayout() {
        setVisible(base_content_layout, View.VISIBLE);
        setVisible(base_progress_layout, View.GONE);
        setVisible(base_empty_layout, View.GONE);
        setVisible(base_reload_layout, View.GONE);
    }

    /**
     * Shows the reload layout in place of the content; a click on it goes to the listener.
     */
    public void showReloadLayout(View.OnClickListener onClickListener) {
        setVisible(base_reload_layout, View.VISIBLE);
        setVisible(base_content_layout, View.GONE);
        setVisible(base_progress_layout, View.GONE);
        setVisible(base_empty_layout, View.GONE);
        if (base_reload_layout != null) {
            base_reload_layout.setOnClickListener(onClickListener);
        }
    }

    public void showEmptyLayout(String text) {
        if (!showEmptyState()) {
            return;
        }
        tv_empty.setText(text);
        tv_empty_jump.setVisibility(View.GONE);
    }

    /**
     * Shows the empty layout with a text, a second line (hidden when empty) and a picture; when a
     * second line is given, a click on the layout loads the data again.
     */
    public void showEmptyLayout(String text, String subText, int drawableResId) {
        if (!showEmptyState()) {
            return;
        }
        tv_empty.setText(text);
        ImageView iv_empty = (ImageView) base_empty_layout.findViewById(R.id.iv_empty);
        if (iv_empty != null) {
            iv_empty.setImageResource(drawableResId);
        }
        if (TextUtils.isEmpty(subText)) {
            tv_empty_jump.setVisibility(View.GONE);
            base_empty_layout.setOnClickListener(null);
            base_empty_layout.setClickable(false);
        } else {
            tv_empty_jump.setVisibility(View.VISIBLE);
            tv_empty_jump.setText(subText);
            base_empty_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressBar();
                    reloadData();
                }
            });
        }
    }

    private boolean showEmptyState() {
        if (base_empty_layout != null) {
            base_empty_layout.setVisibility(View.VISIBLE);
        } else if (base_empty_stub != null) {
            base_empty_layout = base_empty_stub.inflate();
        } else {
            // no view yet (the fragment's view is gone)
            return false;
        }
        setVisible(base_progress_layout, View.GONE);
        setVisible(base_content_layout, View.GONE);
        setVisible(base_reload_layout, View.GONE);
        if (tv_empty == null) {
            tv_empty = (TextView) base_empty_layout.findViewById(R.id.listview_empty_text);
        }
        if (tv_empty_jump == null) {
            tv_empty_jump = (TextView) base_empty_layout.findViewById(R.id.tv_empty_jump);
        }
        return true;
    }

    private static void setVisible(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
