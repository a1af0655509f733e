/*
 * Declares an empty public class with no fields or methods.
 */
package com.sina.licaishicircle.sections.notice;

public class NoticePlaceholder {

}
