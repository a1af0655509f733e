/*
 * String keys for quote settings; TYPE_PUSH tags the stored push-dialog choice time.
 */
package com.sina.licaishi.util;

public class QuoteConstans {

        public static String TYPE_CHOOSE="choose";
        public static String TYPE_TOT="hot";
        public static String TYPE_PUSH="push";
}
