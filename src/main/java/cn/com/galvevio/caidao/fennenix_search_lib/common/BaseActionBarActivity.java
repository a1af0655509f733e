/*
 * Base for the library's action-bar screens. It adds opt-in event-bus registration, an action-bar
 * background, an empty-state panel, login-state handling for message events, and up to three menu
 * items built from resource ids. Subclasses return true from openEventBus to stay registered from
 * onCreate until onDestroy. They call setMenuItem so that onCreateOptionsMenu can turn the stored
 * ids into items. The view fields used by showEmptyLayout come from SinaBaseActionBarActivity.
 */
package cn.com.galvevio.caidao.fennenix_search_lib.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.com.galvevio.caidao.fennenix_search_lib.R;

import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.activity.SinaBaseActionBarActivity;
import com.pelrezo.framework.network.volley.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActionBarActivity extends SinaBaseActionBarActivity {

    protected static final int MENU_FIRST = 58;
    protected static final int MENU_SECOND = 59;
    protected static final int MENU_THIRD = 60;
    protected static final int MENU_FORTH = 61;
    /**
     * Menu item ids are assigned by position: the first resource id gets MENU_FIRST (58), the
     * second 59, and so on.
     */
    private int[] itemIds = {MENU_FIRST, MENU_SECOND, MENU_THIRD, MENU_FORTH};
    private int[] mMenuResIds;
    public Activity curr_activity = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // openEventBus should return the same value for the activity's whole life, since the same
        // call decides whether onDestroy unregisters.
        if (openEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // The action bar is only available once the layout is set, so the background is applied
        // after super.setContentView. App source 3 keeps the default background.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (ModuleProtocolUtils.getAppSource(this) != 3) {
                actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable
                        .lcs_rectanle_red_bg));
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (openEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 默认地，所有ActionBarActivity的子类是不打开事件总线的，需要时，子类返回true
     */
    public boolean openEventBus() {
        return false;
    }

    /**
     * 显示空视图
     *
     * @param type 空视图的类型分别为：计划、自选、观点、提问
     */
    public void showEmptyLayout(int type) {
        // The empty panel comes from a ViewStub, which can be inflated only once, so later calls
        // just make the inflated view visible again.
        if (base_empty_layout != null) {
            base_empty_layout.setVisibility(View.VISIBLE);
        } else {
            base_empty_layout = base_empty_stub.inflate();
        }
        // The progress, content and reload panels are hidden so that only the empty panel shows.
        // Each one is skipped if it has not been created yet.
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
        // The jump link is shown for every type. A type not listed below, such as 4, keeps
        // whatever text the views already had.
        tv_empty_jump.setVisibility(View.VISIBLE);
        switch (type) {
            case 1:
                tv_empty.setText(R.string.tv_plan_empty);
                tv_empty_jump.setText(R.string.tv_follow_plan);
                break;
            case 2:
                tv_empty.setText(R.string.tv_observed_plan_empty);
                tv_empty_jump.setText(R.string.tv_follow_plan);
                break;
            case 3:
                tv_empty.setText(R.string.tv_viewpoint_empty);
                tv_empty_jump.setText(R.string.tv_follow_viewpoint);
                break;
            case 5:
                tv_empty.setText(R.string.tv_question_empty);
                tv_empty_jump.setText(R.string.tv_question);
                break;
        }
    }

    @Override
    public void onReceiverMessageEvent(MessageEvent messageEvent) {
        int code = messageEvent.getCode();
        if (code == -2004 &&
                isBaseActionBarActivityVisible() &&
                ModuleProtocolUtils.isToBindPhone(getContext())) {

        } else {
            // 登录状态相关的错误码
            switch (code) {
                case -1032:
                case -1031:
                case -1030:
                case -1001:
                    // Other codes are ignored. For these four, the last argument is true only
                    // while this activity is not visible.
                    ModuleProtocolUtils.dealLoginState(getChildContext(), messageEvent,
                            !isBaseActionBarActivityVisible());
                    break;
            }
        }
    }

    /**
     * Returns this. A subclass can override it to change which Activity receives login-state
     * handling.
     */
    public Activity getChildContext() {
        return this;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean flag = false;
        // Only one to three stored ids build custom items. Null, an empty array, or four or more
        // ids leave the menu to the superclass.
        if (mMenuResIds == null) {
            flag = super.onCreateOptionsMenu(menu);
        } else if (mMenuResIds.length == 0) {
            flag = super.onCreateOptionsMenu(menu);
        } else if (mMenuResIds.length >= 4) {
            flag = super.onCreateOptionsMenu(menu);
        } else {
            /**
             * 动态生成最多3个选项菜单
             */
            MenuItem menuItem = null;
            String resType = null;
            int resId = 0;
            for (int i = 0; i < mMenuResIds.length; i++) {

                resId = mMenuResIds[i];
                resType = getResources().getResourceTypeName(resId);
                int itemId = 0;
                // Only drawable and string resources add an item; a drawable gives an icon with an
                // empty title.
                if (resType.equals("drawable")) {
                    itemId = itemIds[i];
                    menuItem = menu.add(0, itemId, 0, "");
                    menuItem.setIcon(resId);
                } else if (resType.equals("string")) {
                    itemId = itemIds[i];
                    menuItem = menu.add(0, itemId, 0, resId);
                }
                if (menuItem != null) {
                    // Each item stays on the bar rather than in the overflow, showing its text
                    // alongside any icon.
                    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                }
            }

            // Returning true lets the menu be shown even though the superclass method was not
            // called.
            flag = true;
        }
        return flag;
    }

    /**
     * set single menuItem
     */
    @Override
    public void setMenuItem(int resId) {
        // This only stores the id; it takes effect the next time onCreateOptionsMenu runs, so call
        // it before the menu is first built.
        mMenuResIds = new int[]{resId};
    }

    /**
     * set menuItem array
     */
    @Override
    public void setMenuItem(int[] resIds) {
        mMenuResIds = resIds;
    }

}
