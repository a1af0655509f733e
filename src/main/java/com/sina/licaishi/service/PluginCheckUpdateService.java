/*
 * Service with no binding and no start handling. Its only logic, localInstall, copies the
 * "pluginapk" content into Download/plugins on external storage and then installs the named file
 * from that directory through PluginUtils.
 */
package com.sina.licaishi.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.PluginUtils;

import java.io.File;
import java.io.IOException;

public class PluginCheckUpdateService extends Service {

    public PluginCheckUpdateService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void localInstall(String fileName) {
        // The path is resolved under external storage. An IOException from the copy skips the
        // install and is only printed, so the plugin stays uninstalled.
        File pluginFile = new File(Environment.getExternalStorageDirectory(), "/Download/plugins");
        try {
            LcsUtil.doCopy(getBaseContext(), "pluginapk", pluginFile.getAbsolutePath());
            PluginUtils.getInstance().installPlugin(getBaseContext(), pluginFile.getAbsolutePath() + "/" + fileName, null, true);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
