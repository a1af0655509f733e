package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.constants.Constants;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.push.spns.utils.LogUtil;

import java.net.URLDecoder;
import java.util.List;

class LinkDetailActivity$1 extends WebViewClient {
    final /* synthetic */ LinkDetailActivity this$0;

    LinkDetailActivity$1(LinkDetailActivity this$0) {
        this.this$0 = this$0;
    }

    public void onPageFinished(WebView view, String url) {
    }

    /**
     * Always returns true, so the WebView never navigates by itself. Known links open native
     * screens, and plain http(s) pages are loaded explicitly below.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.debug("linkDetail:   " + url);
        Intent intent;
        try {
            Uri uri = Uri.parse(url);
            if ("lcsjumpvipnative".equals(uri.getScheme())) {
                intent = new Intent(this.this$0, H5ControllerActivity.class);
                intent.setData(uri);
                this.this$0.startActivity(intent);
            } else if (url.startsWith("weixin://")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://"));
                List<ResolveInfo> resInfo = this.this$0.getPackageManager().queryIntentActivities(intent, 65536);
                if (resInfo.size() > 0) {
                    this.this$0.startActivity(intent);
                } else {
                    Toast.makeText(this.this$0.getContext(), "没有安装微信", 0).show();
                }
            } else if (url.startsWith("http://finance.example/wap/viewInfo?")) {
                String tempUrl = url;
                // The value after "v_id=" up to the next "&" becomes the id, e.g. "v_id=123&x=1" gives "123".
                // Without the marker the index access throws and the catch below handles it.
                String[] strings = tempUrl.split("v_id=");
                ActivityUtils.turn2ViewDetailActivity(this.this$0, strings[1].split("&")[0], "观点详情");
                this.this$0.finish();
                return true;
            } else if (url.startsWith("http://finance.example/wap/planInfo?")) {
                String planid = url.split("pln_id=")[1].split("&")[0];
                ActivityUtils.turn2PlanDetailActivity(this.this$0, planid);
                this.this$0.finish();
                return true;
            } else if (url.startsWith("http://finance.example/wap/askInfo?")) {
                String askid = url.split("q_id=")[1].split("&")[0];
                MAskModel mAskModel = new MAskModel();
                mAskModel.setQ_id(askid);
                ActivityUtils.turn2AskDetailActivity(this.this$0, mAskModel);
                this.this$0.finish();
            } else if (url.startsWith("http://finance.example/wap/plannerInfo?")) {
                // Cuts the id at the next '&', so "p_uid=42&x=1" gives "42".
                String plannerid = url.split("p_uid=")[1].split("&")[0];
                ActivityUtils.turn2LcsActivity(this.this$0, plannerid);
                this.this$0.finish();
            } else if (url.startsWith("http://finance.example/wap/orderConfirm?order_no=")) {
                this.this$0.getOrderInfo(uri.getQueryParameter("order_no"));
            } else if (url.startsWith("appscheme://app.example/open?")) {
                this.this$0.turn2H5ControllerActivity(url);
                this.this$0.finish();
            } else if (url.startsWith("http://finance.example/wap/packageInfo?")) {
                ActivityUtils.turn2PkgDetailActivity(this.this$0, uri.getQueryParameter("pkg_id"));
                StatisticUtil.setStatictic(this.this$0, UMengStatisticEvent.LCS_4204.getCode());
                this.this$0.finish();
            } else if (url.startsWith("http://service.weibo.com/share/share.php?")) {
                // Text between title= and url= becomes the share title and the rest the share URL,
                // both URL-decoded. If either marker is missing, nothing is shared.
                String[] parameterList = url.split("title=");
                if (parameterList.length <= 1) {
                    return true;
                }
                String[] arr = parameterList[1].split("url=");
                if (arr.length <= 1) {
                    return true;
                }
                Constants.SHART_TITLE = URLDecoder.decode(arr[0].endsWith("&") ? arr[0].substring(0, arr[0].length() - 1) : arr[0]);
                Constants.SHARE_URL = URLDecoder.decode(arr[1]);
                // The share dialog opens only when isToLogin returns false.
                if (!UserUtil.isToLogin(this.this$0)) {
                    this.this$0.createShareDialog(false, true);
                    this.this$0.ll_talk_center.setVisibility(8);
                }
            } else if (!url.startsWith("http://points.example/duiba_login.php")
                    && (url.startsWith("http") || url.startsWith("https"))) {
                view.loadUrl(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.this$0.showEmptyLayout("页面加载失败");
        }
        return true;
    }
}
