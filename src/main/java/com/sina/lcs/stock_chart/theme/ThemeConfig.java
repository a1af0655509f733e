/*
 * Builds and holds the colour, drawable and size values for the quotation chart screens, with one
 * complete set per Theme. A single static instance is created for WHITE when the class loads,
 * callers read that instance, and setThemeConfig swaps in a freshly built set. The outer Builder
 * builds Common first and hands it to five section builders, which copy its background and up, eq
 * and down colours, so Common must come before them. Colours are packed ARGB ints from
 * Color.parseColor, drawable fields hold resource ids, and width and size fields are plain numbers
 * whose unit is not fixed here.
 */
package com.sina.lcs.stock_chart.theme;

import android.graphics.Color;

import com.sina.lcs.quotation.R;

/**
 * All fields are public and mutable, so a caller's edit to a section lasts until the next
 * setThemeConfig call replaces the whole object.
 */
public class ThemeConfig {
    /**
     * Each section is filled only by ThemeConfig.Builder, so a ThemeConfig made with new
     * ThemeConfig() has every section null.
     */
    public Common common;
    public Kline kline;
    public LineType lineType;
    public IndexType indexType;
    public MarkerView markerView;
    public AVG avg;
    public IndexSetting indexSetting;
    public IndividualDetailConfig individualDetailConfig;

    /**
     * This is the set in use until setThemeConfig runs. A caller that keeps a reference to a
     * section instead of reading it through this field each time will keep the old colours after a
     * theme switch.
     */
    public static ThemeConfig themeConfig = new ThemeConfig.Builder(ThemeConfig.Theme.WHITE).build();

    /**
     * Replaces the shared reference instead of editing the old object, so any code still holding
     * the old ThemeConfig or one of its sections keeps the old values. A null theme makes the
     * section builders' switch statements throw NullPointerException.
     */
    static public void setThemeConfig(Theme theme) {
        themeConfig = new ThemeConfig.Builder(theme).build();
    }

    static class Builder {
        private Theme theme;

        public Builder(Theme theme) {
            this.theme = theme;
        }

        /**
         * Order matters here: Common has to exist before the Kline, LineType, IndexType,
         * MarkerView and AVG builders run, because they read common.background or the up, eq and
         * down colours while building. IndexSetting and IndividualDetailConfig take only the
         * theme.
         */
        public ThemeConfig build() {
            ThemeConfig themeConfig = new ThemeConfig();
            themeConfig.common = new Common.Builder(theme).build();
            themeConfig.kline = new Kline.Builder(theme, themeConfig.common).build();
            themeConfig.lineType = new LineType.Builder(theme, themeConfig.common).build();
            themeConfig.indexType = new IndexType.Builder(theme, themeConfig.common).build();
            themeConfig.markerView = new MarkerView.Builder(theme, themeConfig.common).build();
            themeConfig.avg = new AVG.Builder(theme, themeConfig.common).build();
            themeConfig.indexSetting = new IndexSetting.Builder(theme).build();
            themeConfig.individualDetailConfig = new IndividualDetailConfig.Builder(theme).build();
            return themeConfig;
        }
    }


    /**
     * Values shared across sections: page background, rise, flat and fall colours, and a few
     * drawable ids.
     */
    public static class Common {
        /**
         * Package-private, so code outside this package can reach Common only through a built
         * ThemeConfig.
         */
        static class Builder {
            private Theme theme;

            public Builder(Theme theme) {
                this.theme = theme;
            }

