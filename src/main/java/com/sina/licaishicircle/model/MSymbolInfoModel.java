package com.sina.licaishicircle.model;

/**
 * The stock a circle is about, as the circle list gives it ("symbol_info"). No screen reads its
 * fields yet.
 */
public class MSymbolInfoModel extends MBaseModel {
}
