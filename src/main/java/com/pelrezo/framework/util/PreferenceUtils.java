package com.pelrezo.framework.util;

/**
 * SPUtils under the name these callers use: the same store, put and get.
 */
public class PreferenceUtils extends SPUtils {
}