            /**
             * Each theme case sets all eleven fields. A theme value with no matching case would
             * leave every field at 0, which as a colour is fully transparent black.
             */
            public Common build() {
                Common default_common = new Common();
                switch (theme) {
                    case WHITE:
                        // parseColor accepts #RRGGBB or #AARRGGBB. Six-digit values get alpha ff,
                        // and eight-digit ones such as #fffafafa state the alpha themselves; a
                        // malformed string throws IllegalArgumentException.
                        default_common.gkp_zjlx_des = Color.parseColor("#2100FF");
                        default_common.k_line_type_tab_background = Color.parseColor("#fffafafa");
                        default_common.line_min_change_background = Color.parseColor("#ffffff");
                        default_common.line_min_change_text_color = Color.parseColor("#333333");
                        default_common.net_remind_background = Color.parseColor("#ffffff");
                        // Drawable fields hold resource ids from R, not colours; both themes use
                        // the same net remind image but different landscape drawables.
                        default_common.net_remind_image = R.drawable.lcs_quotation_net_remind_black;
                        default_common.to_landscape_drawable = R.drawable.lcs_quotation_img_to_landscape;
                        default_common.background = Color.parseColor("#ffffff");
                        // MarkerView copies up_color, eq_color and down_color, so changing them
                        // here also changes the marker's value colours.
                        default_common.up_color = Color.parseColor("#F11E1E");
                        default_common.eq_color = Color.parseColor("#29AF29");
                        default_common.down_color = Color.parseColor("#12b33a");
                        break;
                    case BLACK:
                        default_common.gkp_zjlx_des = Color.parseColor("#2100FF");
                        default_common.k_line_type_tab_background = Color.parseColor("#fffafafa");
                        default_common.line_min_change_text_color = Color.parseColor("#333333");
                        default_common.net_remind_background = Color.parseColor("#161616");
                        default_common.line_min_change_background = Color.parseColor("#ffffff");
                        default_common.net_remind_image = R.drawable.lcs_quotation_net_remind_black;
                        default_common.to_landscape_drawable = R.drawable.lcs_quotation_img_to_landscape_black;
                        default_common.background = Color.parseColor("#11151a");
                        default_common.up_color = Color.parseColor("#e02f30");
                        // Color.WHITE equals parseColor("#ffffff"), opaque white.
                        default_common.eq_color = Color.WHITE;
                        default_common.down_color = Color.parseColor("#00af50");
                        break;
                }
                return default_common;
            }
        }

        /**
         * Colour ints, except net_remind_image and to_landscape_drawable, which are drawable
         * resource ids.
         */
        public int gkp_zjlx_des;
        public int k_line_type_tab_background;
        public int line_min_change_background;
        public int line_min_change_text_color;
        public int net_remind_background;
        public int net_remind_image;
        public int to_landscape_drawable;
        public int background;
        public int up_color;
        public int eq_color;
        public int down_color;

    }

    /**
     * Colours for the candle chart: axes, grid, border, candle bodies by direction, and the
     * highlight line with its label.
     */
    public static class Kline {
        static class Builder {
            private Theme theme;
            private Common common;

            public Builder(Theme theme, Common common) {
                this.theme = theme;
                this.common = common;
            }

            /**
             * Reads common while building, so common must be non-null; ThemeConfig.Builder ensures
             * this by building Common first.
             */
            public Kline build() {
                Kline default_kline = new Kline();
                // The BLACK case is last, so leaving out its break is harmless now; any case added
                // after it needs a break before it, or BLACK will fall through into it.
                switch (theme) {
                    case WHITE:
                        // Copies Common's page background as it is at build time; later edits to
                        // Common do not reach this int.
                        default_kline.background = common.background;
                        default_kline.left_axis_label_color = Color.parseColor("#333333");
                        default_kline.bottom_axis_label_color = Color.parseColor("#B3B3B3");
                        default_kline.bottom_axis_line_color = Color.parseColor("#B3B3B3");
                        default_kline.grid_color = Color.parseColor("#B3B3B3");
                        default_kline.border_color = Color.parseColor("#B3B3B3");
                        default_kline.candle_increasing_color = Color.parseColor("#FF484A");
                        default_kline.candle_decreasing_color = Color.parseColor("#00A13E");
                        default_kline.candle_immobile_color = Color.parseColor("#999999");
                        default_kline.bottom_axis_background = Color.parseColor("#f5f7ff");
                        default_kline.high_light_color = Color.parseColor("#000000");
                        default_kline.high_light_label_color = Color.parseColor("#333333");
                        default_kline.high_light_label_bg_color = Color.parseColor("#F0F0F0");
                        break;
                    case BLACK:
                        default_kline.background = common.background;
                        default_kline.left_axis_label_color = Color.parseColor("#899198");
                        default_kline.bottom_axis_label_color = Color.parseColor("#666666");
                        default_kline.bottom_axis_line_color = Color.parseColor("#B3B3B3");
                        default_kline.grid_color = Color.parseColor("#2e3a46");
                        // border_color copies grid_color after grid_color is set; swapping these
                        // two assignments would leave border_color at 0.
                        default_kline.border_color = default_kline.grid_color;
                        // Color.RED and Color.GREEN are full-intensity platform constants, not the
                        // hex tones used by WHITE.
                        default_kline.candle_increasing_color = Color.RED;
                        default_kline.candle_decreasing_color = Color.GREEN;
                        default_kline.candle_immobile_color = Color.WHITE;
                        // bottom_axis_background has the same value in both themes.
                        default_kline.bottom_axis_background = Color.parseColor("#f5f7ff");
                        default_kline.high_light_color = Color.WHITE;
                        default_kline.high_light_label_color = Color.parseColor("#ffffff");
                        default_kline.high_light_label_bg_color = Color.parseColor("#ff3333");
                }
                return default_kline;
            }
        }

