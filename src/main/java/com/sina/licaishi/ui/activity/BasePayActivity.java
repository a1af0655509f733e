/*
 * Base for payment screens. weiboPay opens WBPayActivity with request code 1793. onActivityResult
 * turns that screen's result into a single payResponse call with pay type 1, which subclasses
 * implement.
 */
package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sina.licaishi.R;

public abstract class BasePayActivity extends BaseActionBarActivity{
	
	/**
	 * Holds this activity from onCreate on and serves as its context for the pay intent and
	 * resource strings.
	 */
	private BasePayActivity payActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payActivity = this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1793 is handled. A result of 256 with a result code of 100, 200 or 300
		// passes that code and its message on; every other case reports 300 with the failure
		// string. For example, 256 with code 150 gives 300.
		if(1793 == requestCode){
			if(256 == resultCode){
				if(data!=null){
					int resultResponse = data.getIntExtra("resultCode", 0);
					if(100 == resultResponse 
							|| 200 == resultResponse 
							|| 300 == resultResponse){
						String msg = data.getStringExtra("resultMsg");
						weiboPayResponse(resultResponse, msg);
					}else{
						weiboPayResponse(300, payActivity.getResources().getString(R.string.tv_weibo_pay_msg_failure));
					}
				}else{
					weiboPayResponse(300, payActivity.getResources().getString(R.string.tv_weibo_pay_msg_failure));
				}
			}else{
				weiboPayResponse(300, payActivity.getResources().getString(R.string.tv_weibo_pay_msg_failure));
			}
		}
	}

	protected void weiboPay(final String payUrl) {
		// The calling subclass's simple name goes along as fromActivity.
		final String fromActivity = this.getClass().getSimpleName();
		Intent intent = new Intent();
		intent.setClass(payActivity, WBPayActivity.class);
		intent.putExtra("payUrl", payUrl);
		intent.putExtra("fromActivity", fromActivity);
		startActivityForResultNoAnim(intent, 1793);
	}
	
	protected void aliPay(final String orderInfo,final float mPrice) {}
	
	
	private void weiboPayResponse(int payResultCode, String msg) {
		payResponse(1, payResultCode, msg);
	}
	
	protected abstract void payResponse(int payType , int payResultCode,String msg);
	
}
