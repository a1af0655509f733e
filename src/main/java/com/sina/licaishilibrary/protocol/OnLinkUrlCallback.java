/*
 * Single-method callback receiving a View, accepted by CommonModuleProtocol.setURLClickEvent.
 */
package com.sina.licaishilibrary.protocol;

import android.view.View;

public interface OnLinkUrlCallback {
    void onLinkUrl(View link);
}
