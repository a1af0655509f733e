/*
 * Started service that turns an incoming IM message into a single system notification. The caller
 * puts a serialized IMsgModel under the extra "msgmodel" into the start Intent. onStartCommand
 * passes it to createNewNotifition, which drops it when the model is null or the app's
 * isSendNotify flag is off. Otherwise it posts a notification whose tap sends a broadcast to
 * LcsProNotificationReceiver carrying a MsgModel of type 15. Because notify_id stays 1, each new
 * message replaces the previous notification instead of stacking.
 */
package com.sina.licaishi.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.broadcast.LcsProNotificationReceiver;
import com.sina.licaishi.model.IMsgModel;
import com.sina.licaishi.model.MsgModel;

public class IMService extends Service {
    private Intent intent;

    private PendingIntent pendIntent;
    private static NotificationManager notifyManager;
    private static Notification notification;
    private Context context = LCSApp.getInstance();
    private LCSApp app = LCSApp.getInstance();
    /**
     * Fixed at 1 and used both as the PendingIntent request code and as the notification ID.
     */
    private int notify_id = 1;
    /**
     * Type value set on the otherwise empty MsgModel that travels with the tap broadcast.
     */
    private static final int IM_TYPE = 15;
    /**
     * Vibration pattern: wait 1000 ms, then vibrate for 100 ms.
     */
    private long[] vibrate = {1000, 100};

    @Override
    public void onCreate() {

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With the default return value of super.onStartCommand, the system may restart the
        // service with a null Intent, so that case is skipped.
        if (intent != null) {
            createNewNotifition((IMsgModel) intent.getSerializableExtra("msgmodel"));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void createNewNotifition(IMsgModel msgModel) {
        if (msgModel == null) {
            return;
        }
        // App-wide switch: when it is off, messages are dropped silently and no notification is
        // built.
        if (!app.isSendNotify) {
            return;
        }
        StringBuilder display_body = new StringBuilder();

        display_body.append(msgModel.getBody());
        Intent intent = new Intent(context, LcsProNotificationReceiver.class);
        // The tap Intent carries only this type and the fixed title, not the message body, which
        // appears only in the notification text.
        MsgModel model = new MsgModel();
        model.setType(IM_TYPE);
        intent.putExtra("msgmodel", model);
        intent.putExtra("title", "专属客服");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras on each message.
        pendIntent = PendingIntent.getBroadcast(context, notify_id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        String title = context.getResources().getString(R.string.app_name);
        String ticker = display_body.toString();

        notification = new NotificationCompat.Builder(context)
                                              .setAutoCancel(true)
                                              .setContentTitle(title)
                                              .setContentText(display_body)
                                              .setTicker(ticker)
                                              .setWhen(System.currentTimeMillis())
                                              .setNumber(0)
                                              .setContentIntent(pendIntent)
                                              .setVibrate(vibrate)
                                              .setDefaults(Notification.DEFAULT_SOUND)
                                              .setSmallIcon(R.drawable.ic_launcher)
                                              .build();

        notifyManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notifyManager.notify(notify_id, notification);

    }

    /**
     * Static, so it fetches the manager from the application instance itself. cancelAll clears
     * every notification this app has posted, including those from NotificationProService.
     */
    public static void cancelNotify() {
        notifyManager = (NotificationManager) LCSApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notifyManager.cancelAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
