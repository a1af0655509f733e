/*
 * Thin wrappers over analytics SDKs. One call registers properties that SensorsDataAPI attaches to
 * every later event, one records the install event with its channel, and two forward custom events
 * to SensorStatisticEvent.
 */
package com.sina.licaishi.util;

import android.content.Context;

import com.tortatec.SensorStatisticEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sina.licaishi.LCSApp;

import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTrack {

    /**
     * 设置公共属性
     */
    public static void sensorEventInitPubParams() {
        // If a put fails, the properties added before it are still registered; registration is
        // skipped entirely when no shared instance exists.
        JSONObject properties = new JSONObject();

        try {
            properties.put("ABTest", LcsSharedPreferenceUtil.readABTestTag(LCSApp.getInstance()));
            properties.put("userID", UserUtil.getUId(LCSApp.getInstance()));
            properties.put("$utm_source",LCSApp.getInstance().getMarketChannel());
            properties.put("$utm_campaign",LCSApp.getInstance().getMarketChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (SensorsDataAPI.sharedInstance() != null)
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
    }

    /**
     * The same channel fills both source and campaign, FirstUseTime is the current time, and any
     * exception is logged and swallowed.
     */
    public static void setChannelSource(Context context,String  Channelsource){
        try {
            JSONObject properties = new JSONObject();
            properties.put("$utm_source",Channelsource);
            properties.put("$utm_campaign",Channelsource);
            properties.put("FirstUseTime",new Date());

            SensorsDataAPI.sharedInstance(context).trackInstallation("appInstall",properties);
        } catch (Exception e) {
          e.printStackTrace();
        }

    }


    public static void action(String event, Map<String, Object> eventMap){
        SensorStatisticEvent.getInstance().action(event,eventMap);
    }

    public static void action(String event){
        SensorStatisticEvent.getInstance().action(event);
    }




}
