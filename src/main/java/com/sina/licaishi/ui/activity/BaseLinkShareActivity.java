/*
 * Base activity offering a bottom share sheet. createShareDialog builds the sheet and routes every
 * icon's click to this activity's onClick. onClick then shares to the talk center, Weibo, or
 * WeChat session or timeline, records which button was used, and dismisses the sheet. Share text,
 * title and link come from static Constants fields rather than per-call arguments. The Weibo API
 * object is created and registered in onCreate, and createShareDialog must run before any click,
 * since onClick dismisses the dialog it creates.
 */
package com.sina.licaishi.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.fennenix.lcs_share.utils.BaseShareUtil;
import com.sina.licaishilibrary.constants.Constants;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

@NBSInstrumented
public class BaseLinkShareActivity extends BaseActionBarActivity implements View.OnClickListener {
	/**
	 * Share position codes; only SHARE_TALK is assigned in this class.
	 */
	public static final int SHARE_TALK = 0;
	public static final int SHARE_TRADETIME_A = 1;
	public static final int SHARE_TRADETIME_GOLD = 2;
	
	public LinearLayout ll_talk_center;
	private onShareClick onShareClick;
	private Bundle share_data;
	/**
	 * Defaults to 3 and, like the relation id and type, is only read here, when it is passed on to
	 * TalkShareActivity.
	 */
	private int share_status = 3;
	private String share_relation_id;
	private int share_type;
	private int share_position;

	private Dialog shareDialog;
	private IWeiboShareAPI mWeiboShareAPI = null;
	/**
	 * Code of the last pressed sheet button: 0 talk center, 3 Weibo, 4 WeChat session, 5 WeChat
	 * timeline, 8 cancel.
	 */
	private int button_name;
	private RefreshListener refreshListener;

