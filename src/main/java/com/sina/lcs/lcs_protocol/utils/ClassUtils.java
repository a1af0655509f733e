package com.sina.lcs.lcs_protocol.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dalvik.system.DexFile;

/**
 * Finds the classes of the app's own dex files that lie in a package.
 */
public class ClassUtils {

    /**
     * The names of all classes in the package (and the packages under it) that the app's apk and
     * its split apks hold; an empty set when none can be read.
     */
    public static Set<String> getFileNameByPackageName(Context context, String packageName) {
        Set<String> classNames = new HashSet<>();
        String prefix = packageName.endsWith(".") ? packageName : packageName + ".";
        for (String path : getSourcePaths(context)) {
            DexFile dexFile = null;
            try {
                dexFile = new DexFile(path);
                Enumeration<String> entries = dexFile.entries();
                while (entries.hasMoreElements()) {
                    String className = entries.nextElement();
                    if (className.startsWith(prefix)) {
                        classNames.add(className);
                    }
                }
            } catch (IOException e) {
                Log.e("ClassUtils", "can not read " + path, e);
            } finally {
                if (dexFile != null) {
                    try {
                        dexFile.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return classNames;
    }

    private static List<String> getSourcePaths(Context context) {
        List<String> paths = new ArrayList<>();
        ApplicationInfo info = context.getApplicationInfo();
        if (info.sourceDir != null) {
            paths.add(info.sourceDir);
        }
        if (info.splitSourceDirs != null) {
            for (String split : info.splitSourceDirs) {
                paths.add(split);
            }
        }
        return paths;
    }
}
