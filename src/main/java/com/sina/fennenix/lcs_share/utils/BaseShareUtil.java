/*
 * Builds and sends share requests to WeChat (chat session or timeline) and Weibo from a
 * ShareModel. App ids, app keys and fallback icons are chosen from the target app that the share
 * service reports. Each share method stores its model in the static mShareModel, and getTextObj,
 * getWebpageObj and getShareAppIcon read that field, so they depend on a share call having set it
 * first. init must run before sendMultiMessage, because that method sends through mWeiboShareAPI.
 * When the model carries trackAction, the share is reported to the share service with a channel
 * label.
 */
package com.sina.fennenix.lcs_share.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.lcs_share.LcsShareInitHelper;
import com.sina.fennenix.lcs_share.R;
import com.sina.licaishi.lcs_share.libs.WeChat;
import com.sina.licaishi.lcs_share.listener.RefreshListener;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.pelrezo.framework.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class BaseShareUtil {
    /**
     * Holds the model of the latest share call; the private helpers read it here instead of taking
     * it as a parameter.
     */
    private static ShareModel mShareModel;
    /**
     * Assigned only by init and null until then, so sendMultiMessage needs init to have run first.
     */
    public static IWeiboShareAPI mWeiboShareAPI = null;
    public static final String WECHAT_APP_ID_LCS = "YOUR_WECHAT_APP_ID_LCS";
    public static final String WECHAT_APP_ID_ADMIN = "YOUR_WECHAT_APP_ID_ADMIN";
    public static final String WECHAT_APP_ID_VIP_LCS = "YOUR_WECHAT_APP_ID_VIP_LCS";
    public static final String WEIBO_APP_KEY_ADMIN = "YOUR_WEIBO_APP_KEY_ADMIN";
    public static final String WEIBO_APP_KEY_VIP = "YOUR_WEIBO_APP_KEY_VIP";
    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    /**
     * Target app codes; the key lookups below compare getTargetApp() against these same values 0,
     * 1 and 2.
     */
    public static final int APP_LCS = 0;
    public static final int APP_LCS_ADMIN = 1;
    public static final int APP_LCS_VIP = 2;
    private static DialogInterface.OnDismissListener mDismissListener;
    private static RefreshListener mRefreshListener;

    /**
     * The Weibo key is chosen once, at this call, so a later change of target app has no effect
     * until init runs again.
     */
    public static void init(Context context) {
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, getWeiboShareAppKey());
        mWeiboShareAPI.registerApp();
    }

    /**
     * isTimelineCb is a boxed Boolean that is unboxed in several conditions, so it must not be
     * null; true selects the timeline scene and false a chat session.
     */
    public static void shareByWechat(Context context, Boolean isTimelineCb, Bitmap bm, ShareModel shareModel) {
        mShareModel = shareModel;
        String mShareTitle = mShareModel.mShare_title;
        String mShareUrl = mShareModel.mShare_url;
        String mShareSummary = mShareModel.mShare_summary;
        String smallId = mShareModel.smallId;
        String smallPath = mShareModel.smallPath;
        String smallTitle = mShareModel.small_title;

        WeChat weChat = WeChat.getInstance(context, getWeChatShareAppKey());
        WXMediaMessage msg = new WXMediaMessage();
        // Mini-program cards go only to chat sessions. This branch takes its thumbnail from the
        // model bitmap, and it skips both the tracking call and the bm thumbnail logic below.
        if (!TextUtils.isEmpty(smallId) && !isTimelineCb) {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = TextUtils.isEmpty(mShareUrl) ? "http://www.app.example" : mShareUrl; // 兼容低版本的网页链接
            miniProgramObj.userName = smallId;     // 小程序原始id
            miniProgramObj.path = smallPath;            //小程序页面路径
            msg.mediaObject = miniProgramObj;
            msg.title = smallTitle;
            msg.description = mShareSummary;
            msg.thumbData = WeChat.bmpToByteArray(shareModel.mShareBitmap, true);

        } else {
            //use bitmap first
            if (shareModel.mShareBitmap != null && TextUtils.isEmpty(smallId)) {
                msg.mediaObject = new WXImageObject(shareModel.mShareBitmap);
                bm = shareModel.mShareBitmap;
            } else {
                // Otherwise a webpage card is sent, using a fixed fallback URL when the model has
                // none; either URL then passes through appendSinaNewsWM.
                WXWebpageObject webpage = new WXWebpageObject();
                if (!TextUtils.isEmpty(mShareUrl)) {
                    webpage.webpageUrl = mShareUrl;
                } else {
                    webpage.webpageUrl = "http://www.app.example";
                }
                webpage.webpageUrl = weChat.appendSinaNewsWM(webpage.webpageUrl);
                msg.mediaObject = webpage;
                // With title "A" and summary "B", the timeline gets title "A\nB" and description
                // "A", while a chat gets title "A" and description "B". Without a summary, a chat
                // gets the literal title "分享" with "A" as its description.
                if (!TextUtils.isEmpty(mShareSummary)) {
                    msg.title = isTimelineCb ? String.format("%s\n%s", mShareTitle, mShareSummary) : mShareTitle;
                    msg.description = isTimelineCb ? mShareTitle : mShareSummary;
                } else {
                    msg.title = isTimelineCb ? mShareTitle : "分享";
                    msg.description = mShareTitle;
                }
            }

            // Tracking runs before sendReq, so it is recorded whatever the send result turns out
            // to be.
            if (!TextUtils.isEmpty(shareModel.trackAction)) {
                Map<String, String> params = new HashMap<>();
                if (isTimelineCb) {
                    params.put("channel", "朋友圈");
                } else {
                    params.put("channel", "微信");
                }
                LcsShareInitHelper.getInstance().getLcsShareService().action(shareModel.trackAction, params);
            }

            // With no bitmap, the thumbnail is the icon from getShareAppIcon; otherwise bm,
            // possibly replaced by the model bitmap above, is converted by
            // getThumbBitmapByteArray.
            if (bm == null) {
                Bitmap thumb = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), getShareAppIcon(context));
                msg.thumbData = WeChat.bmpToByteArray(thumb, true);
            } else {
                msg.thumbData = WeChat.getInstance(context, getWeChatShareAppKey()).getThumbBitmapByteArray(bm);
            }
        }

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Every message type gets the "webpage" prefix, so with the clock at 123 the transaction
        // is "webpage123".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        boolean result = weChat.sendReq(req);
        if (!result) {
        }
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */
    public static void sendMultiMessage(Context context, boolean showText, boolean showImage, final ShareModel shareModel) {
        // 1. 初始化微博的分享消息
        mShareModel = shareModel;
        // Each part is added only when its source is present: text from a non-empty summary, a
        // webpage from a non-empty URL, and an image from a non-null bitmap. Any combination of
        // the three can be sent.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (mShareModel != null && (!TextUtils.isEmpty(mShareModel.mShare_summary))) {
            weiboMessage.textObject = getTextObj();
        }
        if (mShareModel != null && (!TextUtils.isEmpty(mShareModel.mShare_url))) {
            weiboMessage.mediaObject = getWebpageObj(context);
        }
        if (shareModel.mShareBitmap != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(shareModel.mShareBitmap);
            weiboMessage.imageObject = imageObject;
        }
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as the request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // The request is sent only from an Activity context; for any other context nothing is sent
        // and there is no toast or tracking.
        if (context instanceof Activity) {
            boolean result = mWeiboShareAPI.sendRequest((Activity) context, request);
            if (!result) {
                ToastUtils.showToast(context, "分享失败");
            } else {
                // Unlike the WeChat path, Weibo tracking runs only after sendRequest reports
                // success.
                if (!TextUtils.isEmpty(shareModel.trackAction)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("channel", "微博");
                    LcsShareInitHelper.getInstance().getLcsShareService().action(shareModel.trackAction, params);
                }
            }
        }
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private static TextObject getTextObj() {
        // Reads mShareModel, so it relies on sendMultiMessage having assigned the model first.
        TextObject textObject = new TextObject();
        textObject.text = mShareModel.mShare_summary;
        return textObject;
    }

    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private static WebpageObject getWebpageObj(Context context) {
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID is generated on each call to identify the webpage object.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = mShareModel.mShare_title;
        // A null or empty Weibo description becomes an empty string.
        mediaObject.description = TextUtils.isEmpty(mShareModel.mShare_weibo_description) ? "" : mShareModel.mShare_weibo_description;
        // The thumbnail is always the app icon, never the share bitmap.
        mediaObject.setThumbImage(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), getShareAppIcon(context)));
        mediaObject.actionUrl = mShareModel.mShare_url;
        mediaObject.defaultText = "";
        return mediaObject;
    }

    /**
     * Returns the model's mAppIconResId when it is non-zero. Otherwise admin users get the admin
     * icon, target app 0 gets the LCS icon, and any other target app gets the VIP icon.
     */
    private static int getShareAppIcon(Context context) {
        if (mShareModel.mAppIconResId != 0) {
            return mShareModel.mAppIconResId;
        } else {
            if (LcsShareInitHelper.getInstance().getLcsShareService().isAdminUser(context)) {
                return R.drawable.lcs_share_share_icon_admin;
            } else {
                if (LcsShareInitHelper.getInstance().getLcsShareService().getTargetApp() == 0) {
                    return R.drawable.lcs_share_icon_lcs_wechat;
                } else {
                    return R.drawable.lcs_share_icon_vip_lcs_wechat;
                }
            }
        }
    }


    /**
     * A null type gives just the milliseconds; otherwise the type is prefixed, so "webpage" at
     * time 123 gives "webpage123".
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Target apps 0, 1 and 2 map to the LCS, admin and VIP WeChat ids; any other value falls back
     * to the LCS id.
     */
    private static String getWeChatShareAppKey() {
        int targetApp = LcsShareInitHelper.getInstance().getLcsShareService().getTargetApp();
        return targetApp == 0 ? WECHAT_APP_ID_LCS : targetApp == 1 ? WECHAT_APP_ID_ADMIN : targetApp == 2 ? WECHAT_APP_ID_VIP_LCS : WECHAT_APP_ID_LCS;
    }

    /**
     * Same mapping as the WeChat lookup, for Weibo keys; unknown target apps fall back to
     * WEIBO_APP_KEY.
     */
    private static String getWeiboShareAppKey() {
        int targetApp = LcsShareInitHelper.getInstance().getLcsShareService().getTargetApp();
        return targetApp == 0 ? WEIBO_APP_KEY : targetApp == 1 ? WEIBO_APP_KEY_ADMIN : targetApp == 2 ? WEIBO_APP_KEY_VIP : WEIBO_APP_KEY;
    }

    public static void setDismissListener(DialogInterface.OnDismissListener listener) {
        mDismissListener = listener;
    }

    /**
     * Sends the full image as a file path written to external storage, not as in-memory data. It
     * returns without doing anything for a null context or bitmap.
     */
    public static void shareBigImageToWechat(Context context, Bitmap bmp, boolean isTimeline) {
        if (context == null || bmp == null) return;
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(BitmapUtil.bitmap2FilePath(bmp));
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The 100x100 thumbnail must be created before bmp is recycled; the caller's bitmap is
        // unusable after this method.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
        bmp.recycle();
        msg.thumbData = BitmapUtil.getBytesByBitmap(thumbBmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = Long.toString(System.currentTimeMillis());
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        boolean result = WeChat.getInstance(context, getWeChatShareAppKey()).sendReq(req);
        if (!result) {
            // The only feedback on failure is this toast; there is no tracking call on this path.
            Toast.makeText(context, "分享失败了", Toast.LENGTH_SHORT).show();
        }
    }


}
