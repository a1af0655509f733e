package com.sina.licaishi.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;

import java.io.Serializable;
import java.util.Map;

/**
 * Opens the screens of the app's plugins (RePlugin) and installs plugin apks.
 */
public class PluginUtils {

    private static final PluginUtils instance = new PluginUtils();

    /** Told whether an install worked. */
    public interface OnInstallListener {
        void onInstalled(boolean installed);
    }

    public static PluginUtils getInstance() {
        return instance;
    }

    /** Starts the plugin activity the intent names (RePlugin.createIntent); false when it can't. */
    public boolean openActivity(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return RePlugin.startActivity(context, intent);
    }

    public boolean openActivity(Context context, String pluginName, String activityClassName) {
        return openActivity(context, RePlugin.createIntent(pluginName, activityClassName));
    }

    /** Opens the plugin activity with the params as its extras. */
    public boolean openActivity(Context context, Map<String, ?> params, String pluginName, String activityClassName) {
        Intent intent = RePlugin.createIntent(pluginName, activityClassName);
        if (params != null) {
            for (Map.Entry<String, ?> param : params.entrySet()) {
                if (param.getValue() instanceof Serializable) {
                    intent.putExtra(param.getKey(), (Serializable) param.getValue());
                } else if (param.getValue() != null) {
                    intent.putExtra(param.getKey(), String.valueOf(param.getValue()));
                }
            }
        }
        return openActivity(context, intent);
    }

    /** Installs the plugin apk at path; the listener (may be null) and, if asked, a toast tell how it went. */
    public boolean installPlugin(Context context, String path, OnInstallListener listener, boolean showToast) {
        PluginInfo info = RePlugin.install(path);
        boolean installed = info != null;
        if (listener != null) {
            listener.onInstalled(installed);
        }
        if (showToast) {
            Toast.makeText(context, installed ? "插件安装成功" : "插件安装失败", Toast.LENGTH_SHORT).show();
        }
        return installed;
    }
}
