package com.sina.licaishilibrary.protocol;

import android.content.Context;

import java.util.Map;

/**
 * Navigation from the library modules to screens of the host app: which screen is named by the
 * CircleEnum, its arguments come in the map.
 */
public interface CircleProtocol {
    void turn2Activity(Context context, CircleEnum circleEnum, Map msgMap);
}
