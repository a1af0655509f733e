// Stand-in for the Weibo SDK 3.x share API's BaseMediaObject: the common fields of a media object
// put into a Weibo message.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class BaseMediaObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;

    public void setThumbImage(Bitmap bitmap) {
    }
}
