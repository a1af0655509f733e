// Stand-in for the Weibo SDK 3.x share API's WeiboMultiMessage: text, picture and media of one share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
