// Stand-in for the broker account-opening SDK (Thinkive FXC, not served by any registry): com.jalvirex.fxc.mobile.account.base.PictureSaveCallback, written from its callers.
package com.jalvirex.fxc.mobile.account.base;

import android.hardware.Camera;

/**
 * Gets the JPEG bytes of a picture the camera took.
 */
public interface PictureSaveCallback {
    void onPictureSaved(byte[] data, Camera camera);
}
