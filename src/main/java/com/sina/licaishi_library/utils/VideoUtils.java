/*
 * Resolves a playable URL for a video id, using a per-id cache in SharedPreferences before any
 * network request. getVideoUrl returns the cached URL while its stored expiry, in seconds, is
 * still ahead of the clock. Otherwise getUrlForHttp calls HttpVideoUrl, which requests the video
 * endpoint and unwraps the DataWrapper. On success it stores the URL and its Expires query value,
 * then reports through OnLoadListener. The static fields are shared by every caller in the
 * process.
 */
package com.sina.licaishi_library.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sina.lcs.playerlibrary.utils.SharedPreferencesUtils;
import com.sina.fennenix_discover.common.DiscoverUtils;
import com.sina.fennenix_library.model.VideoUrl;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.ResponseListener;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.RequestManager;

public class VideoUtils {
    public static long playTime;
    //视频名称
    public static String title = "";

    public static boolean isShareAttention = false;

    public static boolean isShareRecommend = false;

    public static boolean isShareHomeVideo = false;

    public static boolean isSharePageLive = false;

    public static boolean isShareNewsMoment = false;

    public static boolean isVideoPraiseClick = false;

    /**
     * @param videoId          视频Id
     * @param activity         上下文
     * @param mVideoUrlXLClick 注册回调
     */
    public static void getVideoUrl(String videoId, final Activity activity, final OnLoadListener mVideoUrlXLClick) {
        // Runs before every lookup, including the empty-id case.
        ModuleProtocolUtils.getCommonModuleProtocol(activity).closeLcsWindowManger();
        // An empty or null id reports success with an empty string and makes no request.
        if (TextUtils.isEmpty(videoId)) {
            mVideoUrlXLClick.onSuccess("");
            return;
        }
        // A one-element array so the anonymous callback in getUrlForHttp can write the result into
        // a final local.
        final String[] videoUrl = {""};
        // Cache keys are the id plus "_Url" and the id plus "_Time"; for id "abc" they are
        // "abc_Url" and "abc_Time".
        String mCacheUrl = (String) SharedPreferencesUtils.getParam(activity, videoId + "_Url", "");
        String mExpires = (String) SharedPreferencesUtils.getParam(activity, videoId + "_Time", "");
        if (!TextUtils.isEmpty(mCacheUrl) && !TextUtils.isEmpty(mExpires)) {
            long expires = Long.valueOf(mExpires);
            // Converts milliseconds to seconds to match the stored Expires value.
            long currentTime = System.currentTimeMillis() / 1000;
            // The cached URL is used only while its expiry is strictly later than now; otherwise a
            // fresh request replaces it.
            if (expires > currentTime) {
                videoUrl[0] = mCacheUrl;
                mVideoUrlXLClick.onSuccess(videoUrl[0]);
            } else {
                getUrlForHttp(videoId, activity, mVideoUrlXLClick, videoUrl);
            }
        } else {
            getUrlForHttp(videoId, activity, mVideoUrlXLClick, videoUrl);
        }
    }

    /**
     * 请求数据
     *
     * @param videoId
     * @param activity
     * @param mVideoUrlXLClick
     * @param videoUrl
     */
    private static void getUrlForHttp(final String videoId, final Activity activity, final OnLoadListener mVideoUrlXLClick, final String[] videoUrl) {
        HttpVideoUrl("VideoList", videoId, activity, new ResponseListener<VideoUrl>() {
            @Override
            public void onSuccess(VideoUrl data) {
                VideoUrl video = data;
                if (null != video) {
                    videoUrl[0] = video.url;
                    if (null != video.url) {
                        // The expiry is read from the URL text itself. For
                        // "...?Expires=12345&sig=x", splitting on "Expires=" leaves "12345&sig=x",
                        // and splitting that on "&" leaves "12345".
                        String[] spTimeOne = video.url.split("Expires=");
                        String[] spTimeTwo = null;
                        if (spTimeOne.length > 1 && null != spTimeOne[1]) {
                            spTimeTwo = spTimeOne[1].split("&");
                        } else {
                            // A URL without Expires stores an empty time, so the cache check at
                            // the next call fails and the URL is requested again.
                            spTimeTwo = new String[]{""};
                        }
                        // Caching happens only for a non-null URL. A null URL is still passed to
                        // onSuccess as null.
                        SharedPreferencesUtils.setParam(activity, videoId + "_Url", video.url);
                        SharedPreferencesUtils.setParam(activity, videoId + "_Time", spTimeTwo[0]);
                    }
                } else {
                    videoUrl[0] = "";
                }
                mVideoUrlXLClick.onSuccess(videoUrl[0]);
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                // The error code is dropped; only the message reaches onFail.
                videoUrl[0] = "";
                mVideoUrlXLClick.onFail(errorMessage);
            }
        });
    }

    /**
     * Builds the request from the module's video base URL plus the common parameters, type=2 and
     * the videoId. The tag is passed through to RequestManager with the request.
     */
    public static void HttpVideoUrl(final String tag, String videoId, Activity mActivity, final UIDataListener<VideoUrl> mBaseResponseListener) {
        Uri.Builder uriBuilder = DiscoverUtils.getCommonParams(Uri.parse(ModuleProtocolUtils.getVideoUrl(mActivity)).buildUpon(), mActivity);
        uriBuilder.appendQueryParameter("type", "2")
                .appendQueryParameter("videoId", videoId);
        RequestManager.getInstance().newRequestBuilder().headers(DiscoverUtils.getHeader(FrameworkApp.getInstance())).
                pathUrl(uriBuilder.toString()).
                fromJsonObject().
                mappingInto(new TypeToken<DataWrapper<VideoUrl>>() {
                }).request(tag, new RequestCallback<DataWrapper<VideoUrl>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VideoUrl> response) {
                // getData may be null; getUrlForHttp turns a null result into an empty string.
                VideoUrl video = response.getData();
                mBaseResponseListener.onSuccess(video);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                mBaseResponseListener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * onSuccess can receive an empty string when no URL is available; onFail receives the server
     * or network error message.
     */
    public interface OnLoadListener {
        void onSuccess(String url);

        void onFail(String str);
    }

}