        public int background;

        public int left_axis_label_color;

        public int bottom_axis_label_color;
        public int bottom_axis_line_color;
        public int bottom_axis_background;
        public int grid_color;
        public int border_color;
        public int candle_increasing_color;
        public int candle_decreasing_color;
        public int candle_immobile_color;
        public int high_light_color;
        public int high_light_label_color;
        public int high_light_label_bg_color;
    }

    /**
     * Style values for a normal and a selected state: background, text and border colours, plus
     * border widths and a text size.
     */
    public static class LineType {
        static class Builder {
            private Theme theme;
            private Common common;

            public Builder(Theme theme, Common common) {
                this.theme = theme;
                this.common = common;
            }

            /**
             * The two themes differ only in text_color; both backgrounds come from Common. The
             * widths 1 and 2 and the text size 13 carry no unit here, so the code that reads them
             * decides the unit.
             */
            public LineType build() {
                LineType default_lineType = new LineType();
                switch (theme) {
                    case WHITE:
                        default_lineType.background = common.background;
                        default_lineType.selected_background = common.background;
                        default_lineType.text_color = Color.parseColor("#666666");
                        default_lineType.selected_text_color = Color.parseColor("#FF3333");
                        default_lineType.selected_border_color = Color.parseColor("#FF3333");
                        default_lineType.border_color = Color.parseColor("#ffdddddd");
                        default_lineType.border_width = 1;
                        default_lineType.selected_border_width = 2;
                        default_lineType.text_size = 13;
                        break;
                    case BLACK:
                        default_lineType.background = common.background;
                        default_lineType.selected_background = common.background;
                        default_lineType.text_color = Color.parseColor("#858c93");
                        default_lineType.selected_text_color = Color.parseColor("#FF3333");
                        default_lineType.selected_border_color = Color.parseColor("#FF3333");
                        default_lineType.border_color = Color.parseColor("#ffdddddd");
                        default_lineType.border_width = 1;
                        default_lineType.selected_border_width = 2;
                        default_lineType.text_size = 13;
                }
                return default_lineType;
            }
        }

        /**
         * border_width, selected_border_width and text_size are sizes; the rest are colour ints.
         */
        public int background;
        public int selected_background;
        public int text_color;
        public int selected_text_color;
        public int border_color;
        public int selected_border_color;
        public int border_width;
        public int selected_border_width;
        public int text_size;
    }

    /**
     * Same normal and selected shape as LineType, but its selected text field is
     * text_selected_color, its selected border is 3 wide, and it has no text size.
     */
    public static class IndexType {
        static class Builder {
            private Theme theme;
            private Common common;

            public Builder(Theme theme, Common common) {
                this.theme = theme;
                this.common = common;
            }

