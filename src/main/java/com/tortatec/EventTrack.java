/*
 * Builds "NativeAppClick" analytics events and passes them to the SensorStatisticEvent singleton.
 * On the fluent path, add() stores pairs in a class-wide static map. track() then fills absent or
 * null fields with empty strings, sets the login, UID, paying and member fields from
 * SensorStatisticEvent, sends the map and clears it. The static action() builds a fresh map per
 * call and leaves the pending map untouched. Every caller shares the pending map, so each add()
 * sequence should end with track() before another begins.
 */
package com.tortatec;

import java.util.HashMap;
import java.util.Map;

public class EventTrack {

    /**
     * Holds the pairs pending between add() and track(); being static, every use of the singleton
     * reads and writes these same pairs.
     */
    private static Map<String, Object> map = new HashMap<String, Object>();

    public interface ACTION{
        String ACTION_NAME="NativeAppClick";

        String ELEMENT_CONTENT="element_content";
        String MESSAGE_TITLE="message_title";
        String LCS_NAME="lcs_name";
        String SYMBOL="symbol";
        String PAGE_TITLE="page_title";
        String SHARE_CHANNEL="share_channel";
        String IDFA="idfa";
        String POSITION="position";
        String IMEI="imei";
        String LOGIN="login";
        String PAYING_USER="paying_user";
        String MEMBER_USER="member_user";
        String UID="UID";
    }

    /**
     *
     * 单例实现方式一
     *
     */
    private EventTrack() {
    }

    /**
     * The holder class is initialized on the first call, so the instance is created lazily and
     * only once, under the JVM's class-initialization locking.
     */
    public static final EventTrack getInstance() {
        return EventTrack.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final EventTrack INSTANCE = new EventTrack();
    }





    public void track(){
        // With no element_content, nothing is sent and the pairs stay in the map, merging into the
        // next track() call.
        if(map!=null && map.containsKey(ACTION.ELEMENT_CONTENT)) {
            // A key mapped to null is treated like a missing key and replaced with "".
            if(!map.containsKey(ACTION.MESSAGE_TITLE) || map.get(ACTION.MESSAGE_TITLE)==null){
                map.put(ACTION.MESSAGE_TITLE,"");
            }

            if(!map.containsKey(ACTION.LCS_NAME) || map.get(ACTION.LCS_NAME)==null){
                map.put(ACTION.LCS_NAME,"");
            }

            if(!map.containsKey(ACTION.SYMBOL) || map.get(ACTION.SYMBOL)==null){
                map.put(ACTION.SYMBOL,"");
            }
            if(!map.containsKey(ACTION.PAGE_TITLE) || map.get(ACTION.PAGE_TITLE)==null){
                map.put(ACTION.PAGE_TITLE,"");
            }
            if(!map.containsKey(ACTION.SHARE_CHANNEL) || map.get(ACTION.SHARE_CHANNEL)==null){
                map.put(ACTION.SHARE_CHANNEL,"");
            }
            if(!map.containsKey(ACTION.IDFA) || map.get(ACTION.IDFA)==null){
                map.put(ACTION.IDFA,"");
            }
            if(!map.containsKey(ACTION.POSITION) || map.get(ACTION.POSITION)==null){
                map.put(ACTION.POSITION,"");
            }
            if(!map.containsKey(ACTION.IMEI) || map.get(ACTION.IMEI)==null){
                map.put(ACTION.IMEI,"");
            }

            // These four are always overwritten, so any value given for them through add() is
            // discarded.
            map.put(ACTION.LOGIN,SensorStatisticEvent.getInstance().getLogin());
            map.put(ACTION.UID,SensorStatisticEvent.getInstance().getUID());
            map.put(ACTION.PAYING_USER,SensorStatisticEvent.getInstance().getPaying_user());
            map.put(ACTION.MEMBER_USER,SensorStatisticEvent.getInstance().getMember_user());


            SensorStatisticEvent.getInstance().action(ACTION.ACTION_NAME,map);
            // Clearing lets the next add() sequence start empty; if action() throws, this is
            // skipped and the pairs remain.
            map.clear();
        }


    }

    /**
     * Returns this for chaining, e.g. getInstance().add(ACTION.ELEMENT_CONTENT,
     * "buy").add(ACTION.PAGE_TITLE, "Home").track().
     */
    public EventTrack add(String key,String value){
        map.put(key,value);
        return this;
    }



    /**
     * Every field is set, all empty except element_content and pageTitle, giving the same 13 keys
     * as a track() call where only element_content was added.
     */
    public static void action(String elementContent,String pageTitle){
        Map<String, Object> map = new HashMap<String, Object>();

        map.put(ACTION.ELEMENT_CONTENT, elementContent);
        map.put(ACTION.MESSAGE_TITLE, "");
        map.put(ACTION.PAGE_TITLE, pageTitle);
        map.put(ACTION.LCS_NAME, "");
        map.put(ACTION.SYMBOL, "");
        map.put(ACTION.SHARE_CHANNEL, "");
        map.put(ACTION.IDFA, "");
        map.put(ACTION.POSITION, "");
        map.put(ACTION.IMEI, "");
        map.put(ACTION.LOGIN, SensorStatisticEvent.getInstance().getLogin());
        map.put(ACTION.PAYING_USER, SensorStatisticEvent.getInstance().getPaying_user());
        map.put(ACTION.MEMBER_USER, SensorStatisticEvent.getInstance().getMember_user());
        map.put(ACTION.UID, SensorStatisticEvent.getInstance().getUID());

        SensorStatisticEvent.getInstance().action(ACTION.ACTION_NAME, map);
    }

}
