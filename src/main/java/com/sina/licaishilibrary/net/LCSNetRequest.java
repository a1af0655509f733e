/*
 * Request type for the module's backend that adds its own listeners on top of the framework
 * NetRequest. The constructor installs a parser for the response type, then LCSResponseAccessory
 * to unwrap DataWrapper results. For an Activity context it also installs a loading listener that
 * starts disabled. The swipe-refresh and empty-layout listeners are installed lazily, on first use
 * of their builder methods. requestUrl resolves relative paths against the module base url and
 * appends common query parameters, and requestHeader takes its headers from the module protocol.
 */
package com.sina.licaishilibrary.net;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishilibrary.protocol.CommonModuleProtocol;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.net.accessory.ParseAccessory;
import com.pelrezo.framework.network.net.core.NetRequest;
import com.pelrezo.framework.network.net.core.Request2;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;

public class LCSNetRequest<T> extends NetRequest<T> {

    private LCSEmptyLayoutAccessory mEmptyLayoutAccessory;

    private LCSSwipeRefreshAccessory mSwipeRefreshAccessory;

    private LCSLoadingAccessory mLoadingAccessory;

    /**
     * Builds the request and sends it straight away with the callback, then returns it so the
     * caller keeps a handle. The result is a raw LCSNetRequest, not LCSNetRequest<K>.
     */
    public static <K> LCSNetRequest getRequest(Context content, String url, Map<String, String> params, Type responseType, OnNetCallback<K> netCallback) {
        LCSNetRequest<K> request = new LCSNetRequest(content, url, params, responseType);
        request.request(netCallback);
        return request;
    }

    @Deprecated
    public static <K> LCSNetRequest getRequest(Context content, String url, Map<String, String> params, Type responseType, NetRequest.Callback<K> netCallback) {
        LCSNetRequest<K> request = new LCSNetRequest(content, url, params, responseType);
        request.request(netCallback);
        return request;
    }

    public LCSNetRequest(Context context, String url, Map<String, String> params, Type responseType) {
        super(context, url, params);
        // LCSResponseAccessory inspects mResponseObject as a DataWrapper, so it relies on this
        // parser having produced that object from the response type.
        installAccessory(new ParseAccessory(responseType));
        installAccessory(new LCSResponseAccessory<T>());

        if (getContext() instanceof Activity) {
            mLoadingAccessory = new LCSLoadingAccessory((Activity) getContext());
            // Loading starts disabled and a caller turns it on with showLoading(true). A
            // non-Activity context gets no loading listener at all, so showLoading does nothing
            // there.
            mLoadingAccessory.setShowLoading(false);
            installAccessory(mLoadingAccessory);
        }

    }

    public void request(OnNetCallback<T> callback) {
        // The double cast through the raw type adapts OnNetCallback, whose type argument is
        // LCSNetRequest<T>, to the framework's Request2<T> signature. The check is unchecked and
        // happens at compile time only.
        super.request((Request2.RequestCallback<Request2<T>>) (Request2.RequestCallback) callback);
    }

    @Override
    @Deprecated
    public void request(NetRequest.Callback<T> callback) {
        super.request((Request2.RequestCallback) callback);
    }

    @Override
    public Map<String, String> requestHeader() {
        return ModuleProtocolUtils.getHeader(getContext()).toMap();
    }

    @Override
    public String requestUrl() {
        // A null or empty url throws AssertionError. That is an Error, so a catch of Exception
        // will not stop it.
        if (TextUtils.isEmpty(mUrl)) {
            throw new AssertionError(" Request url can not be empty");
        }

        Uri.Builder builder;

        // relative urls are resolved against the module's base url
        if (mUrl.startsWith("http") || mUrl.startsWith("https")) {
            builder = Uri.parse(mUrl).buildUpon();
        } else {
            // The base url and mUrl are joined by plain string concatenation, so any separating
            // slash must come from one of them.
            builder = Uri.parse(ModuleProtocolUtils.getBaseUrl(getContext()) + mUrl).buildUpon();
        }

        CommonModuleProtocol commonModuleProtocol = ModuleProtocolUtils.getCommonModuleProtocol(getContext());

        // Without a common protocol the url is returned with no extra parameters.
        if (commonModuleProtocol == null) {
            return builder.toString();
        }

        // When the app source is 3 or 4, the common parameters are left off the url.
        if (!isOrg()){
            Map<String, String> commenParams = commonModuleProtocol.getCommenParams();

            if (commenParams == null) {
                return builder.toString();
            }
            Iterator<Map.Entry<String, String>> iterator = commenParams.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> tmp = iterator.next();
                // appendQueryParameter encodes each pair and adds it after any query already in
                // mUrl. A key that is already present gets a second copy rather than being
                // replaced.
                builder.appendQueryParameter(tmp.getKey(), tmp.getValue());
            }
        }
        return builder.toString();
    }

    private boolean isOrg() {
        return ModuleProtocolUtils.getAppSource(getContext()) ==3 || ModuleProtocolUtils.getAppSource(getContext())== 4;
    }

    public LCSNetRequest showLoading(boolean isShow) {
        if (mLoadingAccessory != null) {
            mLoadingAccessory.setShowLoading(isShow);
        }
        return this;
    }

    /**
     * Only one swipe listener is ever installed, and later calls just swap the layout. Setting the
     * refresh listener replaces any earlier one on that layout. A pull turns the dialog off, so
     * only the swipe spinner shows, then restarts this same request.
     */
    public LCSNetRequest setSwipeRefreshLayout(SwipeRefreshLayout refreshLayout) {

        if (mSwipeRefreshAccessory == null) {
            mSwipeRefreshAccessory = new LCSSwipeRefreshAccessory();
            installAccessory(mSwipeRefreshAccessory);
        }

        mSwipeRefreshAccessory.setSwipeRefreshLayout(refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showLoading(false);
                start();
            }
        });

        return this;
    }

    public LCSNetRequest showEmptyLayout() {
        return showEmptyLayout(null);
    }

    /**
     * emptyStemps is the reason text, and null gives the generic failure text. A click on the
     * reload view turns the dialog on and restarts this same request.
     */
    public LCSNetRequest showEmptyLayout(String emptyStemps) {
        if (mEmptyLayoutAccessory == null) {
            mEmptyLayoutAccessory = new LCSEmptyLayoutAccessory();
            installAccessory(mEmptyLayoutAccessory);
        }

        mEmptyLayoutAccessory.showEmptyLayout(emptyStemps, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit calls wrap the click body for event tracing; the inner braces
                // only form a plain block.
                NBSEventTraceEngine.onClickEventEnter(view, this);{
                    showLoading(true);
                    start();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return this;
    }

    @Override
    public Map<String,String> requestParams() {
        // Only delegates to the parent; the common query parameters are added in requestUrl
        // instead.
        return super.requestParams();
    }

    /**
     * Its type argument is LCSNetRequest<T>, so callback methods are typed against this class
     * rather than the base Request2.
     */
    public interface OnNetCallback<T> extends Request2.RequestCallback<LCSNetRequest<T>> {

    }

}
