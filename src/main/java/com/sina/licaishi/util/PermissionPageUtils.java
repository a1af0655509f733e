/*
 * Prompts the user to turn on push notifications when the app's notifications are disabled.
 * checkPermission asks NotificationManagerCompat whether notifications are enabled and shows a
 * two-button dialog only if they are not. Both buttons log a statistics event and record the
 * current time against TYPE_PUSH through the common module protocol, and the positive button also
 * opens a settings screen via gotoSettingPage. gotoSettingPage tries two vendor security apps by
 * package name before falling back to system settings intents.
 */
package com.sina.licaishi.util;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;

import com.android.uilib.widget.MaterialDialog;
import com.tortatec.SensorStatisticEvent;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PermissionPageUtils {
    /**
     * Names of the hidden AppOpsManager method and constant that isNotificationEnabled looks up by
     * reflection.
     */
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    private static void gotoSettingPage(Context context) {
        try {
            // Each vendor app is launched only if its package has a launch intent on this device;
            // the first one found is started and the method returns.
            Intent localIntent = context.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
            if (localIntent != null) {
                context.startActivity(localIntent);
                return;
            }
            localIntent = context.getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
            if (localIntent != null) {
                context.startActivity(localIntent);
                return;
            }
            localIntent = new Intent();
            // Targets the system app-details screen for this package through a package: URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + context.getPackageName());
                localIntent.setData(uri);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                localIntent.putExtra("app_package", context.getPackageName());
                localIntent.putExtra("app_uid", context.getApplicationInfo().uid);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localIntent.setAction(Intent.ACTION_VIEW);
                localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
            }
            context.startActivity(localIntent);
        } catch (Exception e) {
            // Any failure to resolve or start an activity is printed and swallowed, so the dialog
            // still dismisses normally afterwards.
            e.printStackTrace();
        }
    }

    public static void  checkPermission(Context mContext){
        // Returns without showing anything when notifications are already enabled, so an opted-in
        // user is not prompted.
        boolean isNotification=isNotification(mContext);
        if(isNotification){
            return;
        }
        showPermissionDialog(mContext);
    }

    public static boolean isNotification(Context context){
        // areNotificationsEnabled reports the app-level setting, not individual channels.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();
    }

    private static void showPermissionDialog(final Context mContext){
        final MaterialDialog mMaterialDialog = new MaterialDialog(mContext);
        mMaterialDialog.setTitle("开启推送");
        mMaterialDialog.setMessage("别错过老师动态，打开推送获取通知");
        mMaterialDialog.setNegativeButton("稍后再说", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorStatisticEvent.getInstance(ModuleProtocolUtils.getUID(mContext)).action("click_later");
                // Stores the current time in milliseconds against TYPE_PUSH, the same record that
                // the positive button writes.
                ModuleProtocolUtils.getCommonModuleProtocol(mContext).setUserChooseStockPermission(QuoteConstans.TYPE_PUSH,System.currentTimeMillis());
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog
                .setPositiveButton("前往开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorStatisticEvent.getInstance(ModuleProtocolUtils.getUID(mContext)).action("click_open");
                        // The settings page is opened before the timestamp is stored and the
                        // dialog dismissed; failures inside gotoSettingPage do not stop those
                        // steps.
                        gotoSettingPage(mContext);
                        ModuleProtocolUtils.getCommonModuleProtocol(mContext).setUserChooseStockPermission(QuoteConstans.TYPE_PUSH,System.currentTimeMillis());
                        mMaterialDialog.dismiss();
                    }
                });
        mMaterialDialog.show();
    }


    @SuppressLint("NewApi")
    private static boolean isNotificationEnabled(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // The field is static, so the argument to get is ignored; the returned op code is
            // passed to checkOpNoThrow together with the uid and the package name.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; any reflection failure falls through to false.
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }



}
