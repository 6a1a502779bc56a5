package com.obvivio.basic;

/** Dimens: the dimension ids that its callers name, standing in for R. */
public final class Dimens {
    public static final int assistant_prompt_height = R.dimen.assistant_prompt_height;
    public static final int coach_tab_padding_bottom = R.dimen.coach_tab_padding_bottom;
    public static final int coach_tab_padding_top = R.dimen.coach_tab_padding_top;
    public static final int experts_scroll_offset = R.dimen.experts_scroll_offset;
    public static final int feedHeaderSpacing = R.dimen.feedHeaderSpacing;
    public static final int feedItemSpacing = R.dimen.feedItemSpacing;
    public static final int snackbar_drawable_padding = R.dimen.snackbar_drawable_padding;

    private Dimens() {
    }
}
