// Stand-in for the Weibo SDK 3.x share API's IWeiboHandler: holds the callback for share results.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse baseResponse);
    }
}
