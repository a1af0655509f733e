package com.sina.licaishilibrary.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The base of the app's screen-opening helpers (ActivityUtils, MsgUtils): opens a screen, with the
 * given extras.
 */
public class SinaActivityUtils {

    public static void toNextActivity(Context context, Class<?> activityClass) {
        toNextActivity(context, activityClass, null);
    }

    public static void toNextActivity(Context context, Class<?> activityClass, Bundle extras) {
        Intent intent = new Intent(context, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
