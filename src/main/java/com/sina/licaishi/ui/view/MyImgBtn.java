/*
 * Declares an empty class with no fields or behaviour.
 */
package com.sina.licaishi.ui.view;

public class MyImgBtn {
}
