/*
 * App-wide settings built on AppConfig: integer codes for six content kinds, one shared static
 * flag, and a single image-loading option set for avatars. The avatar options show a default
 * avatar while loading, for an empty URI and on failure. They cache images in memory and on disk.
 */
package com.sina.licaishicircle.constants;

import android.graphics.Color;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sina.licaishicircle.R;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.ColorBitmapDisplayer;

public class Constants extends AppConfig{

      public static final String BASE_URL = "";

    /**
     * Each code from 1 to 6 is a distinct int, so callers can switch on it; renumbering one
     * changes the meaning of any code already stored or compared.
     */
    public static final int TYPE_PKG = 1;
    public static final int TYPE_VIEWPOINT = 2;
    public static final int TYPE_PLAN = 3;
    public static final int TYPE_ASK = 4;
    public static final int TYPE_NOTICE = 5;
    public static final int TYPE_GROUP_INTRODUCE = 6;

    /**
     * Static and not final, so this is process-wide state that any caller can change; it starts
     * false.
     */
    public static boolean isFromNotification = false;
    //头像
    public static DisplayImageOptions lcs_circle_options_0c0c0 = new DisplayImageOptions.Builder()
            .displayer(new ColorBitmapDisplayer(Color.parseColor("#E6E6E6")))
            .showImageOnLoading(R.drawable.lcs_org_avatar_default)
            .showImageForEmptyUri(R.drawable.lcs_org_avatar_default)
            .showImageOnFail(R.drawable.lcs_org_avatar_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
}
