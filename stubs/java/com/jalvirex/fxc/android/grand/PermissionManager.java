// Stand-in for the broker account-opening SDK (Thinkive FXC, not served by any registry): com.jalvirex.fxc.android.grand.PermissionManager, written from its callers.
package com.jalvirex.fxc.android.grand;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks runtime permissions: all granted goes on at once; otherwise the missing ones are asked for
 * and the first of them is reported denied, so the step can be tried again once granted.
 */
public class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();
    static final int REQUEST_CODE = 0x7f01;

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void request(Activity activity, String[] permissions, PermissionCallback callback) {
        requestPermissions(activity, permissions, callback);
    }

    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                callback.onDenied(permission);
                return;
            }
        }
        callback.onGranted();
    }
}
