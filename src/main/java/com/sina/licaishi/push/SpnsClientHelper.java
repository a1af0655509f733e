/*
 * Process-wide holder for the SPNS listener and builder of the push registration URL. getInstance
 * lazily creates the single instance with double-checked locking, and the listener is kept only
 * through a WeakReference.
 */
package com.sina.licaishi.push;

import com.sina.push.spns.PushSystemMethod;

import java.lang.ref.WeakReference;

public class SpnsClientHelper {
    private static SpnsClientHelper sInstance = null;
    /**
     * Held weakly, so getSpnsMsgListener returns null once the listener has been
     * garbage-collected; setSpnsMsgListener must be called before getSpnsMsgListener.
     */
    private WeakReference<SinaSpnsMsgService.SinaSpnsMsgListener> mSinaSpnsMsgListener;

    private SpnsClientHelper() {

    }

    public static SpnsClientHelper getInstance() {
        if (sInstance == null) {
            synchronized (SpnsClientHelper.class) {
                if (sInstance == null) {
                    sInstance = new SpnsClientHelper();
                }
            }
        }
        return sInstance;
    }

    public void setSpnsMsgListener(SinaSpnsMsgService.SinaSpnsMsgListener listener) {
        mSinaSpnsMsgListener = new WeakReference<>(listener);
    }


    public SinaSpnsMsgService.SinaSpnsMsgListener getSpnsMsgListener() {
        return mSinaSpnsMsgListener.get();
    }

    /**
     * 获取push 服务的url
     * @param clientId 客户端com.spns认证id
     * @param imei 用户的imei号,这里用的设备id
     */
    public String getPushServiceUrl(String clientId, String imei){
        // Concatenates the parameters as given, without encoding: clientId "c1" and imei "d9" give
        // clientid=c1&device=android&deviceid=d9, then the fixed from and chwm, an empty oldchwm,
        // the fixed imei parameter, and finally uid=d9.
        String urlStr = "http://api.push.example/go/register.json?clientid="+clientId;
        String device = "&device=android";
        String deviceid = "&deviceid="+imei;
        String from = "&from=6041095012";
        String chwm = "&chwm=3022_0001";
        String oldchwm = "&oldchwm=";
        String deviceimei = "&imei=000000000000000";
        String uid = "&uid="+imei;
        return urlStr+device+deviceid+from+chwm+oldchwm+deviceimei+uid;
    }

    public void registerAidToPushService(PushSystemMethod pushSystemMethod, String aid){
    }

}
