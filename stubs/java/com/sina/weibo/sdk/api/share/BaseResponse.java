// Stand-in for the Weibo SDK 3.x share API's BaseResponse: the result the Weibo client sends back
// (errCode 0 success, 1 cancelled, 2 failed, as the callers read it).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}
