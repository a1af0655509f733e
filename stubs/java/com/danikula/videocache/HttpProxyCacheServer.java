// Stand-in for AndroidVideoCache (com.danikula.videocache.HttpProxyCacheServer), written from its callers.
// No local caching proxy is run: a proxy URL plays its source directly, and nothing is cached.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

public class HttpProxyCacheServer {

    private HttpProxyCacheServer() {
    }

    /**
     * The URL to play url through. Without a running proxy that is url itself.
     */
    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        /**
         * Where a proxy would keep its files; unused, as nothing is cached.
         */
        public Builder cacheDirectory(File file) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
