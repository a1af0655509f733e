// Stand-in for the broker account-opening SDK (Thinkive FXC, not served by any registry): com.jalvirex.fxc.android.grand.PermissionCallback, written from its callers.
package com.jalvirex.fxc.android.grand;

public interface PermissionCallback {
    void onGranted();

    void onDenied(String permission);
}
