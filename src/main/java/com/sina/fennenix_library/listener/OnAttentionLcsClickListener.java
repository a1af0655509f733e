/*
 * Follows or unfollows the planner given by p_uid. After the login check, a single click sends opt
 * "add" or "del" to the userPlanner endpoint, depending on the attention flag. A non-null response
 * passes its msg to the subclass's attentionSuccess. An error shows its text as a toast. The
 * attention field is set only in the constructor, so every click on one instance sends the same
 * opt.
 */
package com.sina.fennenix_library.listener;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.fennenix.lcs_share.utils.ToastUtil;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.RequestManager;

/**
 * 关注理财师事件
 */
public abstract class OnAttentionLcsClickListener extends OnSingleClickListener {
    public static final int FROM_HOME_VIDEO_TAB = 0;

    private Activity activity;
    private String p_uid;
    private int attention;
    private int from;

    /**
     * @param activity
     * @param p_uid    理财师的p_uid
     * @param attention 是否关注 1：已关注， 0：无关注
     */
    public OnAttentionLcsClickListener(Activity activity, String p_uid, int attention,int from) {
        this.activity = activity;
        this.p_uid = p_uid;
        this.attention = attention;
        this.from  = from;
    }

    @Override
    public void onSingleClick(View v) {
        // Returns before any request when isToLogin reports true.
        if(ModuleProtocolUtils.isToLogin(activity))return;
        // 0 means not followed, so the click adds. Any other value, not only 1, sends "del".
        if (attention == 0) {
            doAtttentionNetWork(p_uid, "add", activity);
        } else {
            doAtttentionNetWork(p_uid, "del", activity);
        }
    }


    /**
     * Builds the URL from the base URL plus "userPlanner" and the common params. p_uid and opt are
     * appended only when getCommonParams returns a builder. The activity's simple class name is
     * the request tag.
     */
    public void doAtttentionNetWork(String p_uid, String opt, final Activity activity) {
        Uri.Builder buildUpon = Uri.parse(ModuleProtocolUtils.getBaseUrl(activity) + "userPlanner").buildUpon();
        buildUpon = ModuleProtocolUtils.getCommonParams(buildUpon,activity);
        if(buildUpon!=null) {
            buildUpon.appendQueryParameter("p_uid", p_uid);
            buildUpon.appendQueryParameter("opt", opt);
        }
        RequestManager.getInstance().newRequest()
                .headers(ModuleProtocolUtils.getHeader(FrameworkApp.getInstance()))
                .pathUrl(buildUpon.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<Object>>() {
                })
                .execute(activity.getClass().getSimpleName(), new RequestCallback<DataWrapper<Object>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<Object> objectDataWrapper) {

                        // A null wrapper ends the callback silently, with no attentionSuccess call
                        // and no toast.
                        if (objectDataWrapper != null) {
                            attentionSuccess(objectDataWrapper.msg);
                        }

                    }

                    @Override
                    public void onRequestError(int code, String errorMsg) {
                        ToastUtil.showMessage(activity, errorMsg);
                    }
                });
    }


    /**
     * Implemented by the subclass to react to a successful follow change; receives the response's
     * msg text.
     */
    public abstract void attentionSuccess(String msg);

}
