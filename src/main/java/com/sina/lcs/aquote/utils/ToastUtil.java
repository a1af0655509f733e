/*
 * Shows toasts through one lazily created shared instance. Each request is posted to the main
 * thread, and a single Toast is reused, so a new message replaces the one on screen. init must
 * store a context before the first toast is built.
 */
package com.sina.lcs.aquote.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Set by init and read when the first Toast is created; it is static, so it outlives any
     * single instance.
     */
    private static Context context;

    private static final String TAG = "ToastUtil";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ToastUtil mToastUtil = null;

    /**
     * Created on first display and then updated in place.
     */
    private Toast mToast = null;

    /**
     * Bound to the main looper, so showToast may be called from any thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Context context){
        ToastUtil.context=context;
    }

    public static ToastUtil getInstance() {
        if (mToastUtil == null) {
            synchronized (ToastUtil.class) {
                if (mToastUtil == null) {
                    mToastUtil = new ToastUtil();
                }
            }
        }
        return mToastUtil;
    }

    public void showToast(String tips) {
        showToast(tips, Toast.LENGTH_SHORT);
    }

    /**
     * Null or empty text is ignored, and the toast appears later on the main thread rather than
     * before this returns.
     */
    public void showToast(final String tips, final int duration) {
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null == mToast) {
                        mToast = Toast.makeText(context, tips, duration);
                        mToast.show();
                    } else {
                        mToast.setText(tips);
                        mToast.setDuration(duration);
                        mToast.show();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
