package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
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

class VipPlusWebActivityWebClient extends WebViewClient {
    final VipPlusWebActivity activity;

    VipPlusWebActivityWebClient(VipPlusWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.debug("linkDetail:   " + url);
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // The full URI is passed as the intent data so the controller activity can read it.
            if ("lcsjumpvipnative".equals(scheme)) {
                Intent intentDetail = new Intent(activity, H5ControllerActivity.class);
                intentDetail.setData(uri);
                activity.startActivity(intentDetail);
            } else {
                if (url.startsWith("weixin://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://"));
                    List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (list.size() > 0) {
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity.getContext(), "没有安装微信", Toast.LENGTH_SHORT).show();
                    }
                }
                if (url.startsWith("http://finance.example/wap/viewInfo?")) {
                    // The value after "v_id=" up to the next "&" is taken. For
                    // example, "...?v_id=42&x=1" yields "42". If the key is missing, str[1]
                    // throws and the catch shows the empty layout.
                    String[] str = url.split("v_id=");
                    ActivityUtils.turn2ViewDetailActivity(activity, str[1].split("&")[0], "观点详情");
                } else if (url.startsWith("http://finance.example/wap/planInfo?")) {
                    String[] str = url.split("pln_id=");
                    ActivityUtils.turn2PlanDetailActivity(activity, str[1].split("&")[0]);
                } else if (url.startsWith("http://finance.example/wap/askInfo?")) {
                    String[] str = url.split("q_id=");
                    MAskModel askModel = new MAskModel();
                    askModel.setQ_id(str[1].split("&")[0]);
                    ActivityUtils.turn2AskDetailActivity(activity, askModel);
                } else if (url.startsWith("http://finance.example/wap/plannerInfo?")) {
                    String[] str = url.split("p_uid=");
                    // Later parameters are cut off here too. For example, "p_uid=7&a=b" yields
                    // "7".
                    String[] str_p_uid = str[1].split("&");
                    ActivityUtils.turn2LcsActivity(activity, str_p_uid[0]);
                } else if (url.startsWith("http://finance.example/wap/orderConfirm?order_no=")) {
                    // Unlike the split branches, getQueryParameter decodes the value and returns
                    // null when order_no is absent, so this branch does not throw for a missing
                    // key.
                    activity.getOrderInfo(uri.getQueryParameter("order_no"));
                } else if (url.startsWith("finapp://app.example/open?")) {
                    activity.turn2H5ControllerActivity(url);
                } else if (url.startsWith("http://finance.example/wap/packageInfo?")) {
                    ActivityUtils.turn2PkgDetailActivity(activity, uri.getQueryParameter("pkg_id"));
                    StatisticUtil.setStatictic(activity, UMengStatisticEvent.LCS_4204.getCode());
                } else if (url.startsWith("http://service.weibo.com/share/share.php?")) {
                    String[] strs = url.split("title=");
                    if (strs.length > 1) {
                        String[] title = strs[1].split("url=");
                        if (title.length > 1) {
                            // The title and URL go into static fields on Constants before
                            // createShareDialog is called. The dialog opens only when isToLogin
                            // returns false.
                            Constants.SHART_TITLE = URLDecoder.decode(title[0].endsWith("&") ? title[0].substring(0, title[0].length() - 1) : title[0]);
                            Constants.SHARE_URL = URLDecoder.decode(title[1]);
                            if (!UserUtil.isToLogin(activity)) {
                                activity.createShareDialog(false, false);
                                activity.ll_talk_center.setVisibility(View.GONE);
                            }
                        }
                    }
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    // http and https links reload inside this WebView. A URL that matches no rule
                    // is dropped, since the method still returns true.
                    view.loadUrl(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.showEmptyLayout("页面加载失败");
        }


        // Returning true tells the WebView the app handled the URL, so it never navigates on its
        // own. Plain web links reach the page only through loadUrl above.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }
}
