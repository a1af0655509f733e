/*
 * Detects Flyme by reading the ro.build.display.id system property through reflection on
 * android.os.SystemProperties and checking it for "flyme". Any reflection failure makes
 * getSystemProperty return null, which isMeizuFlymeOS treats the same as an empty value, so it
 * answers false.
 */
package com.sina.licaishicircle.sections.circledetail.utils;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 类描述:是否是魅族底层
 */
public class MEIZU {
    public static boolean isMeizuFlymeOS() {
        String meizuFlymeOSFlag = getSystemProperty("ro.build.display.id", "");
        if (TextUtils.isEmpty(meizuFlymeOSFlag)) {
            return false;
        }
        // The lower-cased check matches the word in any letter case, so "Flyme" is found.
        return meizuFlymeOSFlag.contains("flyme") || meizuFlymeOSFlag.toLowerCase().contains("flyme");
    }

    private static String getSystemProperty(String propName, String defaultValue) {
        String value = null;
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", new Class<?>[]{String.class, String.class});
            // get is a static method, so the receiver passed to invoke is ignored.
            value = (String) method.invoke(spClz, new Object[]{propName, defaultValue});
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e2) {
        } catch (IllegalAccessException e3) {
        } catch (IllegalArgumentException e4) {
        } catch (InvocationTargetException e5) {
        }
        return value;
    }
}
