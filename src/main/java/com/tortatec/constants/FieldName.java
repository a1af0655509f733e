package com.tortatec.constants;

/**
 * Description：自定义字段名定义接口
 */

public interface FieldName {
}
