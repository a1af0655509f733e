/*
 * Process-wide wrapper around the WeChat open SDK: getInstance lazily builds one instance with
 * double-checked locking, creating the IWXAPI and registering the app id. Later getInstance calls
 * return that instance and ignore their context and appId until destory detaches the API and
 * clears both statics. The remaining methods forward requests, response intents and install checks
 * to the shared IWXAPI, tag share URLs with a wm parameter and turn bitmaps into PNG byte arrays
 * for thumbnails.
 */
package com.sina.fennenix_library.share.sns;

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
     * Static so destory can clear it; registerApp, isWXAppInstalled and sendReq expect it
     * non-null, meaning after getInstance and before destory.
     */
    private static IWXAPI mIWXAPI;
    /**
     * volatile lets the unsynchronized first check in getInstance see a fully constructed
     * instance.
     */
    private static volatile WeChat sInstance;

    private static final int THUMB_SIZE = 90;

    private WeChat(Context context, String appId) {
        mContext = context;
        mIWXAPI = WXAPIFactory.createWXAPI(context, appId);
        registerApp(appId);
    }

    public static WeChat getInstance(final Context context, final String appId) {
        if (sInstance == null) {
            synchronized (WeChat.class) {
                if (sInstance == null) {
                    sInstance = new WeChat(context, appId);
                }
            }
        }
        return sInstance;
    }


    public static void destory() {
        if (mIWXAPI != null) {
            mIWXAPI.detach();
            mIWXAPI = null;
        }

        if (sInstance != null)
            sInstance = null;
    }

    public byte[] getThumbBitmapByteArray(Bitmap bitmap) {
        // Scales to exactly 90 by 90 whatever the aspect ratio; the caller's bitmap is left
        // unrecycled and only a distinct scaled copy is recycled.
        return getThumbBitmapByteArray(bitmap, THUMB_SIZE, THUMB_SIZE, false);
    }

    public void registerApp(String appId) {
        mIWXAPI.registerApp(appId);
    }

    public void handleRespIntent(Intent intent, IWXAPIEventHandler iwxapiEventHandler) {
        if (intent != null && iwxapiEventHandler != null && mIWXAPI != null) {
            mIWXAPI.handleIntent(intent, iwxapiEventHandler);
        }
    }


    public boolean isWXAppInstalled() {
        return mIWXAPI.isWXAppInstalled();
    }


    public String appendSinaNewsWM(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                String decodeUrl = URLDecoder.decode(url, "UTF-8");
                // The ? test uses the decoded text but the suffix goes on the original, so a/b%3Fx
                // becomes a/b%3Fx&wm=3200.
                url = decodeUrl.contains("?") ? url + "&wm=3200" : url + "?wm=3200";
            } catch (UnsupportedEncodingException e) {
                // On this branch url is returned unchanged, without wm.
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                // decode throws on malformed escapes, so the raw string is tested instead: a%zz
                // becomes a%zz?wm=3200.
                url = url.contains("?") ? url + "&wm=3200" : url + "?wm=3200";
            }
        }
        return url;
    }


    public boolean sendReq(SendMessageToWX.Req req) {
        return mIWXAPI.sendReq(req);
    }


    private static byte[] getThumbBitmapByteArray(Bitmap bitmap, int maxDimensionWidth, int maxDimensionHeight, boolean needRecycle) {
        byte[] content = null;
        // Null bitmap or a non-positive size yields null instead of bytes.
        if (bitmap != null && maxDimensionWidth > 0 && maxDimensionHeight > 0) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, maxDimensionWidth, maxDimensionHeight, true);
            // The source is recycled only when a distinct scaled copy exists, since it would
            // otherwise still be needed for compression.
            if (needRecycle && scaledBitmap != bitmap) {
                bitmap.recycle();
            }
            // the scaled bitmap may be the original one; only recycle it then if the caller allowed it
            content = bmpToByteArray(scaledBitmap, needRecycle || scaledBitmap != bitmap);

        }
        return content;
    }


    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect; recycling waits until compress has
        // read the pixels.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        // The bytes are copied out before close, which has no effect on a ByteArrayOutputStream.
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
