// Stand-in for the broker account-opening SDK (Thinkive FXC, not served by any registry): com.jalvirex.fxc.mobile.account.tools.CameraSizeMatcher, written from its callers.
package com.jalvirex.fxc.mobile.account.tools;

import android.content.Context;
import android.hardware.Camera;

import java.util.List;

/**
 * Picks the camera's picture and preview sizes: the largest one whose shape is closest to the
 * screen's (portrait screen against the camera's landscape sizes).
 */
public class CameraSizeMatcher {

    private final float screenRatio;

    public CameraSizeMatcher(Context context) {
        ScreenMetrics metrics = ScreenMetrics.getInstance(context);
        int longSide = Math.max(metrics.getHeightPixels(), metrics.getWidthPixels());
        int shortSide = Math.max(1, Math.min(metrics.getHeightPixels(), metrics.getWidthPixels()));
        screenRatio = (float) longSide / shortSide;
    }

    public Camera.Size getBestPictureSize(Camera camera) {
        return best(camera.getParameters().getSupportedPictureSizes(), camera.getParameters().getPictureSize());
    }

    public Camera.Size getBestPreviewSize(Camera camera) {
        return best(camera.getParameters().getSupportedPreviewSizes(), camera.getParameters().getPreviewSize());
    }

    private Camera.Size best(List<Camera.Size> sizes, Camera.Size fallback) {
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                float ratio = (float) Math.max(size.width, size.height) / Math.max(1, Math.min(size.width, size.height));
                float diff = Math.abs(ratio - screenRatio);
                if (best == null || diff < bestDiff - 0.01f
                        || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        return best != null ? best : fallback;
    }
}
