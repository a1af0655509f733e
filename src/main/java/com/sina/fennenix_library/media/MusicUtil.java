/*
 * Lazily builds one HttpProxyCacheServer that caches media under Utils.getVideoCacheDir. init must
 * store a Context before the first getInstance, because the holder class creates the instance only
 * once.
 */
package com.sina.fennenix_library.media;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

public class MusicUtil {
    private HttpProxyCacheServer proxy;
    private static Context musicApp;

    public static void init(Context app) {
        musicApp = app;
    }

    private MusicUtil() {
        if (null == musicApp) {
            // Thrown during Hold's class initialization, so a call made before init leaves the
            // holder unusable for the rest of the process.
            throw new NullPointerException("please call MusicUtil.init() ");
        } else {

            proxy = newProxy();

        }

    }

    private static class Hold {
        public static MusicUtil INSTANCE = new MusicUtil();
    }

    public static MusicUtil getInstance() {
        return Hold.INSTANCE;
    }

    public HttpProxyCacheServer getProxy() {
        return proxy;
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer.Builder(musicApp)
                .cacheDirectory(Utils.getVideoCacheDir(musicApp))
                .build();
    }


}
