/*
 * Looks up a string by key through a chain of stores tried in order: system settings, app
 * SharedPreferences, an external-storage file, and finally a generator that hashes IMEI, Android
 * ID and serial. The constructor links each handler to the one before it as parent, and the parent
 * links forward to it as next. getInfoValue follows next links until a handler returns a non-empty
 * value, then follows parent links back and writes that value into every earlier store, so a
 * generated value ends up persisted. A single instance is created lazily through a holder class.
 */
package com.qihoo360.replugin.sdk.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.qihoo360.replugin.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;

public class InfoSavedHandler {
    /**
     * Head of the chain; the other handlers are reachable only through next links, which is why
     * the constructor can leave them in locals.
     */
    private AbsHandler mRootHandler;

    private InfoSavedHandler() {
        // Construction order fixes lookup order, because each handler's constructor registers it
        // as the next of the handler passed in.
        mRootHandler = new SettingsHandler();

        SharedPrefHandler sharedPrefHandler = new SharedPrefHandler(mRootHandler);

        SdCardHandler sdCardHandler = new SdCardHandler(sharedPrefHandler);

        GenerateHandler generateHandler = new GenerateHandler(sdCardHandler);
    }

    public static InfoSavedHandler getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * Example on API 23 and up with nothing stored: settings gives "", preferences give "", the
     * file store gives null, and the generator returns a hash, which is then written to the file
     * and to preferences (settings ignore writes there). On the next call preferences answer
     * first.
     */
    public String getInfoValue(Context context, String infoKey) {
        AbsHandler temp = mRootHandler;
        String savedVal = null;
        while (null != temp) {
            savedVal = temp.get(context, infoKey);
            if (TextUtils.isEmpty(savedVal)) {
                temp = temp.getNextHandler();
            } else {
                // Copies the found value back into every handler before the one that supplied it.
                saveInfoValue(context, infoKey, savedVal, temp);
                break;
            }
        }
        // Returns "" rather than null when every handler came up empty.
        return TextUtils.isEmpty(savedVal) ? "" : savedVal;
    }

    private void saveInfoValue(Context context, String infoKey, String infoVal, AbsHandler handler) {
        // Starts at the supplying handler's parent, so the store that answered is not rewritten;
        // the generator is the last handler, so its set is never reached from here.
        AbsHandler temp = handler.getParentHandler();
        while (null != temp) {
            temp.set(context, infoKey, infoVal);
            temp = temp.getParentHandler();
        }
    }

    private static class SingletonInstance {
        /**
         * Built on first access to the holder class; JVM class initialisation makes this single
         * creation thread-safe without locks.
         */
        private static final InfoSavedHandler INSTANCE = new InfoSavedHandler();
    }

    private interface IHandler {
        String get(Context context, String infoKey);

        void set(Context context, String infoKey, String infoVal);
    }

    /**
     * Non-static inner classes, so each handler needs the enclosing instance and is created only
     * in its constructor.
     */
    private abstract class AbsHandler implements IHandler {
        private AbsHandler mParentHandler;
        private AbsHandler mNextHandler;

        public AbsHandler() {

        }

        public AbsHandler(AbsHandler handler) {
            mParentHandler = handler;
            if (null != mParentHandler) {
                // Each handler holds one next link, so giving a parent a second child would
                // replace the first.
                mParentHandler.setNextHandler(this);
            }
        }

        public AbsHandler getParentHandler() {
            return mParentHandler;
        }

        public AbsHandler getNextHandler() {
            return mNextHandler;
        }

        public void setNextHandler(AbsHandler mNextHandler) {
            this.mNextHandler = mNextHandler;
        }
    }

    private class SettingsHandler extends AbsHandler {
        private SettingsHandler() {
            super();
        }

        @Override
        public String get(Context context, String infoKey) {
            // On API 23 and up this store reads as "" and ignores writes, so lookups pass straight
            // to preferences.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return "";
            }
            // A missing setting returns null, which getInfoValue treats the same as empty.
            return Settings.System.getString(context.getContentResolver(), infoKey);
        }

        @Override
        public void set(Context context, String infoKey, String infoVal) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            try {
                // Writing system settings can be refused without the needed permission; the
                // failure is swallowed and the chain continues.
                Settings.System.putString(context.getContentResolver(), infoKey, infoVal);
            } catch (Exception e) {
            }
        }
    }

    private class SharedPrefHandler extends AbsHandler {
        private static final String DEVICE_INFO_KEY = "jxv.r";

        public SharedPrefHandler(AbsHandler handler) {
            super(handler);
        }


        @Override
        public String get(Context context, String infoKey) {
            SharedPreferences sp = context.getSharedPreferences(DEVICE_INFO_KEY, Context.MODE_PRIVATE);

            return sp.getString(infoKey, "");
        }

        @Override
        public void set(Context context, String infoKey, String infoVal) {
            SharedPreferences sp = context.getSharedPreferences(DEVICE_INFO_KEY, Context.MODE_PRIVATE);
            // commit writes synchronously, so the value is on disk before getInfoValue returns.
            sp.edit().putString(infoKey, infoVal).commit();
        }
    }

    private class SdCardHandler extends AbsHandler {

        public SdCardHandler(AbsHandler handler) {
            super(handler);
        }

        @Override
        public String get(Context context, String infoKey) {
            // Always null, so lookups never stop here; this store is only ever written to.
            return null;
        }

        /**
         * 获取SdCard路径
         */
        private String getExternalStorageDirectory() {
            File path = Environment.getExternalStorageDirectory();
            return path.getAbsolutePath();
        }

        @Override
        public void set(Context context, String infoKey, String infoVal) {
            String path = getExternalStorageDirectory();

            // infoKey is not part of the file name, so every key writes the same file and the last
            // value wins.
            File f = new File(path, ".thumb_d_cache");
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(f);
                // Bytes use the platform default charset; the file is overwritten, not appended,
                // and any failure is ignored.
                fileOutputStream.write(infoVal.getBytes());
            } catch (Exception e) {

            } finally {
                IoUtils.close(fileOutputStream);
            }

        }
    }

    private class GenerateHandler extends AbsHandler {
        public GenerateHandler(AbsHandler handler) {
            super(handler);
        }

        /**
         * Ignores infoKey, so every key produces the same hash on a given device.
         */
        @Override
        public String get(Context context, String infoKey) {
            String infoVal = "";
            String deviceImei = DeviceUtils.getPhoneImei(context);
            String androidId = DeviceUtils.getAndroidId(context);
            String deviceSerial = DeviceUtils.getDeviceSerial();
            StringBuffer stringBuffer = new StringBuffer("");
            // Parts are joined without separators, and an empty part contributes nothing, so with
            // no IMEI the hash covers only the Android ID and serial.
            stringBuffer.append(deviceImei).append(androidId)
                    .append(deviceSerial);
            infoVal = MD5Util.getMD5code(stringBuffer.toString());
            return infoVal;
        }

        @Override
        public void set(Context context, String infoKey, String infoVal) {
        }
    }
}