            public IndexType build() {
                IndexType default_indexType = new IndexType();
                switch (theme) {
                    case WHITE:
                        default_indexType.background = common.background;
                        default_indexType.selected_background = common.background;
                        default_indexType.text_color = Color.parseColor("#666666");
                        default_indexType.text_selected_color = Color.parseColor("#ff3333");
                        default_indexType.selected_border_color = Color.parseColor("#ff3333");
                        default_indexType.border_color = Color.parseColor("#ffdddddd");
                        default_indexType.selected_border_width = 3;
                        default_indexType.border_width = 1;
                        break;
                    case BLACK:
                        // Unlike the WHITE case, BLACK uses its own fixed background here instead
                        // of Common.background, so changing Common's black background does not
                        // change this section.
                        default_indexType.background = Color.parseColor("#1d2228");
                        default_indexType.selected_background = Color.parseColor("#1d2228");
                        default_indexType.text_color = Color.parseColor("#666666");
                        default_indexType.text_selected_color = Color.parseColor("#FF3333");
                        default_indexType.selected_border_color = Color.parseColor("#FF3333");
                        default_indexType.border_color = Color.parseColor("#ffdddddd");
                        default_indexType.selected_border_width = 3;
                        default_indexType.border_width = 1;
                }
                return default_indexType;
            }
        }

        public int background;
        public int selected_background;
        public int text_color;
        public int text_selected_color;
        public int border_color;
        public int selected_border_color;
        public int selected_border_width;
        public int border_width;
    }

    /**
     * Colours for the marker popup: frame, title, label, and value colours by direction.
     */
    public static class MarkerView {
        static class Builder {
            private Theme theme;
            private Common common;

            public Builder(Theme theme, Common common) {
                this.theme = theme;
                this.common = common;
            }

            public MarkerView build() {
                MarkerView default_markerView = new MarkerView();
                switch (theme) {
                    case WHITE:
                        // WHITE uses its own fixed background, while BLACK reuses
                        // Common.background.
                        default_markerView.background = Color.parseColor("#fafafa");
                        default_markerView.border_color = Color.parseColor("#B3B3B3");
                        default_markerView.title_color = Color.parseColor("#585d66");
                        default_markerView.label_color = Color.parseColor("#333333");
                        // These are int copies taken at build time, so editing Common's fields
                        // afterwards does not update them.
                        default_markerView.value_up_color = common.up_color;
                        default_markerView.value_eq_color = common.eq_color;
                        default_markerView.value_down_color = common.down_color;
                        break;
                    case BLACK:
                        default_markerView.background = common.background;
                        default_markerView.border_color = Color.parseColor("#B3B3B3");
                        default_markerView.title_color = Color.parseColor("#ffffff");
                        default_markerView.label_color = Color.parseColor("#333333");
                        default_markerView.value_up_color = common.up_color;
                        default_markerView.value_eq_color = common.eq_color;
                        default_markerView.value_down_color = common.down_color;
                }
                return default_markerView;
            }
        }

        public int background;
        public int border_color;
        public int title_color;
        public int label_color;
        public int value_up_color;
        public int value_eq_color;
        public int value_down_color;
    }

    /**
     * Colours for the second chart kind: axes with three left-label colours, grid, border,
     * highlight, and the volume, average, close and close-fill lines.
     */
    public static class AVG {
        static class Builder {
            private Theme theme;
            private Common common;

            public Builder(Theme theme, Common common) {
                this.theme = theme;
                this.common = common;
            }

