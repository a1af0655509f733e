/*
 * Sends analytics events through the SensorStatisticEvent singleton under two fixed names,
 * NativeAppClick and share. The key/value overloads wrap one pair in a new HashMap, while the map
 * overloads pass the caller's map on as given. Unlike EventTrack, none of them adds default
 * fields.
 */
package com.tortatec;

import java.util.HashMap;
import java.util.Map;

public class VipSensorStatisticTrack {

    /**
     * Same string as EventTrack.ACTION.ACTION_NAME, so clicks sent from either class carry one
     * event name.
     */
    public static final String ACTION_NAME="NativeAppClick";
    public static final String ACTION_NAME_SHARE="share";

    public static void nativeAppClick(String key,Object value){
        Map<String,Object> map = new HashMap<String,Object>();
        map.put(key, value);
        SensorStatisticEvent.getInstance().action(ACTION_NAME, map);
    }


    public static void nativeAppClick(Map<String,Object> map){
        SensorStatisticEvent.getInstance().action(ACTION_NAME, map);
    }

    public static void share(Map<String,Object> map){
        SensorStatisticEvent.getInstance().action(ACTION_NAME_SHARE, map);
    }

    public static void share(String key,Object value){
        Map<String,Object> map = new HashMap<String,Object>();
        map.put(key, value);
        SensorStatisticEvent.getInstance().action(ACTION_NAME_SHARE, map);
    }
}
