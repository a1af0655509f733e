package com.sina.lcs.lcs_quote_service.provider;

/**
 * Hands out the one FrequencySettings that the socket requests read their push frequencies from;
 * until someone tunes it, it holds its defaults.
 */
public class SettingsFactory {
    private static volatile FrequencySettings frequencySettings;

    public static FrequencySettings getFrequencySettings() {
        if (frequencySettings == null) {
            synchronized (SettingsFactory.class) {
                if (frequencySettings == null) {
                    frequencySettings = new FrequencySettings();
                }
            }
        }
        return frequencySettings;
    }
}
