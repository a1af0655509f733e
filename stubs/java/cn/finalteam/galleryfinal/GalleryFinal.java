// Stand-in for GalleryFinal 1.4 (cn.finalteam.galleryfinal), the photo picker, which no registry here serves: it keeps the configuration the app gives it; nothing here opens the picker.
package cn.finalteam.galleryfinal;

public class GalleryFinal {
    private static CoreConfig coreConfig;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }
}
