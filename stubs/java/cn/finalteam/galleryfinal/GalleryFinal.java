// Stand-in for GalleryFinal 1.4 (cn.finalteam.galleryfinal), the photo picker, which no registry here serves: it keeps the configuration the app gives it, and openGallerySingle lets the user pick one photo with the device's own picker (PhotoSelectActivity).
package cn.finalteam.galleryfinal;

import android.content.Intent;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {
    private static CoreConfig coreConfig;
    private static int requestCode;
    private static OnHanlderResultCallback callback;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    /** Opens the picker for one photo; the callback hears the photo picked, or why there is none. */
    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        if (coreConfig == null) {
            callback.onHanlderFailure(requestCode, "GalleryFinal is not initialised");
            return;
        }
        GalleryFinal.requestCode = requestCode;
        GalleryFinal.callback = callback;
        coreConfig.getContext().startActivity(new Intent(coreConfig.getContext(), PhotoSelectActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** What the picker calls when it is done (photos null when none was picked). */
    static void picked(List<PhotoInfo> photos, String error) {
        OnHanlderResultCallback done = callback;
        callback = null;
        if (done == null) {
            return;
        }
        if (photos != null) {
            done.onHanlderSuccess(requestCode, photos);
        } else {
            done.onHanlderFailure(requestCode, error);
        }
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
