/*
 * Persists chart settings in two private SharedPreferences files. String arrays are joined with a
 * separator in one, and int arrays are stored as Gson JSON in the other, under keys built from the
 * line type and a sub type.
 */
package com.sina.lcs.stock_chart.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.stock_chart.model.LineType;

import java.lang.reflect.Type;
import java.util.List;

@NBSInstrumented
public class PreferencesUtil {
    private static final String NAME_OF_PREFERENCE = "chart_module";
    private static final String INDEX_SETTING_PREFERENCE = "index_setting";
    public static final String KLINE_SUB_SORT = "kline_sub_sort_";
    public static final String KLINE_MAIN_SORT = "kline_main_sort_";

    private static final String SEPARATOR = "##";

    public static void saveStringArray(Context context, String key, String[] stringArray) {
        StringBuffer sb = new StringBuffer();
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // Each element is followed by the separator, so {"a", "b"} is stored as "a##b##". A null
        // or empty array writes nothing and keeps any earlier value, and apply writes
        // asynchronously.
        if (stringArray != null && stringArray.length > 0) {
            for (String str : stringArray) {
                sb.append(str).append(SEPARATOR);
            }

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, sb.toString());
            editor.apply();
        }
    }

    public static void saveStringArray(Context context, String key, List<String> list) {
        if (list != null && !list.isEmpty()) {
            String[] strings = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                strings[i] = list.get(i);
            }
            saveStringArray(context, key, strings);
        }
    }

    public static String[] getStringArray(Context context, String key) {
        String string = getSharedPreferences(context).getString(key, "");
        // String.split drops trailing empty strings, so "a##b##" reads back as {"a", "b"}. A
        // missing key yields a one-element array holding an empty string, and an element
        // containing the separator comes back split.
        return string.split(SEPARATOR);
    }


    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(NAME_OF_PREFERENCE, Context.MODE_PRIVATE);
    }

    public static void setIndexSetting(Context context, String market, LineType lineType, String subType,
                                       int[] intPara) {
        SharedPreferences sharedPreferences = getIndexSettingPreferences(context);
        String key = getIndexSettingKey(market, lineType, subType);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String value = gson.toJson(intPara);
        // commit writes synchronously, unlike the apply used for string arrays.
        editor.putString(key, value).commit();
    }

    private static SharedPreferences getIndexSettingPreferences(Context context) {
        return context.getSharedPreferences(INDEX_SETTING_PREFERENCE, Context.MODE_PRIVATE);
    }

    private static final String INDEX_SETTING_KEY_PATTERN = "%s:%s:%s";

    private static String getIndexSettingKey(String market, LineType lineType, String key) {
        // The key is ":" followed by the line type value, ":" and the sub type. Its first segment
        // is always empty, so the market argument never changes the key.
        return String.format(INDEX_SETTING_KEY_PATTERN, "", lineType.value, key);
    }

    public static int[] getIndexSetting(Context context, String market, LineType lineType, String subType) {
        SharedPreferences sharedPreferences = getIndexSettingPreferences(context);
        String key = getIndexSettingKey("", lineType, subType);
        // Returns null when nothing is stored under the key; otherwise Gson decodes the stored
        // JSON back to an int array.
        String string = sharedPreferences.getString(key, null);
        int[] result = null;
        if (string != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<int[]>() {
            }.getType();
            result = gson.fromJson(string, type);
        }
        return result;
    }


}
