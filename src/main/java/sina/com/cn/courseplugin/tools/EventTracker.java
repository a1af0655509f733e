/*
 * Holds the event-name strings used for course tracking, and forwards each tracked event with its
 * optional parameter map to the host callback held by the CoursePlugin singleton.
 */
package sina.com.cn.courseplugin.tools;

import java.util.Map;

import sina.com.cn.courseplugin.CoursePlugin;

public class EventTracker {
    //直播间播放按钮
     public static String liveRoomPlayEvent = "click_liveroom_play";
     //登录
     public static String courseLoginEvent = "click_course_login";
     //课程试听
     public static String courseTestEvent = "click_course_test";
     //课程详情
     public static String courseDetailEvent = "click_course_xq";
    //课程列表
    public static String courseItemEvent = "click_course_item";

    //课程埋点
    public static void trackEvent(String event,Map<String,Object> params){
        // Needs the plugin singleton to return a host callback. params may be null, which is what
        // the one-argument overload passes.
        CoursePlugin.getInstance().getHostCallback().action(event, params);
    }
    public static void trackEvent(String event){
        trackEvent(event,null);
    }
}
