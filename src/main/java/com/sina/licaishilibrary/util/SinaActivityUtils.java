package com.sina.licaishilibrary.util;

/**
 * The base of the app's screen-opening helpers (ActivityUtils, MsgUtils).
 */
public class SinaActivityUtils {
}
