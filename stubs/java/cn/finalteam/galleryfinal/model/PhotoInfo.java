// Stand-in for GalleryFinal 1.4's PhotoInfo (cn.finalteam.galleryfinal.model): a picked photo and its path.
package cn.finalteam.galleryfinal.model;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