            public AVG build() {
                AVG default_avg = new AVG();
                switch (theme) {
                    case WHITE:
                        default_avg.background = common.background;
                        default_avg.left_axis_label_color_up = Color.parseColor("#899198");
                        default_avg.left_axis_label_color = Color.parseColor("#1A1A1A");
                        default_avg.left_axis_label_color_below = Color.parseColor("#899198");
                        default_avg.bottom_axis_label_color = Color.parseColor("#333333");
                        default_avg.bottom_axis_background = Color.parseColor("#f5f7ff");
                        default_avg.bottom_axis_line_color = Color.parseColor("#B3B3B3");
                        default_avg.grid_color = Color.parseColor("#B3B3B3");
                        default_avg.border_color = Color.parseColor("#B3B3B3");
                        default_avg.high_light_color = Color.parseColor("#000000");
                        default_avg.high_light_label_color = Color.parseColor("#333333");
                        default_avg.high_light_label_bg_color = Color.parseColor("#F0F0F0");
                        default_avg.volume_line_color = Color.parseColor("#2987ee");
                        default_avg.avg_line_color = Color.parseColor("#ff8300");
                        default_avg.close_line_color = Color.parseColor("#2987ee");
                        // In this eight-digit value the leading byte is the alpha and is below ff,
                        // so the fill is only partly opaque; both themes use the same fill.
                        default_avg.close_line_fill_color = Color.parseColor("#9d34798f");
                        break;
                    case BLACK:
                        default_avg.background = common.background;
                        default_avg.left_axis_label_color_up = Color.parseColor("#899198");
                        default_avg.left_axis_label_color = Color.WHITE;
                        default_avg.left_axis_label_color_below = Color.parseColor("#899198");
                        default_avg.bottom_axis_label_color = Color.parseColor("#666666");
                        default_avg.bottom_axis_background = Color.parseColor("#f5f7ff");
                        default_avg.bottom_axis_line_color = Color.parseColor("#B3B3B3");
                        // grid_color and border_color copy bottom_axis_line_color, which must be
                        // assigned first or both become 0.
                        default_avg.grid_color = default_avg.bottom_axis_line_color;
                        default_avg.border_color = default_avg.bottom_axis_line_color;
                        default_avg.high_light_color = Color.WHITE;
                        default_avg.high_light_label_color = Color.parseColor("#ffffff");
                        default_avg.high_light_label_bg_color = Color.parseColor("#ff3333");
                        // Eight digits with alpha ff, so this is the same colour as the six-digit
                        // form.
                        default_avg.volume_line_color = Color.parseColor("#ff336699");
                        default_avg.avg_line_color = Color.parseColor("#93ac01");
                        default_avg.close_line_color = Color.parseColor("#ff6600");
                        default_avg.close_line_fill_color = Color.parseColor("#9d34798f");
                        break;
                }
                return default_avg;
            }
        }

        public int background;
        public int left_axis_label_color_up;
        public int left_axis_label_color;
        public int left_axis_label_color_below;
        public int bottom_axis_label_color;
        public int bottom_axis_background;
        public int bottom_axis_line_color;
        public int grid_color;
        public int border_color;
        public int high_light_color;
        public int high_light_label_color;
        public int high_light_label_bg_color;
        public int volume_line_color;
        public int avg_line_color;
        public int close_line_color;
        public int close_line_fill_color;

    }

    /**
     * Colours for the index settings panel (name row, reset, cancel and confirm buttons, setting
     * texts, seek bar line), plus a drawable id for the setting button; built from the theme
     * alone.
     */
    public static class IndexSetting {

        static class Builder {
            private Theme theme;

            public Builder(Theme theme) {
                this.theme = theme;
            }

            public IndexSetting build() {
                IndexSetting default_indexSetting = new IndexSetting();
                switch (theme) {
                    case WHITE:
                        default_indexSetting.index_name_background = Color.parseColor("#ffffff");
                        default_indexSetting.index_name_color = Color.parseColor("#585d66");
                        default_indexSetting.reset_btn_background = Color.parseColor("#AAAAAA");
                        default_indexSetting.reset_btn_color = Color.parseColor("#FFFFFF");
                        default_indexSetting.background = Color.parseColor("#F5F5F5");
                        default_indexSetting.setting_name_color = Color.parseColor("#C9C9C9");
                        default_indexSetting.setting_value_color = Color.parseColor("#666666");
                        default_indexSetting.cancel_btn_background = Color.parseColor("#AAAAAA");
                        default_indexSetting.cancel_btn_color = Color.parseColor("#FFFFFF");
                        default_indexSetting.confirm_btn_background = Color.parseColor("#AAAAAA");
                        default_indexSetting.confirm_btn_color = Color.parseColor("#2987EE");
                        default_indexSetting.seek_bar_line_color = Color.parseColor("#cccccc");
                        // btn_setting_enable is a drawable resource id, not a colour, and each
                        // theme has its own drawable.
                        default_indexSetting.btn_setting_enable = R.drawable.lcs_quotation_index_setting_white;
                        break;
                    case BLACK:
                        default_indexSetting.index_name_background = Color.parseColor("#2a2e36");
                        default_indexSetting.index_name_color = Color.parseColor("#c9c9c9");
                        default_indexSetting.reset_btn_background = Color.parseColor("#373c45");
                        default_indexSetting.reset_btn_color = Color.parseColor("#FFFFFF");
                        default_indexSetting.background = Color.parseColor("#2a2e36");
                        default_indexSetting.setting_name_color = Color.parseColor("#666666");
                        default_indexSetting.setting_value_color = Color.parseColor("#c9c9c9");
                        default_indexSetting.cancel_btn_background = Color.parseColor("#3c4045");
                        default_indexSetting.cancel_btn_color = Color.parseColor("#FFFFFF");
                        default_indexSetting.confirm_btn_background = Color.parseColor("#0b9328");
                        default_indexSetting.confirm_btn_color = Color.WHITE;
                        default_indexSetting.seek_bar_line_color = Color.GRAY;
                        default_indexSetting.btn_setting_enable = R.drawable.lcs_quotation_index_setting_black;
                        break;
                }
                return default_indexSetting;
            }
        }

