/*
 * Starts downloads that each show a system notification, keyed by title in a shared static map so
 * the same title is not started twice at once. downloadWithNotification posts a 0% notification,
 * records the title and hands the work to a five-thread pool. NotificationHandler runs on the
 * constructing thread's looper and reacts to messages by updating, cancelling or finishing that
 * notification and dropping the title from the map. Most fields are static, so the latest instance
 * supplies the manager, handler and context for all, and the constructor must run before any
 * download.
 */
package com.pelrezo.framework.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 以通知栏的方式下载
 */

public class NotificationDownloader {
    /**
     * Shared by all instances. At most five download tasks run at once and the rest wait in the
     * queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(5);
    static NotificationHandler pluginDownloader;
    private static NotificationManager notificationManager;
    private static Notification notification;
    private static Context appContext;
    private String currentTitle;
    static boolean downloading = false;
    /**
     * Maps title to percent. A key being present means that title is being downloaded, and it is
     * removed on error, completion or abort.
     */
    public static Map<String, Integer> progressByName = new HashMap<>();

    public NotificationDownloader(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looper.myLooper() is the constructing thread's looper, so messages are handled on that
        // thread. It is null on a thread without a looper.
        pluginDownloader = new NotificationHandler(Looper.myLooper(), context);
        appContext = context;
    }

    public void downloadWithNotification(String className, String title, String url) {
        currentTitle = title;
        // A repeated title returns here, but currentTitle has already been set to it.
        if (progressByName.containsKey(title)) {
            return;
        }
        // The current millis cast to int keeps the low 32 bits. The result is both the
        // notification id and the PendingIntent request code, and later messages address this
        // notification through arg1.
        int notifyID = (int) System.currentTimeMillis();

        Intent intent = new Intent();
        // Tapping the notification opens the activity named by className within the app's package.
        intent.setClassName(appContext, className);
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext,
                notifyID, intent, 0);

        notification = new NotificationCompat.Builder(appContext)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText("0%")
                .setTicker(title + "开始下载")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setSmallIcon(android.R.drawable.stat_sys_download).build();
        // The title is recorded before notify and execute, so a second call with the same title in
        // between is rejected.
        progressByName.put(title, 0);
        notificationManager.notify(notifyID, notification);
        execute(className, url, notifyID, title);
    }

    private void execute(final String className, final String url, final int notifyID, final String title) {
        currentTitle = title;
        executor.execute(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    class NotificationHandler extends Handler {
        private Context context;

        public NotificationHandler(Looper looper, Context context) {
            super(looper);
            this.context = context;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (null != msg) {
                // Message codes are 0 error, 2 finished, 3 progress and 4 aborted. The data bundle
                // carries "name" (the title key), and for codes 2 and 3 also "classname". arg1 is
                // the notification id, and obj is the error text or the saved file.
                switch (msg.what) {
                    case 0:
                        // 提示错误信息
                        Toast.makeText(context, msg.obj.toString(),
                                Toast.LENGTH_SHORT).show();
                        // Code 0 shows the text but leaves the notification in place. Only code 4
                        // also cancels it.
                        progressByName.remove(msg.getData().getString("name"));
                        break;
                    case 2:
                        Intent intent = new Intent();
                        intent.setClassName(context, msg.getData().getString("classname"));
                        PendingIntent pendingIntent = PendingIntent.getActivity(
                                context, msg.arg1, intent, 0);

                        // The finished notification shows 100%. Its ticker uses currentTitle, the
                        // most recently requested title, which may belong to a different download.
                        notification = new NotificationCompat.Builder(context)
                                .setAutoCancel(true)
                                .setContentTitle(msg.getData().getString("name"))
                                .setContentText("下载完成 " + "100%")
                                .setTicker(currentTitle + "开始下载")
                                .setWhen(System.currentTimeMillis())
                                .setContentIntent(pendingIntent)
                                .setSmallIcon(android.R.drawable.stat_sys_download)
                                .build();
                        // The finished notification is posted and then cancelled straight away.
                        // After that the installer is opened for the file in obj.
                        notificationManager.notify(msg.arg1, notification);
                        progressByName.remove(msg.getData().getString("name"));
                        notificationManager.cancel(msg.arg1);
                        installApk((File) msg.obj, context);
                        break;
                    case 3:
                        intent = new Intent();
                        intent.setClassName(context, msg.getData().getString("classname"));
                        pendingIntent = PendingIntent.getActivity(
                                context, msg.arg1, intent, 0);

                        // The percent shown is read from progressByName for this name, so the map
                        // must be updated before a code 3 message is sent. A name missing from the
                        // map prints as "null".
                        notification = new NotificationCompat.Builder(context)
                                .setAutoCancel(true)
                                .setContentTitle(msg.getData().getString("name"))
                                .setContentText("正在下载 " + progressByName.get(msg.getData().getString("name")) + "%")
                                .setTicker(currentTitle + "开始下载")
                                .setWhen(System.currentTimeMillis())
                                .setContentIntent(pendingIntent)
                                .setSmallIcon(android.R.drawable.stat_sys_download)
                                .build();
                        notificationManager.notify(msg.arg1, notification);
                        break;

                    case 4:
                        // 提示错误信息
                        Toast.makeText(context, msg.obj.toString(),
                                Toast.LENGTH_SHORT).show();
                        progressByName.remove(msg.getData().getString("name"));
                        notificationManager.cancel(msg.arg1);
                        break;
                }
            }
        }
    }


    // 安装下载后的apk文件
    private void installApk(File saveFile, Context context) {
        // Opens the package installer on the file through a file: URI. NEW_TASK is needed so the
        // activity can start from a non-activity context.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(saveFile),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }


}
