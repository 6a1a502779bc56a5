package com.obvivio.basic;

/** IdRes2: the view ids that its callers name, standing in for R. */
public final class IdRes2 {
    public static final int app_bar = R.id.app_bar;
    public static final int fl_challenge_container = R.id.fl_challenge_container;
    public static final int iv_level = R.id.iv_level;
    public static final int iv_profile = R.id.iv_profile;
    public static final int iv_refresh = R.id.iv_refresh;
    public static final int layout_header = R.id.layout_header;
    public static final int layout_points = R.id.layout_points;
    public static final int layout_profile = R.id.layout_profile;
    public static final int layout_streak = R.id.layout_streak;
    public static final int pie_chart_level = R.id.pie_chart_level;
    public static final int tab_layout = R.id.tab_layout;
    public static final int toolbar = R.id.toolbar;
    public static final int tv_label = R.id.tv_label;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_next_time = R.id.tv_next_time;
    public static final int tv_value = R.id.tv_value;
    public static final int view_extras = R.id.view_extras;
    public static final int view_pager = R.id.view_pager;

    private IdRes2() {
    }
}
