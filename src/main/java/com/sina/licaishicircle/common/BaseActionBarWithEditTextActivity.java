package com.sina.licaishicircle.common;

import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public abstract class BaseActionBarWithEditTextActivity extends BaseActionBarActivity{

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// Only a finger-down event is checked, so moves and lifts never close the keyboard.
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		boolean ishide = false;
		// Returns false when nothing has focus or the focused view is not an EditText.
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);// 获取当前控件的位置
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			// The bounds test is strict: an EditText at left 20 and width 100 keeps the keyboard
			// for x from 21 to 119, and a touch at exactly 20 or 120 hides it.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {// 判断点击的是否为EditText
				ishide = false;

			} else {
				
				ishide = true;
			}
		}

		return ishide;
	}

	/**
	 * 获取InputMethodManager，隐藏软键盘
	 */
	protected void hideKeyboard(IBinder token) {
		// A null token means there is no window to act on, so nothing is done.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
			
		}
	}


	/**
	 * 显示软键盘
	 */
	public void showSoftInput(EditText mReplyDataEt) {
		mReplyDataEt.requestFocus();
		mReplyDataEt.setFocusable(true);
		mReplyDataEt.setFocusableInTouchMode(true);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	@Override
	public void reloadData(){
		
	};
}
