// Stand-in for the broker account-opening SDK (Thinkive FXC, not served by any registry): com.jalvirex.fxc.mobile.account.tools.StorageUtils, written from its callers.
package com.jalvirex.fxc.mobile.account.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage roots pictures can be saved under: the shared external storage first, then the
 * app's own external files folder, then its internal files folder, so the list is never empty.
 */
public class StorageUtils {

    public static List<String> getStorageDirectories(Context context) {
        List<String> directories = new ArrayList<>();
        File shared = Environment.getExternalStorageDirectory();
        if (shared != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            directories.add(shared.getAbsolutePath());
        }
        File own = context.getExternalFilesDir(null);
        if (own != null) {
            directories.add(own.getAbsolutePath());
        }
        directories.add(context.getFilesDir().getAbsolutePath());
        return directories;
    }
}