	public void setOnShareClick(onShareClick onShareClick) {
		this.onShareClick = onShareClick;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// sendMessage calls this instance without a null check, so it depends on onCreate having
		// run.
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(BaseLinkShareActivity.this, "YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.registerApp();
	}

	@Override
	public void reloadData() {

	}

	@Override
	public void onClick(View arg0) {
		NBSEventTraceEngine.onClickEventEnter(arg0, this);
		// The copy-link and refresh icons also send clicks here, but no case matches them, so they
		// only dismiss the sheet.
		switch (arg0.getId()) {
			case R.id.iv_talk_center:
				share_position = SHARE_TALK;
				shareToTalkCenter();
				button_name = 0;
				break;
			case R.id.iv_weibo:
				sendMessage(true, true);
				button_name = 3;
				break;
			case R.id.iv_wechat:
				// The optional callback gets 1 for a WeChat session share and 2 for a timeline
				// share, before the share starts.
				if (onShareClick != null) onShareClick.shareClick(1);
				shareByWechat(BaseLinkShareActivity.this,false,null);
				button_name = 4;
				break;
			case R.id.iv_wechat_user:
				if (onShareClick != null) onShareClick.shareClick(2);
				shareByWechat(BaseLinkShareActivity.this,true,null);
				button_name = 5;
				break;
			case R.id.btn_cancel:
				button_name = 8;
				break;
		}
		// Runs for every click, handled or not; shareDialog is null unless createShareDialog ran
		// first.
		shareDialog.dismiss();

		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 分享到投投
	 */
	private void shareToTalkCenter() {
		Intent intent = new Intent(BaseLinkShareActivity.this, TalkShareActivity.class);

		intent.putExtra("share_status", share_status);
		intent.putExtra("share_relation_id", share_relation_id);
		intent.putExtra("share_type", share_type);
		intent.putExtra("share_position", share_position);
		// The extra bundle is added last, so any of its keys with the same names replace the four
		// values put above.
		if (share_data != null) intent.putExtras(share_data);
		startActivity(intent);
	}

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void sendMessage(boolean hasText, boolean hasImg) {
		// Shares only when the installed Weibo client supports the API; otherwise a "Weibo sharing
		// not supported" toast is shown.
		if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
			ShareModel shareModel = new ShareModel();

			// The summary is set only when the title is non-empty, and title, description and link
			// only when the URL is non-empty; otherwise those model fields keep their defaults.
			if (!TextUtils.isEmpty(Constants.SHART_TITLE)) {
				shareModel.mShare_summary = Constants.SHART_TITLE + "(分享自@示例应用)";
			}

			if (!TextUtils.isEmpty(Constants.SHARE_URL)) {
				shareModel.mShare_title = Constants.SHART_TITLE;
				shareModel.mShare_weibo_description = Constants.SHARE_WEIBO_DESCRIPTION;
				shareModel.mShare_url = Constants.SHARE_URL;
			}
			BaseShareUtil.sendMultiMessage(this, hasText, hasImg, shareModel);
		} else {
			Toast.makeText(LCSApp.getInstance(), "不支持微博分享", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Static, so any context can use it; the instance onClick passes a null bitmap.
	 */
	public static void shareByWechat(Context context, Boolean isTimeline, Bitmap shareBitmap) {
		String title = Constants.SHART_TITLE;
		String url = Constants.SHARE_URL;
		String summary = Constants.SHARE_SUMMARY;
		// With share type 3 and a timeline target the summary is dropped to null; sessions always
		// keep it.
		if (Constants.SHARE_TYPE == 3 && isTimeline) {
			summary = null;
		}
		
		ShareModel shareModel = new ShareModel();
		shareModel.mShare_title = title;
		shareModel.mShare_url = url;
		shareModel.mShare_summary = summary;
		shareModel.mShareBitmap = shareBitmap;
		
		BaseShareUtil.shareByWechat(context, isTimeline, shareBitmap, shareModel);
	}

	/**
	 * @param shareToTalk 是否分享到投资中心
	 * @param shareToSinaweibo 是否分享到新浪微博
	 */
	@SuppressLint("InflateParams")
	public void createShareDialog(boolean shareToTalk, boolean shareToSinaweibo) {

		// The dialog is shown first, and the custom view is set on its window afterwards,
		// replacing the content the dialog created.
		shareDialog = new AlertDialog.Builder(this).create();
		final View view = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
		shareDialog.setCanceledOnTouchOutside(true);
		shareDialog.show();

		Window window = shareDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);

		window.setWindowAnimations(R.style.share_dialog_style);

		window.setContentView(view);
		window.setBackgroundDrawableResource(R.drawable.dialog_bg); // 设置窗口背景
		window.getDecorView().setPadding(0, 0, 0, 0);

		WindowManager.LayoutParams wmlp = window.getAttributes();
		// The sheet spans the full screen width at the bottom, and its height follows its content.
		wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		window.setAttributes(wmlp);

		ImageView iv_talk_center = (ImageView) view.findViewById(R.id.iv_talk_center);
		ImageView iv_weibo = (ImageView) view.findViewById(R.id.iv_weibo);
		ImageView iv_wechat = (ImageView) view.findViewById(R.id.iv_wechat);
		ImageView iv_wechat_user = (ImageView) view.findViewById(R.id.iv_wechat_user);
		ImageView iv_copy_link = (ImageView) view.findViewById(R.id.iv_copy_link);
		ImageView iv_share_refresh = (ImageView) view.findViewById(R.id.iv_share_refresh);
		TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);

		ll_talk_center = (LinearLayout) view.findViewById(R.id.ll_talk_center);
		LinearLayout ll_weibo_layout = (LinearLayout) view.findViewById(R.id.ll_weibo_layout);

		if (shareToSinaweibo) {
			ll_weibo_layout.setVisibility(View.VISIBLE);
		} else {
			ll_weibo_layout.setVisibility(View.GONE);
		}
		iv_talk_center.setOnClickListener(this);
		iv_weibo.setOnClickListener(this);
		iv_wechat.setOnClickListener(this);
		iv_wechat_user.setOnClickListener(this);
		iv_copy_link.setOnClickListener(this);
		iv_share_refresh.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		// When talk sharing is off, the talk center row and both trade-time rows are hidden; when
		// it is on they keep their layout visibility.
		if (!shareToTalk) {
			view.findViewById(R.id.ll_talk_center).setVisibility(View.GONE);
			view.findViewById(R.id.ll_tradetime_a).setVisibility(View.GONE);
			view.findViewById(R.id.ll_tradetime_gold).setVisibility(View.GONE);
		}

	}

	public interface RefreshListener {
		void refreshPage();
	}

	/**
	 * Callback told which WeChat target was picked, 1 for session and 2 for timeline.
	 */
	interface onShareClick {
		void shareClick(int type);
	}

}
