/*
 * Generic entry with public fields, where data is an untyped Object that callers must cast before
 * use.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class MFindModel implements Serializable {
    public String type; //模块类型
    public Object data;//模块数据
    public int is_highlight;
    public String title;
    public String summary;

    public MFindModel() {

    }

    /**
     * Leaves is_highlight at 0.
     */
    public MFindModel(String type, String title, String summary, Object data) {
        this.type = type;
        this.title = title;
        this.summary = summary;
        this.data = data;
    }
}
