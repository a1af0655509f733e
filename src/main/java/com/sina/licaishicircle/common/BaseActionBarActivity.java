package com.sina.licaishicircle.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.sina.licaishicircle.R;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.activity.SinaBaseActionBarActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Base activity for the circle screens: optional event subscription, empty-state layout, login
 * status codes and up to three action-bar items.
 */
public abstract class BaseActionBarActivity extends SinaBaseActionBarActivity{

	public Activity curr_activity = this;
	protected static final int MENU_FIRST = 58;
	protected static final int MENU_SECOND = 59;
	protected static final int MENU_THIRD = 60;
	protected static final int MENU_FORTH = 61;
	/**
	 * Menu item i gets itemIds[i] as its id, so the first resource is item 58, the second 59, the
	 * third 60.
	 */
	private int[] itemIds = new int[] { MENU_FIRST, MENU_SECOND, MENU_THIRD, MENU_FORTH };
	private int[] mMenuResIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs only when a subclass makes openEventBus() return true; onDestroy makes the matching
		// call under the same check, so the two stay paired.
		if (openEventBus()) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * 许可在本Activity重写该方法，根据是否有数据，显示不同的背景布局
	 * 如果本类只是作为父类显示UI，则被子类继承的类可以不重写本方法
	 *
	 * @param type 标识显示背景布局的枚举
	 */

	public void showEmptyLayout(int type){
		// The empty layout is inflated from its stub on the first call only; later calls just make
		// the kept view visible again.
		if (base_empty_layout != null)
			base_empty_layout.setVisibility(View.VISIBLE);
		/**延迟加载 当然也引入了一定的复杂性 */
		else
			base_empty_layout = base_empty_stub.inflate();

		if (base_progress_layout != null)
			base_progress_layout.setVisibility(View.GONE);
		if (base_content_layout != null)
			base_content_layout.setVisibility(View.GONE);
		if (base_reload_layout != null)
			base_reload_layout.setVisibility(View.GONE);

		// Both text views are looked up once and cached, so later calls reuse them.
		if (tv_empty == null)
			tv_empty = (TextView) base_empty_layout.findViewById(R.id.listview_empty_text);
		if (tv_empty_jump == null)
			tv_empty_jump = (TextView) base_empty_layout.findViewById(R.id.tv_empty_jump);
		// The jump text is shown for every type, but only types 1, 2, 3 and 5 set texts; any other
		// type keeps whatever text the views already hold.
		tv_empty_jump.setVisibility(View.VISIBLE);
		switch (type){
			case 3:
				tv_empty.setText(R.string.tv_viewpoint_empty);
				tv_empty_jump.setText(R.string.tv_follow_viewpoint);
				break;
			case 2:
				tv_empty.setText(R.string.tv_observed_plan_empty);
				tv_empty_jump.setText(R.string.tv_follow_plan);
				break;
			case 1:
				tv_empty.setText(R.string.tv_plan_empty);
				tv_empty_jump.setText(R.string.tv_follow_plan);
				break;

			case 5:
				tv_empty.setText(R.string.tv_question_empty);
				tv_empty_jump.setText(R.string.tv_question);
				break;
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
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// 以兼容的情况下定义默认的样式
			if (ModuleProtocolUtils.getAppSource(this) != 3) {
				actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.lcs_rectanle_red_bg));
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
	}


	/**
	 * 滑到顶部
	 */
	public void scrollToTop() {
	}

	/**
	 * Default is false, so the event calls in onCreate and onDestroy are skipped unless a subclass
	 * overrides this.
	 */
	public boolean openEventBus() {
		return false;
	}
	/**
	 * 处理网络请求返回的登录相关状态码
	 *
	 * @param event 网络请求的状态事件
	 */
	@Override
	public void onReceiverMessageEvent(com.pelrezo.framework.network.volley.MessageEvent event) {
		switch (event.getCode()) {
			// -2004 only prompts for phone binding while the page is visible; in the background it
			// is ignored.
			case -2004:
				// 当前页面可见时检查是否需要绑定手机
				if(isBaseActionBarActivityVisible()){
					CircleUtils.isToBindPhone(getContext());
				}
				break;
			case -1032:
			case -1031:
			case -1030:
			case -1001:
				// The last argument is true when the page is not visible.
				ModuleProtocolUtils.dealLoginState(getChildContext(), event, !isBaseActionBarActivityVisible());
				break;
		}
	}

	public Activity getChildContext(){
		return this;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Null, empty or four-or-more resource arrays fall back to the default menu, so at most
		// three items are added here.
		if (mMenuResIds == null) {
			return super.onCreateOptionsMenu(menu);
		} else if (mMenuResIds.length == 0) {
			return super.onCreateOptionsMenu(menu);
		} else if (mMenuResIds.length >= 4) {
			return super.onCreateOptionsMenu(menu);
		} else {
			for (int i = 0; i < mMenuResIds.length; i++) {
				int mResIds = mMenuResIds[i];
				String mResourceTypeName = getResources().getResourceTypeName(mResIds);
				MenuItem mGiveUp = null;
				// Drawable resources get an icon with an empty title; resources of any type other
				// than drawable or string add no item.
				if (mResourceTypeName.equals("drawable")) {
					mGiveUp = menu.add(0, itemIds[i], 0, "");
					mGiveUp.setIcon(mResIds);
				}else if(mResourceTypeName.equals("string")){
					mGiveUp = menu.add(0, itemIds[i], 0, mResIds);
				}
				if (mGiveUp != null) {
					mGiveUp.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
				}
			}
			return true;
		}
	}

	@Override
	public void setMenuItem(int mResIds) {
		// Takes effect the next time the options menu is created.
		this.mMenuResIds = new int[] { mResIds };
	}

	@Override
	public void setMenuItem(int[] mResIds) {
		this.mMenuResIds = mResIds;
	}



}
