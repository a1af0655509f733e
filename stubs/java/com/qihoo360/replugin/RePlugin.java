// Stand-in for the RePlugin host library's RePlugin: the entry point for starting and loading
// plugins. No plugin is installed in this build, so plugin activities are not started and a plugin has
// no context; a plugin built into this APK (its package's R is here) loads its classes from the app's.
package com.qihoo360.replugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.replugin.model.PluginInfo;

public class RePlugin {
    /** Names a component by plugin name and class name. */
    public static ComponentName createComponentName(String pluginName, String className) {
        return new ComponentName(pluginName, className);
    }

    /** An intent aimed at the given class of the given plugin. */
    public static Intent createIntent(String pluginName, String className) {
        Intent intent = new Intent();
        intent.setComponent(createComponentName(pluginName, className));
        return intent;
    }

    /** Starts the plugin activity the intent names; no plugin is installed, so none is started. */
    public static boolean startActivity(Context context, Intent intent) {
        return false;
    }

    /** The plugin's context: none, as the plugin is not installed. */
    public static Context fetchContext(String pluginName) {
        return null;
    }

    /** The plugin's class loader: the app's own for a plugin built into this APK; else one with no classes. */
    public static ClassLoader fetchClassLoader(String pluginName) {
        ClassLoader app = RePlugin.class.getClassLoader();
        try {
            Class.forName(pluginName + ".R", false, app);
            return app;
        } catch (ClassNotFoundException e) {
            return new ClassLoader(null) {
            };
        }
    }

    /** Hooks a host class name to a plugin component; there is no plugin loader to hook. */
    public static void registerHookingClass(String source, ComponentName target, Class defClass) {
    }

    /** Installs the plugin apk at the path; there is no plugin host here, so nothing is installed (null). */
    public static PluginInfo install(String path) {
        return null;
    }
}
