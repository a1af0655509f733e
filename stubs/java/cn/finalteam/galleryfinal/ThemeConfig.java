// Stand-in for GalleryFinal 1.4's ThemeConfig (cn.finalteam.galleryfinal): the picker's colour themes, by name.
package cn.finalteam.galleryfinal;

public class ThemeConfig {
    public static final ThemeConfig DEFAULT = new ThemeConfig(0xFF3F51B5);
    public static final ThemeConfig TEAL = new ThemeConfig(0xFF009688);

    private final int titleBarBgColor;

    private ThemeConfig(int titleBarBgColor) {
        this.titleBarBgColor = titleBarBgColor;
    }
}
