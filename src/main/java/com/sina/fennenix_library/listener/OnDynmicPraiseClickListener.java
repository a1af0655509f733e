/*
 * Click listener for praising a dynamic post. onClick wraps its work in NBS trace enter and exit
 * calls. It drops the click when ViewUtils.isFastClick returns false, and calls the subclass's
 * onSingleClick only when isToLogin returns false. getDynamicZan sends the post id to the
 * dynamicPraise endpoint. On success it runs praiseDynamicSuccess and, unless the shared
 * VideoUtils.isVideoPraiseClick flag is set, posts an LcsPraiseEvent. The flag is cleared after
 * each non-null response, so it suppresses at most one event.
 */
package com.sina.fennenix_library.listener;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.commonuilib.utils.ViewUtils;
import com.sina.fennenix_library.event.LcsPraiseEvent;
import com.sina.licaishi_library.utils.VideoUtils;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.RequestManager;
import com.pelrezo.framework.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 动态赞的操作
 */

@NBSInstrumented
public abstract class OnDynmicPraiseClickListener implements View.OnClickListener {
    private Activity activity;
    /**
     * Used as the request tag for every praise request sent from this class.
     */
    private String Tag = OnDynmicPraiseClickListener.class.getSimpleName();

    public OnDynmicPraiseClickListener(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Each return path calls onClickEventExit to match the enter call above, so this early
        // exit needs its own call.
        if (!ViewUtils.isFastClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // onSingleClick runs only when isToLogin returns false; either way the exit call below
        // still runs.
        if (!ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).isToLogin(activity)) {
            onSingleClick(v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public abstract void onSingleClick(View view);

    /**
     * Only did is sent. position and is_praise are copied unchanged into the success event.
     */
    public void getDynamicZan(final String did, final int position, final int is_praise) {

        Uri.Builder buildUpon = Uri.parse(ModuleProtocolUtils.getBaseUrl(activity) + "dynamicPraise").buildUpon();
        buildUpon = ModuleProtocolUtils.getCommonParams(buildUpon, activity);
        if (buildUpon != null) {
            buildUpon.appendQueryParameter("did", did);
        }

        RequestManager.getInstance().newRequest()
                .headers(ModuleProtocolUtils.getHeader(FrameworkApp.getInstance()))
                .pathUrl(buildUpon.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<Object>>() {
                })
                .execute(Tag, new RequestCallback<DataWrapper<Object>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<Object> objectDataWrapper) {
                        // Runs before the null check, so this hook fires even for a null wrapper,
                        // while the event needs a non-null one.
                        praiseDynamicSuccess();
                        if (objectDataWrapper != null) {
                            // Example: with isVideoPraiseClick true, no event is posted and the
                            // flag is reset to false, so the next successful praise posts
                            // normally.
                            if (!VideoUtils.isVideoPraiseClick)
                                EventBus.getDefault().post(LcsPraiseEvent.successPraiseEvent(position, is_praise));
                            VideoUtils.isVideoPraiseClick = false;
                        }

                    }

                    @Override
                    public void onRequestError(int code, String errorMsg) {

                        // Shows the server error text as a toast without checking it for empty.
                        ToastUtils.showToast(errorMsg);
                    }
                });
    }

    /**
     * 赞动态成功其他操作
     */
    public void praiseDynamicSuccess() {

    }


}
