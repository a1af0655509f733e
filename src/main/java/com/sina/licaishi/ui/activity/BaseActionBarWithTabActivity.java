/*
 * Base for tabbed action-bar screens that turns message event codes into login and token actions.
 * Code -2004 shows a phone verification dialog, but only while the screen is visible. Code 9001
 * reloads the data, and -1032 fetches a new token. Codes -1030 and -1031, and -1001 for
 * non-visitors, log the user out and show an error dialog. Any other code can trigger a token
 * refetch based on the expiry time that getToken stores on LCSApp.
 */
package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import com.sina.licaishi.LCSApp;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.ui.activity.SinaBaseActionBarWithTabActivity;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtils;

import java.util.Date;
import java.util.Map;

public abstract class BaseActionBarWithTabActivity extends SinaBaseActionBarWithTabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void finish() {
		super.finish();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	public void turn2LoginActivity() {
		UserUtil.logout(this);
		// Unlike the non-tab base, this version also shows an "authorization expired" toast before
		// opening the login screen.
		ToastUtils.showToast(LCSApp.getInstance(), "授权过期");
		startActivity(new Intent(this, LoginActivity.class));
	}

	@Override
	public void onReceiverMessageEvent(MessageEvent newVersionEvent) {
		dealLoginState(newVersionEvent);
	}

	private void dealLoginState(MessageEvent newVersionEvent) {
		int eventCode = newVersionEvent.getCode();
		if (eventCode == -2004) {
			if (isBaseActionBarActivityVisible()) {
				LcsUtil.showVerifyPhoneDialog(this);
			}
		} else if (eventCode == 9001) {
			reloadData();
		} else {
			boolean isDeal = false;
			switch (eventCode) {
				case -1032:
					getToken();
					isDeal = true;
					break;
				case -1001:
					// For a visitor, -1001 breaks out with isDeal still false, so the expiry check
					// below runs; otherwise it falls through to the -1030/-1031 logout branch.
					boolean isVisitor = UserUtil.isVisitor(eventCode);
					if (isVisitor) {
						break;
					}
					// 非游客时按 -1030/-1031 处理
				case -1030:
				case -1031:
					if (isBaseActionBarActivityVisible()) {
						UserUtil.logout(this);
						LCSApp.getInstance().showErrorTipDialog(this);
					}
					// isDeal is set even when the screen is hidden and nothing is shown, which
					// keeps these codes out of the token refresh below.
					isDeal = true;
					break;
				default:
					break;
			}
			// 尝试刷新token
			if (!isDeal) {
				boolean isVisitor = UserUtil.isVisitor(eventCode);
				if (!isVisitor) {
					Date expire = LCSApp.getInstance().expire;
					if (expire != null) {
						Date nowDate = new Date();
						// diff is the current time minus the stored expiry, so it is negative
						// until expiry and nothing happens then. Expired 5 minutes ago gives
						// 300000 ms, which is 5 whole minutes, under 10, so a new token is
						// fetched; expired 12 minutes ago gives 12, so nothing happens.
						long diff = nowDate.getTime() - expire.getTime();

						if (diff >= 0) {
							if (diff / 60000 < 10) {
								Log.d("tag", "认证信息快过期，已重新获取!" + UserUtil.isVisitor(eventCode));
								getToken();
							}
						}
					}
				}
			}
		}
	}

	public void getToken() {
		String deviceUid = LcsUtil.getDeviceUid(this);
		CommenApi.getToken(ViewEvaluateDetailActivity.class.getSimpleName(), deviceUid, new ResponseCallback() {

			@Override
			public void onSuccess(Object object) {
				// The response is read as a map with a String "token" and a Long "expire", used as
				// epoch milliseconds. A missing "expire" fails when unboxed to long.
				Map map = (Map) object;
				String token = (String) map.get("token");
				long expire = (Long) map.get("expire");
				// The token is both saved through UserUtil and kept on LCSApp; the expiry check in
				// dealLoginState reads the LCSApp copy.
				UserUtil.saveToken(LCSApp.getInstance(), token, expire);
				LCSApp.getInstance().token = token;
				LCSApp.getInstance().expire = new Date(expire);
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				// On failure only a toast appears, and the stored token and expiry stay unchanged.
				ToastUtils.showToast(LCSApp.getInstance(), "获取token失败,请刷新重试！");
			}
		});
	}

}
