/*
 * Wraps the WeChat open SDK in one lazily created instance. The first getInstance call builds the
 * IWXAPI for an app id and registers it. The api handle is static and shared by every method until
 * destory detaches it and clears both fields, after which the next getInstance builds a fresh one.
 * Callers check for WeChat, send SendMessageToWX requests, route response intents, tag news links
 * with wm=3200 and turn bitmaps into PNG thumbnail bytes.
 */
package com.sina.licaishi.lcs_share.libs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WeChat {

    private Context mContext;
    /**
     * Static, so it is shared with the singleton; set in the constructor and nulled by destory.
     */
    private static IWXAPI mIWXAPI;
    /**
     * Edge length in pixels of the square thumbnail.
     */
    private static final int THUMB_SIZE = 90;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile WeChat sInstance;

    /**
     * Only the first call's context and appId are used; later arguments are ignored until destory
     * resets the instance.
     */
    public static WeChat getInstance(Context context, String appId) {
        if (sInstance == null) {
            synchronized (WeChat.class) {
                if (sInstance == null) {
                    sInstance = new WeChat(context, appId);
                }
            }
        }
        return sInstance;
    }

    private WeChat(Context context, String appId) {
        mContext = context;
        mIWXAPI = WXAPIFactory.createWXAPI(context, appId);
        // Must follow createWXAPI, since registerApp calls through mIWXAPI.
        registerApp(appId);
    }

    /**
     * Both fields are null-checked, so a second call does nothing.
     */
    public static void destory() {
        if (mIWXAPI != null) {
            mIWXAPI.detach();
            mIWXAPI = null;
        }
        if (sInstance != null) {
            sInstance = null;
        }
    }

    /**
     * Scales to 90x90 without keeping the aspect ratio, leaves the caller's bitmap unrecycled and
     * returns null for a null bitmap.
     */
    public byte[] getThumbBitmapByteArray(Bitmap bmp) {
        return getThumbBitmapByteArray(bmp, THUMB_SIZE, THUMB_SIZE, false);
    }

    /**
     * 将您的应用注册到微信终端. 也请调用IWXAPI的registerApp（）.
     */
    public void registerApp(String appId) {
        mIWXAPI.registerApp(appId);
    }

    /**
     * Also returns quietly after destory has released the api.
     */
    public void handleRespIntent(Intent intent, IWXAPIEventHandler iwxapiEventHandler) {
        if (intent == null || iwxapiEventHandler == null || mIWXAPI == null) {
            return;
        }
        mIWXAPI.handleIntent(intent, iwxapiEventHandler);
    }

    /**
     * @description 判断微信是否已安装
     */
    public boolean isWXAppInstalled() {
        return mIWXAPI.isWXAppInstalled();
    }

    /**
     * @description 判断是否支持分享，目前仅判断微信是否已安装
     */
    public boolean isWXAppSupportAPI() {
        return mIWXAPI.isWXAppInstalled();
    }

    /**
     * 新闻类型url的特殊处理，url后拼接上wm=3200
     */
    public String appendSinaNewsWM(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return url;
            }
            // Decoding first lets an encoded separator count: "page%3Fid=1" decodes to text with
            // '?', giving "page%3Fid=1&wm=3200", while "page" gives "page?wm=3200"; the original
            // url is always the one extended.
            String decode = URLDecoder.decode(url, "UTF-8");
            if (decode.contains("?")) {
                return url + "&wm=3200";
            }
            return url + "?wm=3200";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return url;
        } catch (IllegalArgumentException e) {
            return url.contains("?") ? url + "&wm=3200" : url + "?wm=3200";
        }
    }

    public boolean sendReq(SendMessageToWX.Req req) {
        return mIWXAPI.sendReq(req);
    }

    /**
     * 根据传入的宽和高缩放图片并转换为byte数组
     * @param bmp 要缩放的图片Bitmap
     * @param width 要生成的缩略图宽度
     * @param height 要生成的缩略图高度
     * @param recycle 是否要回收原图
     */
    private static byte[] getThumbBitmapByteArray(Bitmap bmp, int width, int height, boolean recycle) {
        byte[] bytes = null;
        // A null bitmap or a non-positive width or height returns null.
        if (bmp != null && width > 0 && height > 0) {
            Bitmap thumb = Bitmap.createScaledBitmap(bmp, width, height, true);
            if (recycle && thumb != bmp) {
                bmp.recycle();
            }
            // A scaled copy is always recycled here. When the thumb is the source bitmap, it is
            // recycled only if recycle is true.
            bytes = bmpToByteArray(thumb, thumb != bmp || recycle);
        }
        return bytes;
    }

    /**
     * 把图片转换为byte数组
     * @param bmp 要转换的图片
     * @param needRecycle 是否回收图片
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling here is safe because the compressed bytes are already in the stream.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public IWXAPI getmIWXAPI() {
        return mIWXAPI;
    }
}
