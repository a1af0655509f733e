// Stand-in for GalleryFinal 1.4's ImageLoader (cn.finalteam.galleryfinal): how the picker shows a photo from its path.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height);

    void clearMemoryCache();
}
