package com.tortatec.constants;

/**
 * Description：神策的属性字段定义接口
 */
public interface EventProperty {
}
