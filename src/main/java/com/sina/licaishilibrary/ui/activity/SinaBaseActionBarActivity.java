package com.sina.licaishilibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrezo.framework.network.volley.MessageEvent;
import com.sina.licaishilibrary.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;

/**
 * The base of the app's screens with an action bar. setContentView puts the screen's layout into
 * a frame that also holds the state layouts: a progress layout over the content, an empty layout
 * (inflated from its stub on first use) and a reload layout. Under a theme without the window's
 * action bar, the frame's toolbar (hidden until shown) is the action bar. While the screen lives it receives
 * the network layer's MessageEvents (login and token states) in onReceiverMessageEvent.
 */
public abstract class SinaBaseActionBarActivity extends AppCompatActivity {

    public View base_empty_layout;
    public ViewStub base_empty_stub;
    public View base_progress_layout;
    public View base_content_layout;
    public View base_reload_layout;
    public TextView tv_empty;
    public TextView tv_empty_jump;

    private boolean isVisible;
    private int[] mMenuResIds;
    private MessageEventReceiver mMessageEventReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMessageEventReceiver = new MessageEventReceiver(this);
        EventBus.getDefault().register(mMessageEventReceiver);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(mMessageEventReceiver);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        View frame = getLayoutInflater().inflate(R.layout.sina_base_layout, null);
        super.setContentView(frame);
        if (getSupportActionBar() == null) {
            setSupportActionBar((Toolbar) frame.findViewById(R.id.base_toolbar));
        }
        bindBaseLayout(frame, layoutResID);
    }

    /**
     * Finds the state layouts in the frame and puts the screen's layout into its content layout.
     */
    protected void bindBaseLayout(View frame, int layoutResID) {
        base_content_layout = frame.findViewById(R.id.base_content_layout);
        base_progress_layout = frame.findViewById(R.id.base_progress_layout);
        base_reload_layout = frame.findViewById(R.id.base_reload_layout);
        base_empty_stub = (ViewStub) frame.findViewById(R.id.base_empty_stub);
        LayoutInflater.from(this).inflate(layoutResID, (ViewGroup) base_content_layout, true);
        base_reload_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressBar();
                reloadData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    protected void onPause() {
        isVisible = false;
        super.onPause();
    }

    /**
     * True while the screen is in front (between onResume and onPause).
     */
    public boolean isBaseActionBarActivityVisible() {
        return isVisible;
    }

    public Context getContext() {
        return this;
    }

    /**
     * Loads the screen's data again (after a login, or when the user asks for it).
     */
    public abstract void reloadData();

    /**
     * A MessageEvent of the network layer arrived; the screens act on the login codes.
     */
    public void onReceiverMessageEvent(MessageEvent event) {
    }

    public void showProgressBar() {
        if (base_progress_layout != null) {
            base_progress_layout.setVisibility(View.VISIBLE);
        }
        if (base_content_layout != null) {
            base_content_layout.setVisibility(View.VISIBLE);
        }
        if (base_empty_layout != null) {
            base_empty_layout.setVisibility(View.GONE);
        }
        if (base_reload_layout != null) {
            base_reload_layout.setVisibility(View.GONE);
        }
    }

    public void dismissProgressBar() {
        if (base_progress_layout != null) {
            base_progress_layout.setVisibility(View.GONE);
        }
    }

    public void showEmptyLayout(String text) {
        showEmptyLayout(text, (View.OnClickListener) null);
    }

    /**
     * Shows the empty layout with the text; a click on it goes to the listener (none when null).
     */
    public void showEmptyLayout(String text, View.OnClickListener onClickListener) {
        showEmptyState();
        tv_empty.setText(text);
        tv_empty_jump.setVisibility(View.GONE);
        base_empty_layout.setOnClickListener(onClickListener);
        base_empty_layout.setClickable(onClickListener != null);
    }

    /**
     * Shows the empty layout with a text, a second line (hidden when empty) and a picture; when a
     * second line is given, a click on the layout loads the data again.
     */
    public void showEmptyLayout(String text, String subText, int drawableResId) {
        showEmptyState();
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

    private void showEmptyState() {
        if (base_empty_layout != null) {
            base_empty_layout.setVisibility(View.VISIBLE);
        } else {
            base_empty_layout = base_empty_stub.inflate();
        }
        if (base_progress_layout != null) {
            base_progress_layout.setVisibility(View.GONE);
        }
        if (base_content_layout != null) {
            base_content_layout.setVisibility(View.GONE);
        }
        if (base_reload_layout != null) {
            base_reload_layout.setVisibility(View.GONE);
        }
        if (tv_empty == null) {
            tv_empty = (TextView) base_empty_layout.findViewById(R.id.listview_empty_text);
        }
        if (tv_empty_jump == null) {
            tv_empty_jump = (TextView) base_empty_layout.findViewById(R.id.tv_empty_jump);
        }
    }

    /**
     * One action-bar item from a drawable or string resource; it is added when the menu is made.
     */
    public void setMenuItem(int resId) {
        mMenuResIds = new int[]{resId};
    }

    /**
     * Up to three action-bar items, from drawable or string resources.
     */
    public void setMenuItem(int[] resIds) {
        mMenuResIds = resIds;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mMenuResIds == null || mMenuResIds.length == 0 || mMenuResIds.length > 3) {
            return super.onCreateOptionsMenu(menu);
        }
        for (int i = 0; i < mMenuResIds.length; i++) {
            int resId = mMenuResIds[i];
            String type = getResources().getResourceTypeName(resId);
            MenuItem item = null;
            if ("drawable".equals(type)) {
                item = menu.add(0, 58 + i, 0, "");
                item.setIcon(resId);
            } else if ("string".equals(type)) {
                item = menu.add(0, 58 + i, 0, resId);
            }
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the screen without a transition animation.
     */
    public void startActivityNoAnim(Intent intent) {
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    public void startActivityForResultNoAnim(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(0, 0);
    }

    /**
     * Receives the MessageEvents for the screen; a separate object, so that screens may register
     * themselves on the bus too.
     */
    public static class MessageEventReceiver {
        private final WeakReference<SinaBaseActionBarActivity> mActivity;

        MessageEventReceiver(SinaBaseActionBarActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(MessageEvent event) {
            SinaBaseActionBarActivity activity = mActivity.get();
            if (activity != null) {
                activity.onReceiverMessageEvent(event);
            }
        }
    }
}
