/*
 * Shared event-name string constants. As interface fields they are implicitly public, static and
 * final.
 */
package com.tortatec.constants;

/**
 * Description：神策的EventName定义
 */
public interface EventName {

    String APP_install = "APP安装";
    String APP_launch = "APP启动";
    String APP_exit = "APP退出";
    String APP_brower = "APP浏览页面";

    String share = "share";
    String NativeAppClick = "NativeAppClick";
}
