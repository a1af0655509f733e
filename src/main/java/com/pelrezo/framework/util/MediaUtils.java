/*
 * Reads a media source's duration with MediaMetadataRetriever and returns it as whole seconds in a
 * string.
 */
package com.pelrezo.framework.util;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

/**
 * 音视频工具类
 */

public class MediaUtils {

    /**
     * 获取视频时长，单位秒
     *
     * @param url 本地或者网络视频地址
     */
    public static String getVideoDuration(String url) {
        String duration = "";
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(url);
            String durStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(durStr)) {
                // Milliseconds are integer-divided, so "125430" becomes "125".
                duration = duration + Long.parseLong(durStr) / 1000;
            } else {
                // Missing metadata is returned unchanged, empty or null.
                duration = durStr;
            }
        } finally {
            // Release runs even when setDataSource throws, and that exception still propagates.
            try {
                mmr.release();
            } catch (java.io.IOException e) {
                // released anyway; nothing is left to close
            }
        }

        return duration;
    }
}
