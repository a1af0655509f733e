/*
 * Installs and updates a plugin bundle through BundleCore. At startup, initBundle starts the
 * framework. When the app's version key differs from the stored one, it purges hot patches and
 * installs the bundle packaged in the assets on a background thread; otherwise it runs what is
 * already installed. Later, update asks the server for the h5 version, and when that is higher,
 * updateH5 downloads the file and passes it to installBundle. Both paths share the
 * bundlecore_configs preferences file and the ctrip_android bundle key.
 */
package com.sina.licaishi.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.model.VersionModel;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.FileDownloader2;

import ctrip.android.bundle.framework.BundleException;
import ctrip.android.bundle.framework.Bundle;
import ctrip.android.bundle.framework.BundleCore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class DynamicApkUtils {

    /**
     * When a bundle is already registered under the key, it is updated in place at its existing
     * location, so installing twice with one key replaces content instead of adding a second
     * bundle; otherwise a new bundle is installed. A BundleException from either call reaches the
     * caller.
     */
    public static void installBundle(Context context, String localBundleKey, InputStream inputStream, int versionCode, int oldVersionCode) throws BundleException {
        Log.d("bundle", "install  ");
        Bundle bundle = BundleCore.getInstance().getBundle(localBundleKey);
        if(bundle != null) {
            BundleCore.getInstance().updateBundle(bundle.getLocation(), inputStream);
            return;
        }
        BundleCore.getInstance().installBundle(localBundleKey, inputStream);
    }

    public static void installBundle(Context context, String localBundleKey, String apkPath, int versionCode, int oldVersionCode) throws FileNotFoundException, BundleException {
       installBundle(context,localBundleKey,new FileInputStream(apkPath),versionCode,oldVersionCode);
    }

    /**
     * Joins versionCode and versionName with an underscore, so changing either value changes the
     * key; for example, versionCode 120 with versionName 3.2.0 gives 120_3.2.0. Throws
     * NameNotFoundException if the app's own package is not found.
     */
    private static String buildBundleKey(Context paramContext) throws PackageManager.NameNotFoundException {
        PackageInfo localPackageInfo = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 16384);
        return String.valueOf(localPackageInfo.versionCode) + "_" + localPackageInfo.versionName;
    }

    /**
     * osgi初始化，版本变化时在后台线程安装内置的 bundle
     */
    public static void initBundle(final Application paramApplication) {
        try {
            BundleCore.getInstance().init(paramApplication);
            BundleCore.getInstance().ConfigLogger(true, 1);
            Properties localProperties = new Properties();
            localProperties.put("ctrip.android.sample.welcome", "ctrip.android.sample.WelcomeActivity");
            // The default empty string can never equal a built key, because a built key always
            // contains an underscore, so a missing last_bundle_key always counts as new.
            SharedPreferences localSharedPreferences = paramApplication.getSharedPreferences("bundlecore_configs", Context.MODE_PRIVATE);
            String localString = localSharedPreferences.getString("last_bundle_key", "");
            boolean isNew = !TextUtils.equals(buildBundleKey(paramApplication), localString);
            if (isNew) {
                localProperties.put("osgi.init", "true");
                ctrip.android.bundle.hotpatch.HotPatchManager.getInstance().purge();
            }
            BundleCore.getInstance().startup(localProperties);
            // startup must come before any run call. With an unchanged key, the patches and
            // bundles already on disk run on the calling thread. With a new key, the asset bundle
            // is installed first on a worker thread, so the caller does not wait for the copy.
            if (!isNew) {
                ctrip.android.bundle.hotpatch.HotPatchManager.getInstance().run();
                BundleCore.getInstance().run();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A BundleException from the install is only logged and BundleCore
                            // still runs, while an IOException from opening the asset skips run
                            // entirely.
                            try {
                                InputStream inputStream = paramApplication.getAssets().open("resource.so");
                                BundleCore.getInstance().installBundle("ctrip_android", inputStream);
                            } catch (BundleException e) {
                                e.printStackTrace();
                            }
                            BundleCore.getInstance().run();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * versionH5 defaults to 2 when nothing is stored, and only a strictly higher server value
     * starts a download: server 5 against stored 3 updates, while 3 against 3 does nothing.
     * Request failures are ignored.
     */
    public static void update(final Context context) {
        CommenApi.getAppVersion(DynamicApkUtils.class.getSimpleName(), "h5", new RequestCallback<VersionModel>() {
            @Override
            public void onSuccess(VersionModel o) {
                int version_code = o.getVersion_code();
                SharedPreferences sharedPreferences1 = context.getSharedPreferences("bundlecore_configs", Context.MODE_PRIVATE);
                int versionH5 = sharedPreferences1.getInt("versionH5", 2);
                if (version_code > versionH5) {
                    updateH5(context, sharedPreferences1.edit(), version_code, versionH5, o.getUrl());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }



    /**
     * A null or empty URL does nothing. The caller's editor is committed only after a successful
     * install, so a failed download or install leaves versionH5 unchanged and the next update call
     * tries again.
     */
    private static void updateH5(final Context context, final SharedPreferences.Editor edit, final int versionCode, final int oldVersionCode, String apkurl) {
        if (!TextUtils.isEmpty(apkurl)) {
            FileDownloader2 fileDownloader = new FileDownloader2();
            final File dir = new File(context.getCacheDir(), "apk_dir");
            Log.d("tag","down apk start"+apkurl);
            fileDownloader.start(apkurl, dir.getAbsolutePath(), new FileDownloader2.DownloadListener() {
                @Override
                public void progress(Long progress, Long max, Long downSpeed) {

                }

                @Override
                public void success(final File file) {
                    // new Handler() binds to the Looper of the thread calling success, and the
                    // install runs there after a 1 ms delay, but only for an existing regular
                    // file.
                    if (file != null && file.exists() && file.isFile()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Uses the same ctrip_android key as initBundle, so this
                                    // updates the asset-installed bundle when one exists. Either
                                    // failure returns before the preferences are written.
                                    installBundle(context, "ctrip_android", file.getAbsolutePath(), versionCode, oldVersionCode);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    return;
                                } catch (Exception e) {
                                   e.printStackTrace();
                                   return;
                                }
                                edit.putInt("versionH5", versionCode);
                                edit.putString("h5Path", file.getAbsolutePath());
                                edit.commit();
                                Log.d("tag","down apk success");
                            }
                        }, 1);

                    }
                }

                @Override
                public void error(String msg) {

                }
            });

        }

    }


}
