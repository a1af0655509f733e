/*
 * Queues plugin or APK downloads by name on a five-thread pool and reports their outcome through a
 * handler on the constructing thread's looper. download records a 0% entry and, per name, whether
 * only the path is kept. PluginDownloadHandler later reads those maps to toast errors, forward
 * progress and completion to the listener, and open the installer when the path is not kept. The
 * maps and the handler are static and shared by every instance, while the listener and the
 * fallback flag belong to a single instance.
 */
package com.pelrezo.framework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PluginDownloader {

    private static ExecutorService executor = Executors.newFixedThreadPool(5);
    static PluginDownloadHandler handler;
    private static Context appContext;
    static boolean downloading = false;
    /**
     * The fallback used at completion when a name has no entry in pluginPathByName. It holds the
     * flag of this instance's last accepted download.
     */
    private boolean savePluginPath = true;
    /**
     * Maps name to whether only the plugin path is reported. The entry is removed when completion
     * is handled.
     */
    private static Map<String, Boolean> pluginPathByName = new HashMap<>();
    public static Map<String, Integer> progressByName = new HashMap<>();
    private DownloadListener listener;

    public PluginDownloader(Context context) {
        // The handler is an inner instance, so it reads the listener and savePluginPath of the
        // PluginDownloader that created it. A new instance replaces this shared handler for all
        // instances.
        handler = new PluginDownloadHandler(Looper.myLooper(), context);
        appContext = context;
    }

    public void download(String url, String name, String target_dir, boolean ifOnlyPluginPath) {
        // A name already in progress is ignored, along with its new URL, directory and flag.
        if (!progressByName.containsKey(name)) {
            progressByName.put(name, 0);
            savePluginPath = ifOnlyPluginPath;
            pluginPathByName.put(name, ifOnlyPluginPath);
            execute(url, target_dir, name, ifOnlyPluginPath);

        }
    }

    class PluginDownloadHandler extends Handler {
        private Context context;

        public PluginDownloadHandler(Looper looper, Context context) {
            super(looper);
            this.context = context;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            if (null != msg) {
                switch (msg.what) {
                    case 0:// 下载失败
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        if (!progressByName.isEmpty()) {
                            progressByName.remove(msg.getData().getString("name"));
                        }
                        break;
                    case 2:// 下载完成
                        // Because the entry is removed here, a second completion message for the
                        // same name falls back to savePluginPath.
                        Boolean onlyPath = pluginPathByName.remove(msg.getData().getString("name"));
                        boolean savePath = onlyPath != null ? onlyPath : savePluginPath;

                        if (!progressByName.isEmpty()) {
                            progressByName.remove(msg.getData().getString("name"));
                        }

                        if (null != listener) {
                            Bundle data = msg.getData();
                            // When the path is kept, the listener receives the "plugin_path"
                            // string. Otherwise it receives "" and the APK in obj is installed
                            // instead. The name is passed as the listener's version argument.
                            listener.onComplete(savePath ? data.getString("plugin_path") : "", data.getString("name"));
                        }

                        if (!savePath) {
                            installApk((File) msg.obj, context);
                        }
                        break;
                    case 3: // 正在下载
                        if (null != listener) {
                            // The name must still be in progressByName when a code 3 message
                            // arrives, because its Integer is unboxed to the int that onProgress
                            // takes.
                            listener.onProgress(progressByName.get(msg.getData().getString("name")));
                        }

                        break;
                    case 4:// 异常终止
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        if (!progressByName.isEmpty()) {
                            progressByName.remove(msg.getData().getString("name"));
                        }
                        if (null != listener) {
                            // Code 4 also notifies the listener, whereas code 0 only shows the
                            // toast.
                            listener.onFailed();
                        }
                        break;
                }
            }
        }
    }


    private void execute(final String url, final String target_dir, final String name, final boolean ifOnlyPluginPath) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    private void installApk(File saveFile, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(saveFile), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 下载进度的监听器
     */
    public interface DownloadListener {
        void onProgress(int percent);

        void onComplete(String apkPath, String version);

        void onFailed();
    }

    /**
     * Replaces this instance's single listener. Passing null turns the callbacks off, since every
     * call site checks for null.
     */
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }
}
