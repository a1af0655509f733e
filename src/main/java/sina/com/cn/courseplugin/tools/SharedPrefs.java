/*
 * Saves and reads strings in one private SharedPreferences file, "SharedPrefsStrList". The most
 * recently used preferences and editor are kept in public static fields.
 */
package sina.com.cn.courseplugin.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    //存储
    public static void putString(Context context, String key, String value) {
        editor = context.getSharedPreferences("SharedPrefsStrList",Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously, so the caller waits until the value is stored.
        editor.commit();
    }

    //查询
    public static String getString(Context context, String key, String defaultValue) {
        prefs = context.getSharedPreferences("SharedPrefsStrList",Context.MODE_PRIVATE);
        // Returns defaultValue when the key has never been saved.
        return prefs.getString(key, defaultValue);
    }
}
