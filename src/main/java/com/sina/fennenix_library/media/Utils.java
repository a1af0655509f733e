package com.sina.fennenix_library.media;

import android.content.Context;

import java.io.File;

/** Where the media players keep what they cache. */
public class Utils {

    /** The folder, under the app's own cache, that the audio and video proxy caches into. */
    public static File getVideoCacheDir(Context context) {
        return new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "video-cache");
    }
}
