// Stand-in for the Weibo SDK 3.x share API's TextObject: the text of a Weibo message.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