        /**
         * All colour ints except btn_setting_enable, which is a drawable resource id.
         */
        public int index_name_background;
        public int index_name_color;
        public int reset_btn_background;
        public int reset_btn_color;
        public int background;
        public int setting_name_color;
        public int setting_value_color;
        public int cancel_btn_background;
        public int cancel_btn_color;
        public int confirm_btn_background;
        public int confirm_btn_color;
        public int seek_bar_line_color;
        public int btn_setting_enable;
    }


    /**
     * Colours and one text size for the detail view and its tabs, built from the theme alone.
     */
    public static class IndividualDetailConfig {


        static class Builder {
            private Theme theme;

            public Builder(Theme theme) {
                this.theme = theme;
            }

            public IndividualDetailConfig build() {
                IndividualDetailConfig individualDetailconfig = new IndividualDetailConfig();
                switch (theme) {
                    case WHITE:
                        individualDetailconfig.backgroundColor = Color.parseColor("#e6e6e6");
                        individualDetailconfig.textLabel = Color.parseColor("#333333");
                        // fiveOrderTextSize is 11 in WHITE and 14 in BLACK; no unit is fixed here.
                        individualDetailconfig.fiveOrderTextSize = 11;
                        individualDetailconfig.neutralColor = Color.parseColor("#e6e6e6");
                        individualDetailconfig.tabBackGroundNormal = Color.parseColor("#ffffff");
                        individualDetailconfig.tabBacgGroundChecked = Color.parseColor("#fffafafa");
                        individualDetailconfig.tabTextColorNormal = Color.parseColor("#333333");
                        individualDetailconfig.tabTextColorChecked = Color.parseColor("#ff3333");
                        break;
                    case BLACK:
                        // backgroundColor and neutralColor match across both themes; only the text
                        // and tab values change.
                        individualDetailconfig.backgroundColor = Color.parseColor("#e6e6e6");
                        individualDetailconfig.textLabel = Color.parseColor("#999999");
                        individualDetailconfig.fiveOrderTextSize = 14;
                        individualDetailconfig.neutralColor = Color.parseColor("#e6e6e6");
                        individualDetailconfig.tabBackGroundNormal = Color.parseColor("#11151a");
                        individualDetailconfig.tabBacgGroundChecked = Color.parseColor("#1d2228");
                        individualDetailconfig.tabTextColorNormal = Color.parseColor("#999999");
                        individualDetailconfig.tabTextColorChecked = Color.parseColor("#ff3333");
                        break;
                }
                return individualDetailconfig;
            }
        }

        /**
         * 背景色
         */
        public int backgroundColor;
        /**
         * 中性颜色
         */
        public int neutralColor;

        public int textLabel;
        /**
         * 五档盘口大小
         */
        public int fiveOrderTextSize;
        /**
         * tab 背景色
         */
        public int tabBackGroundNormal;
        /**
         * tab 选中时背景色色
         */
        public int tabBacgGroundChecked;
        /**
         * tab 正常时文字色
         */
        public int tabTextColorNormal;
        /**
         * tab 选中时文字色
         */
        public int tabTextColorChecked;
    }


    /**
     * Picks the branch that every section builder takes. All eight builders switch on it with one
     * case per constant, so a new constant needs a case in each of them, or that section's fields
     * stay 0.
     */
    public enum Theme {
        BLACK,//黑色主题
        WHITE//白色主题

    }

}
