package com.obvivio.basic;

/** DrawableIds: the drawable ids that its callers name, standing in for R. */
public final class DrawableIds {
    public static final int ic_diary_tab_center = R.drawable.ic_diary_tab_center;
    public static final int ic_diary_tab_left = R.drawable.ic_diary_tab_left;
    public static final int ic_diary_tab_right = R.drawable.ic_diary_tab_right;

    private DrawableIds() {
    }
}
