// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.config.ConfigManager, written from its callers.
package com.android.thinkive.framework.config;

import android.content.Context;

import com.android.thinkive.framework.ThinkiveInitializer;

import java.io.InputStream;
import java.util.Properties;

/**
 * The framework's system settings (licence, key and certificate file names), read from the app's
 * asset thinkive_config.properties; a missing asset or key gives null.
 */
public class ConfigManager {

    static final String CONFIG_ASSET = "thinkive_config.properties";

    private static ConfigManager instance;
    private Properties properties;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public String getSystemConfigValue(String key) {
        if (properties == null) {
            properties = new Properties();
            Context context = ThinkiveInitializer.getInstance().getContext();
            if (context != null) {
                try {
                    InputStream stream = context.getAssets().open(CONFIG_ASSET);
                    properties.load(stream);
                    stream.close();
                } catch (Exception e) {
                    // no settings: every value stays null
                }
            }
        }
        return properties.getProperty(key);
    }
}
