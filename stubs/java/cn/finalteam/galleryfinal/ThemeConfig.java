// Stand-in for GalleryFinal 1.4's ThemeConfig (cn.finalteam.galleryfinal): the picker's colour themes, by name.
package cn.finalteam.galleryfinal;

public class ThemeConfig {
    public static final ThemeConfig TEAL = new ThemeConfig();
}
