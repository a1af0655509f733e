/*
 * One store module: a type string and its untyped content object.
 */
package com.sina.lcs.richstore.model;

public class RichStoreModel extends BaseModel {
    public String type; //模块类型
    public Object content;//模块类型对应的数据
}
