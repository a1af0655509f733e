/*
 * Empty placeholder class with no fields or methods.
 */
package com.sina.licaishi.ui.fragment;

public class BuyFragment {
}
