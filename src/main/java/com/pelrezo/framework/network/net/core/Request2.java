package com.pelrezo.framework.network.net.core;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.net.cache.ObjectCacheUtil;
import com.pelrezo.framework.network.net.listener.ListenerList;
import com.pelrezo.framework.network.net.listener.RequestListener;
import com.pelrezo.framework.network.net.mapper.DataMapper;
import com.pelrezo.framework.network.volley.VolleyManager;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

/**
 * One request whose handling is shared out to accessories (RequestListeners, see ListenerList):
 * start() tells them it starts and sends it on VolleyManager's queue. When the answer comes, the
 * accessories see it first (a ParseAccessory turns the text into the response object, others check
 * it); if none of them took it over or failed it, the callback gets onSuccess, then the accessories
 * hear that the answer is handled and that the request is finished. A failed send, or an accessory
 * that dispatches a NetError, gives onFail and onRequestFailed instead, then finish.
 * <p>
 * With setCacheResult the text of each good answer is kept on disk under a key; when reading the
 * cache first is on, start() hands that kept answer over before the network one.
 */
public abstract class Request2<T> implements NetResponse<T> {

    private final Context mContext;

    protected String mUrl;

    /**
     * The parsed answer, set by the ParseAccessory.
     */
    public Object mResponseObject;

    private String mResponseString;

    private Object mTempObject;

    private Object mDataObject;

    private DataMapper.Mapper mMapper;

    private NetError mError;

    private RequestCallback<Request2<T>> mCallback;

    private final ListenerList<Request2<T>> mListenerList = new ListenerList<>();

    private int mRequestMethod = Request.Method.GET;

    private boolean mCacheResult;

    private boolean mReadCacheFirst;

    private String mCacheKey;

    private Request<String> mSending;

    private boolean mFailed;

    protected Request2(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Adds an accessory; they are called in ListenerList's priority order.
     */
    public <L> void installAccessory(RequestListener<L> accessory) {
        mListenerList.addByPriority(accessory);
    }

    public void setCallback(RequestCallback<Request2<T>> callback) {
        mCallback = callback;
    }

    public void request(RequestCallback<Request2<T>> callback) {
        setCallback(callback);
        start();
    }

    /**
     * 1 sends a POST with requestParams as its form; anything else a GET with them in the query.
     */
    public void setRequestMethod(int method) {
        mRequestMethod = method;
    }

    public <A> Request2<T> map(DataMapper.Mapper<A, T> mapper) {
        mMapper = mapper;
        return this;
    }

    /**
     * Keeps each good answer under the key made from the url; with readCacheFirst the kept answer
     * is handed over first at the next start.
     */
    public void setCacheResult(boolean readCacheFirst) {
        setCacheResult(readCacheFirst, ObjectCacheUtil.getCacheKey(mUrl));
    }

    public void setCacheResult(boolean readCacheFirst, String cacheKey) {
        mCacheResult = true;
        mReadCacheFirst = readCacheFirst;
        mCacheKey = cacheKey;
    }

    public void toggleCacheResult(boolean readCacheFirst) {
        mReadCacheFirst = readCacheFirst;
    }

    public Map<String, String> requestHeader() {
        return Collections.emptyMap();
    }

    public String requestUrl() {
        return mUrl;
    }

    public Map<String, String> requestParams() {
        return Collections.emptyMap();
    }

    public void start() {
        cancelSending();
        mFailed = false;
        mError = null;
        mListenerList.notifyRequestStart(this);

        if (mCacheResult && mReadCacheFirst) {
            Object kept = ObjectCacheUtil.readObject(mContext, mCacheKey);
            if (kept instanceof String) {
                handleAnswer((String) kept, false);
                mFailed = false;
                mError = null;
            }
        }

        final Map<String, String> params = requestParams();
        String url = requestUrl();
        final boolean post = mRequestMethod == Request.Method.POST;
        if (!post && params != null && !params.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            url = builder.toString();
        }
        final Map<String, String> headers = requestHeader();
        mSending = new StringRequest(post ? Request.Method.POST : Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mSending = null;
                        handleAnswer(response, true);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mSending = null;
                        fail(new NetError(NetworkErrorCode.NET_CONNECTION_ERROR.getDescription()));
                        mListenerList.notifyRequestFinish(Request2.this);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers == null ? Collections.<String, String>emptyMap() : headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return post ? params : null;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    return Response.success(new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8")),
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new VolleyError(e));
                }
            }
        };
        mSending.setTag(this);
        VolleyManager.getInstance().addRequest(mSending);
    }

    /**
     * Stops a request still on its way; its accessories hear that it was cancelled and no callback
     * follows. A request that already finished is left as it is.
     */
    public void cancel() {
        if (mSending != null) {
            cancelSending();
            mListenerList.notifyRequestCancelled(this);
        }
    }

    private void cancelSending() {
        if (mSending != null) {
            mSending.cancel();
            mSending = null;
        }
    }

    private void handleAnswer(String text, boolean fromNetwork) {
        mResponseString = text;
        mResponseObject = null;
        mTempObject = null;
        mDataObject = null;
        boolean consumed = mListenerList.notifyRequestResponse(this);
        if (mFailed) {
            mListenerList.notifyRequestFinish(this);
            return;
        }
        if (fromNetwork && mCacheResult) {
            ObjectCacheUtil.saveObject(mContext, text, mCacheKey);
        }
        if (!consumed && mCallback != null) {
            mCallback.onSuccess(this);
        }
        mListenerList.notifyResponseHandledFinished(this);
        mListenerList.notifyRequestFinish(this);
    }

    /**
     * Fails this request with the given error (see ErrorDispatcher).
     */
    void fail(NetError error) {
        mFailed = true;
        mError = error;
        if (mCallback != null) {
            mCallback.onFail(this);
        }
        mListenerList.notifyRequestFailed(this);
    }

    public NetError getError() {
        return mError;
    }

    public String getResponseString() {
        return mResponseString;
    }

    @Override
    public Object getResponseObject() {
        return mResponseObject;
    }

    public Object getmResponseObject() {
        return mResponseObject;
    }

    public void setResponseObject(Object responseObject) {
        mResponseObject = responseObject;
    }

    public Object getTempObject() {
        return mTempObject;
    }

    public void setTempObject(Object tempObject) {
        mTempObject = tempObject;
    }

    /**
     * The data of the answer: what the mapper made of it, or else what the accessories took out of
     * the parsed answer.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T getDataObject() {
        if (mMapper == null) {
            return (T) mTempObject;
        }
        if (mDataObject == null && mTempObject != null) {
            mDataObject = mMapper.map(new NetResponse<Object>() {
                @Override
                public Object getDataObject() {
                    return mTempObject;
                }

                @Override
                public Object getResponseObject() {
                    return mResponseObject;
                }
            });
        }
        return (T) mDataObject;
    }

    public interface RequestCallback<R> {
        void onSuccess(R request);

        void onFail(R request);
    }
}
