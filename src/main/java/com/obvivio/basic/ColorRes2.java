package com.obvivio.basic;

/** ColorRes2: the colour ids that its callers name, standing in for R. */
public final class ColorRes2 {
    public static final int bright_blue = R.color.bright_blue;
    public static final int coach_tab_accent = R.color.coach_tab_accent;
    public static final int dark_text_color = R.color.dark_text_color;
    public static final int day_text_highlight = R.color.day_text_highlight;
    public static final int expert_type_icon_tint = R.color.expert_type_icon_tint;
    public static final int hm_black = R.color.hm_black;
    public static final int hm_drop_shadow_gray = R.color.hm_drop_shadow_gray;
    public static final int hm_green_dark = R.color.hm_green_dark;
    public static final int hm_light_text_color = R.color.hm_light_text_color;
    public static final int hm_white = R.color.hm_white;
    public static final int info_icon_tint = R.color.info_icon_tint;
    public static final int level_default = R.color.level_default;
    public static final int notification_color = R.color.notification_color;
    public static final int picker_text = R.color.picker_text;
    public static final int tab_selected = R.color.tab_selected;
    public static final int tab_unselected = R.color.tab_unselected;
    public static final int theme_primary = R.color.theme_primary;
    public static final int theme_secondary = R.color.theme_secondary;
    public static final int theme_tertiary = R.color.theme_tertiary;
    public static final int white = R.color.white;

    private ColorRes2() {
    }
}
