// Stand-in for the Weibo SDK 3.x share API's implementation of IWeiboShareAPI. No Weibo client can
// be reached here, so it answers as when Weibo is not installed: registration fails, the share API
// is unsupported, requests are not delivered and no response ever comes back.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

class WeiboShareAPIImpl implements IWeiboShareAPI {
    @Override
    public boolean registerApp() {
        return false;
    }

    @Override
    public boolean isWeiboAppSupportAPI() {
        return false;
    }

    @Override
    public boolean sendRequest(Activity activity, BaseRequest request) {
        return false;
    }

    @Override
    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
        return false;
    }
}
