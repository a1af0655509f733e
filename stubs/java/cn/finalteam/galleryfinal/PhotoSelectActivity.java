// Stand-in for GalleryFinal 1.4's PhotoSelectActivity (cn.finalteam.galleryfinal): asks the device's picker for one image, keeps a copy of it in the app's cache and hands it to GalleryFinal's callback.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class PhotoSelectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // This stub hands picking to the system's ACTION_GET_CONTENT chooser and returns a
            // copy kept in the cache, unlike GalleryFinal, whose activity shows the device's
            // photos in its own grid and returns their paths.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            GalleryFinal.picked(null, "没有选择图片");
        } else {
            File copy = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, read);
                }
                PhotoInfo photo = new PhotoInfo();
                photo.setPhotoPath(copy.getAbsolutePath());
                GalleryFinal.picked(Collections.singletonList(photo), null);
            } catch (Exception e) {
                GalleryFinal.picked(null, "图片读取失败");
            }
        }
        finish();
    }
}
