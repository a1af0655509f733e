/*
 * Base activity that shows a bottom share dialog and sends the current page's share content to
 * Weibo, WeChat, the clipboard or an in-app talk screen. onCreate must run first, since it builds
 * the Weibo API that sendMessage and onNewIntent use. Either createShareDialog overload builds the
 * dialog and makes this activity the click listener of every button; onClick then runs the chosen
 * target and dismisses the dialog. Subclasses set share_status, share_relation_id, share_type,
 * share_data and the tracking map beforehand. Weibo results come back through onNewIntent into
 * onResponse, which shows a toast.
 */
package com.sina.licaishi.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.ClipboardManager;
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
import com.tortatec.EventTrack;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.fennenix.lcs_share.utils.BaseShareUtil;
import com.sina.fennenix_library.share.sns.WeChat;
import com.sina.licaishilibrary.constants.Constants;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.pelrezo.framework.util.ToastUtils;

import java.util.Map;

@Deprecated
@NBSInstrumented
public class BaseShareActivity extends BaseActionBarActivity implements View.OnClickListener, IWeiboHandler.Response {
    /**
     * Null until onCreate runs; sendMessage and onNewIntent use it without a null check.
     */
    private IWeiboShareAPI mWeiboShareAPI = null;
    /**
     * Sent as the share_status extra; it stays 3 unless setShare_status changes it.
     */
    private int share_status = 3;
    private String share_relation_id;
    private Bundle share_data;
    private int share_type;
    /**
     * Holds only the dialog from the latest createShareDialog call, and that is the one onClick
     * dismisses.
     */
    private Dialog shareDialog;
    /**
     * Points at the talk-center row of the latest dialog. The no-argument overload always hides
     * that row; the flag overload hides it only when isAllShare is false.
     */
    public LinearLayout ll_talk_center;
    /**
     * Set by onClick to SHARE_TALK, SHARE_TRADETIME_A or SHARE_TRADETIME_GOLD just before
     * shareToTalkCenter reads it.
     */
    private int share_position;
    public static final int SHARE_TALK = 0;
    public static final int SHARE_TRADETIME_A = 1;
    public static final int SHARE_TRADETIME_GOLD = 2;
    private RefreshListener refreshListener;
    /**
     * Tracking fields for the next Weibo or WeChat share; doEventTrack clears it after one use.
     */
    private Map<String, Object> map;
    /**
     * Code of the last button pressed: 0 to 2 for the talk and trade-time rows, 3 for Weibo, 4 for
     * iv_wechat, 5 for iv_wechat_user, 6 for copy link, 7 for refresh and 8 for cancel.
     */
    int button_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Creates the Weibo API and registers the app; the object is kept for sendMessage and
        // onNewIntent.
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();

    }

    /**
     * Lets a page reload itself when the refresh button in the dialog is tapped.
     */
    public interface RefreshListener {
        void refreshPage();
    }

    /**
     * Supplies the strings doEventTrack reports; they serve one tracked share only, so set the map
     * again before the next one.
     */
    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    public void setRefreshListener(RefreshListener mRefreshListener) {
        this.refreshListener = mRefreshListener;
    }

    @SuppressLint("InflateParams")
    public void createShareDialog() {
        // Each call builds a new dialog and replaces the field, so onClick dismisses only the
        // newest one.
        shareDialog = new AlertDialog.Builder(this).create();
        View shareView = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        shareDialog.setCanceledOnTouchOutside(true);
        // The window is set up after show(): bottom gravity, its own animation and background, no
        // padding, full width and content height.
        shareDialog.show();
        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_dialog_style);
        window.setContentView(shareView);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        ImageView iv_talk_center = (ImageView) shareView.findViewById(R.id.iv_talk_center);
        ImageView iv_trandtime_a = (ImageView) shareView.findViewById(R.id.iv_tradetime_a);
        ImageView iv_tradetime_gold = (ImageView) shareView.findViewById(R.id.iv_tradetime_gold);

        ImageView iv_sina_weibo = (ImageView) shareView.findViewById(R.id.iv_weibo);
        ImageView iv_wechat = (ImageView) shareView.findViewById(R.id.iv_wechat);
        ImageView iv_wechat_user = (ImageView) shareView.findViewById(R.id.iv_wechat_user);
        ImageView iv_copy_link = (ImageView) shareView.findViewById(R.id.iv_copy_link);
        ImageView iv_share_refresh = (ImageView) shareView.findViewById(R.id.iv_share_refresh);
        TextView cancle = (TextView) shareView.findViewById(R.id.btn_cancel);
        ll_talk_center = (LinearLayout) shareView.findViewById(R.id.ll_talk_center);
        // Every button, cancel included, calls back into onClick on this activity.
        iv_talk_center.setOnClickListener(this);
        iv_trandtime_a.setOnClickListener(this);
        iv_tradetime_gold.setOnClickListener(this);
        iv_sina_weibo.setOnClickListener(this);
        iv_wechat.setOnClickListener(this);
        iv_wechat_user.setOnClickListener(this);
        iv_copy_link.setOnClickListener(this);
        iv_share_refresh.setOnClickListener(this);
        cancle.setOnClickListener(this);
        //隐藏聊天中心
        View view = shareView.findViewById(R.id.ll_talk_center);
        view.setVisibility(View.GONE);
    }

    /**
     * Builds the same dialog as the no-argument version; with isAllShare true every row stays
     * visible, with false the talk-center and both trade-time rows are hidden.
     */
    @SuppressLint("InflateParams")
    public void createShareDialog(boolean isAllShare) {
        shareDialog = new AlertDialog.Builder(this).create();
        View shareView = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_dialog_style);
        window.setContentView(shareView);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        ImageView iv_talk_center = (ImageView) shareView.findViewById(R.id.iv_talk_center);
        ImageView iv_trandtime_a = (ImageView) shareView.findViewById(R.id.iv_tradetime_a);
        ImageView iv_tradetime_gold = (ImageView) shareView.findViewById(R.id.iv_tradetime_gold);

        ImageView iv_sina_weibo = (ImageView) shareView.findViewById(R.id.iv_weibo);
        ImageView iv_wechat = (ImageView) shareView.findViewById(R.id.iv_wechat);
        ImageView iv_wechat_user = (ImageView) shareView.findViewById(R.id.iv_wechat_user);
        ImageView iv_copy_link = (ImageView) shareView.findViewById(R.id.iv_copy_link);
        ImageView iv_share_refresh = (ImageView) shareView.findViewById(R.id.iv_share_refresh);
        TextView cancle = (TextView) shareView.findViewById(R.id.btn_cancel);
        ll_talk_center = (LinearLayout) shareView.findViewById(R.id.ll_talk_center);
        iv_talk_center.setOnClickListener(this);
        iv_trandtime_a.setOnClickListener(this);
        iv_tradetime_gold.setOnClickListener(this);
        iv_sina_weibo.setOnClickListener(this);
        iv_wechat.setOnClickListener(this);
        iv_wechat_user.setOnClickListener(this);
        iv_copy_link.setOnClickListener(this);
        iv_share_refresh.setOnClickListener(this);
        cancle.setOnClickListener(this);
        //非全部分享时隐藏聊天中心和交易时间入口
        if (!isAllShare) {
            shareView.findViewById(R.id.ll_talk_center).setVisibility(View.GONE);
            shareView.findViewById(R.id.ll_tradetime_a).setVisibility(View.GONE);
            shareView.findViewById(R.id.ll_tradetime_gold).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The SDK reads the Weibo result from the new intent and reports it back to this activity
        // through onResponse.
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public void onClick(View v) {
        // The tracing engine's enter and exit calls bracket the whole handler.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_cancel:
                button_name = 8;
                break;
            case R.id.iv_talk_center:
                // share_position must be set before shareToTalkCenter, which copies it into the
                // intent.
                share_position = SHARE_TALK;
                shareToTalkCenter();
                button_name = 0;
                break;
            case R.id.iv_tradetime_a:
                share_position = SHARE_TRADETIME_A;
                shareToTalkCenter();
                button_name = 1;
                break;
            case R.id.iv_tradetime_gold:
                share_position = SHARE_TRADETIME_GOLD;
                shareToTalkCenter();
                button_name = 2;
                break;
            case R.id.iv_weibo:
                // Weibo is always sent with both text and image.
                sendMessage(true, true);
                button_name = 3;
                // Only Weibo and the two WeChat buttons are tracked; the index 0, 1 or 2 selects
                // the channel name.
                doEventTrack(0);
                break;
            case R.id.iv_wechat:
                // Passing a null bitmap leaves mShareBitmap empty in the model.
                shareByWechat(this, false, null);
                button_name = 4;
                doEventTrack(1);
                break;
            case R.id.iv_wechat_user:
                shareByWechat(this, true, null);
                button_name = 5;
                doEventTrack(2);
                break;
            case R.id.iv_copy_link:
                copyShareLink();
                button_name = 6;
                break;
            case R.id.iv_share_refresh:
                // Pages that never call setRefreshListener (a viewpoint's) only close the dialog.
                if (refreshListener != null) refreshListener.refreshPage();
                button_name = 7;
                break;
        }
        // Runs for every click, including ids not matched above, so a dialog from
        // createShareDialog must exist.
        shareDialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 处理需要埋点的分享按钮
     *
     * @param type 0 微博   1 朋友圈   2 微信好友
     */
    private void doEventTrack(int type) {
        String channel;
        // Any type other than 0 or 1 falls through to 微信好友.
        if (type == 0) {
            channel = "微博";
        } else if (type == 1) {
            channel = "朋友圈";
        } else {
            channel = "微信好友";
        }
        if (map != null) {
            // Each value is cast to String, so map values must be Strings or null; a missing key
            // adds null.
            EventTrack.getInstance()
                    .add("element_content", (String) map.get("element_content"))
                    .add("message_title", (String) map.get("message_title"))
                    .add("lcs_name", (String) map.get("lcs_name"))
                    .add("page_title", (String) map.get("page_title"))
                    .add("share_channel", channel)
                    .track();
            // Cleared so the next share is not tracked with stale data; without another setMap
            // call, later shares send no event.
            map = null;
        }
    }

    /**
     * Starts TalkShareActivity with the share fields and the position chosen in onClick.
     */
    private void shareToTalkCenter() {
        Intent intent = new Intent(BaseShareActivity.this, TalkShareActivity.class);
        intent.putExtra("share_status", share_status);
        intent.putExtra("share_relation_id", share_relation_id);
        intent.putExtra("share_type", share_type);
        intent.putExtra("share_position", share_position);
        // Added last, so any same-named key in share_data replaces the four values above.
        if (share_data != null) intent.putExtras(share_data);
        startActivity(intent);
    }

    public void copyShareLink() {
        // Puts Constants.SHARE_URL on the clipboard through the android.text ClipboardManager and
        // confirms with a toast.
        ClipboardManager cm = (ClipboardManager) LCSApp.getInstance().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(Constants.SHARE_URL);
        ToastUtils.showToast(LCSApp.getInstance(), "已复制到剪切板");
    }

    public void sendMessage(boolean hasText, boolean hasImage) {
        // Without a Weibo app that supports the API, only a toast is shown.
        if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
            ShareModel shareModel = new ShareModel();
            // The summary is the title plus a source tag, and it is set only when the title is
            // non-empty.
            if (!TextUtils.isEmpty(Constants.SHART_TITLE)) {
                shareModel.mShare_summary = Constants.SHART_TITLE + "(分享自@示例应用)";
            }
            // Title, description and URL are set together, only when the URL is non-empty;
            // otherwise those fields are left unset.
            if (!TextUtils.isEmpty(Constants.SHARE_URL)) {
                shareModel.mShare_title = Constants.SHART_TITLE;
                shareModel.mShare_weibo_description = Constants.SHARE_WEIBO_DESCRIPTION;
                shareModel.mShare_url = Constants.SHARE_URL;
            }
            BaseShareUtil.sendMultiMessage(this, hasText, hasImage, shareModel);
        } else {
            Toast.makeText(LCSApp.getInstance(), "不支持微博分享", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Codes 0, 1 and 2 each show a long toast; any other code shows nothing.
        switch (baseResponse.errCode) {
            case 0:
                Toast.makeText(LCSApp.getInstance(), "分享成功", Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(LCSApp.getInstance(), "取消分享", Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(LCSApp.getInstance(), "分享失败" + "Error Message: " + baseResponse.errMsg, Toast.LENGTH_LONG).show();
                break;
        }
    }


    /**
     * Static, using only its arguments and Constants, so it needs no activity instance; it builds
     * a model from the shared constants and hands it to BaseShareUtil.
     */
    public static void shareByWechat(Context context, Boolean isCircleshare, Bitmap shareBitmap) {
        String title = Constants.SHART_TITLE;
        String url = Constants.SHARE_URL;
        String content = null;
        // With SHARE_TYPE 3, a circle share sends no summary; every other case sends
        // SHARE_SUMMARY. isCircleshare is unboxed here only when SHARE_TYPE is 3.
        if (Constants.SHARE_TYPE == 3 && isCircleshare) {
            content = null;
        } else {
            content = Constants.SHARE_SUMMARY;
        }

        ShareModel shareModel = new ShareModel();
        shareModel.mShare_title = title;
        shareModel.mShare_url = url;
        shareModel.mShare_summary = content;
        // The bitmap goes into the model and is also passed as its own argument.
        shareModel.mShareBitmap = shareBitmap;
        BaseShareUtil.shareByWechat(context, isCircleshare, shareBitmap, shareModel);


    }

    private static String buildTransaction(final String type) {
        // With type "img" the result is "img" followed by the current millisecond count; a null
        // type gives the count alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    @Override
    public void reloadData() {

    }

    @Override
    public void finish() {
        // WeChat.destory() is called on every finish, before the activity itself finishes.
        WeChat.destory();
        super.finish();
    }


    public String getShare_relation_id() {
        return share_relation_id;
    }

    public void setShare_relation_id(String share_relation_id) {
        this.share_relation_id = share_relation_id;
    }

    public int getShare_type() {
        return share_type;
    }

    public void setShare_type(int share_type) {
        this.share_type = share_type;
    }

    public Bundle getShare_data() {
        return share_data;
    }

    public void setShare_data(Bundle share_data) {
        this.share_data = share_data;
    }

    public int getShare_status() {
        return share_status;
    }

    public void setShare_status(int share_status) {
        this.share_status = share_status;
    }

}
