// Stand-in for the Weibo SDK 3.x share API's BaseRequest: a request sent to the Weibo client.
package com.sina.weibo.sdk.api.share;

public class BaseRequest {
    public String transaction;
}
