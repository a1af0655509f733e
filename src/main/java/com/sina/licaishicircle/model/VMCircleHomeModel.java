/*
 * Pairs a type string with untyped content that callers cast according to type.
 */
package com.sina.licaishicircle.model;

public class VMCircleHomeModel extends MBaseModel {


    public String type;
    public Object content;

}
