/*
 * Shows the phone number passed in the arguments and sends the verification code the user typed to
 * the server, finishing the host activity on success. A Handler runs a 60-second resend countdown
 * on second_tip by posting message 1 to itself once a second. The countdown starts as soon as the
 * views are set up, and a successful resend request restarts it. The countdown value is shared
 * between the Handler and the resend callback, and pending ticks are dropped in onDestroy.
 */
package com.sina.licaishi.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.BrokerApi;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.ToastUtils;

public class MyAccountValidateFragment extends BaseFragment {
	private Button btn_next_step;
	private TextView phone;
	private EditText et_phone_input;
	private TextView second_tip;
	/**
	 * Seconds left before a resend is allowed. Both the Handler and the resend callback use it,
	 * and the callback resets it to 60.
	 */
	private int countDown = 60;
	private String phone_no;

	@Override
	public int getContentViewLayoutId() {
		return R.layout.fragment_account_validate_layout;
	}

	private Handler mHandler = null;

	@SuppressLint("HandlerLeak")
	private void initView() {
		btn_next_step = (Button) contentView.findViewById(R.id.btn_next_step);
		phone = (TextView) contentView.findViewById(R.id.phone);
		et_phone_input = (EditText) contentView.findViewById(R.id.et_phone_input);
		second_tip = (TextView) contentView.findViewById(R.id.second_tip);
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// The value is decremented before it is shown, so the first tick after a start
					// at 60 shows 59s. The 60th tick reaches 0 and ends the countdown.
					countDown--;
					second_tip.setText(countDown + "s");
					// The label stays unclickable while it ticks, so no second code request can be
					// sent mid-countdown.
					second_tip.setClickable(false);
					if (countDown > 0) {
						Message msg1 = mHandler.obtainMessage(1);
						mHandler.sendMessageDelayed(msg1, 1000);
					} else {
						second_tip.setText("重新发送");
						// Padding is read here and written back by viewReLayout when the label
						// switches to the resend text.
						int paddingLeft = second_tip.getPaddingLeft();
						int paddingTop = second_tip.getPaddingTop();
						int paddingRight = second_tip.getPaddingRight();
						int paddingBottom = second_tip.getPaddingBottom();
						viewReLayout(second_tip, paddingLeft, paddingTop, paddingRight, paddingBottom);
						second_tip.setClickable(true);
					}
					break;
				}
				super.handleMessage(msg);
			}
		};

		// The first tick is posted here, so the countdown starts as soon as the views are found,
		// with no user action.
		Message msg = mHandler.obtainMessage(1);
		mHandler.sendMessageDelayed(msg, 1000);
	}

	private void initVData() {
		Bundle bundle = getArguments();
		// Requires arguments holding a "phone" string, because getArguments is used without a null
		// check.
		phone_no = bundle.getString("phone");
		phone.setText(phone_no);
	}

	private void initVListener() {
		btn_next_step.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				toValidateCode();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		second_tip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				getValidateCode(phone_no);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	private void toValidateCode() {
		String validateCode = et_phone_input.getText().toString().trim();
		// An empty or blank code only shows a toast, and no request is sent.
		if (!TextUtils.isEmpty(validateCode)) {
			BrokerApi.toValidateCode(MyAccountValidateFragment.class.getSimpleName(), validateCode, phone_no, new RequestCallback() {
				@Override
				public void onSuccess(Object o) {
					toMyAccountOpenStatus();
				}

				@Override
				public void onFailure(int i, String msg) {
					ToastUtils.showToast(LCSApp.getInstance(), msg);
				}
			});
		} else {
			ToastUtils.showToast(LCSApp.getInstance(), "请填写您收到的验证码");
		}
	}

	private void toMyAccountOpenStatus() {
		// Finishing the activity returns to whatever screen launched it.
		getActivity().finish();
	}

	private void getValidateCode(String phone) {
		showProgressBar();
		BrokerApi.getValidCode(MyAccountValidateFragment.class.getSimpleName(), phone, new RequestCallback() {
			@Override
			public void onSuccess(Object o) {
				dismissProgressBar();
				// The reply is cast to Integer. Only status 0 resets and restarts the countdown;
				// any other value leaves the label as it was.
				int status = (Integer) o;
				if (status == 0) {
					countDown = 60;
					// Setting a background resource can replace a view's padding, so the padding
					// is captured first and restored by viewReLayout.
					int paddingLeft = second_tip.getPaddingLeft();
					int paddingTop = second_tip.getPaddingTop();
					int paddingRight = second_tip.getPaddingRight();
					int paddingBottom = second_tip.getPaddingBottom();
					second_tip.setBackgroundResource(R.drawable.btn_open_account_unfocused_shape);
					viewReLayout(second_tip, paddingLeft, paddingTop, paddingRight, paddingBottom);
					Message msg = mHandler.obtainMessage(1);
					mHandler.sendMessageDelayed(msg, 1000);
				}
			}

			@Override
			public void onFailure(int i, String msg) {
				dismissProgressBar();
				ToastUtils.showToast(LCSApp.getInstance(), "请求失败，请稍后再试！");
			}
		});
	}

	private void viewReLayout(TextView view, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
		// setTextSize without a unit uses scaled pixels.
		view.setTextSize(14);
		view.setGravity(Gravity.CENTER);
		view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	}

	@Override
	public void initData() {
		// initView must run first, because it finds the views that initVData and initVListener
		// use.
		initView();
		initVData();
		initVListener();
	}

	@Override
	public void onDestroy() {
		if (mHandler != null) {
			// Removing queued ticks stops the Handler from touching views after the fragment is
			// destroyed.
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	public void reloadData() {

	}
}
