package com.sina.licaishi_tips_lib.api;

import android.content.Context;

import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

/**
 * Helpers of the tips module around the host's user state.
 */
public class CircleUtils {

    /**
     * True when the user is a guest: the host's login screen is opened and the caller stops.
     */
    public static boolean isToLogin(Context context) {
        return ModuleProtocolUtils.isToLogin(context);
    }
}
