// Stand-in for the Weibo SDK 3.x share API's WeiboShareSDK: the factory of the share API handle.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new WeiboShareAPIImpl();
    }
}
