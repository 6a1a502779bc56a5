package com.obvivio.basic;

/** DrawableRes2: the drawable ids that its callers name, standing in for R. */
public final class DrawableRes2 {
    public static final int food_placeholder = R.drawable.food_placeholder;
    public static final int ic_consultation = R.drawable.ic_consultation;
    public static final int ic_dietitian = R.drawable.ic_dietitian;
    public static final int ic_level_default = R.drawable.ic_level_default;
    public static final int ic_message = R.drawable.ic_message;
    public static final int ic_plan = R.drawable.ic_plan;
    public static final int ic_save_icon = R.drawable.ic_save_icon;
    public static final int ic_store_badge_red = R.drawable.ic_store_badge_red;
    public static final int ic_submit = R.drawable.ic_submit;
    public static final int ic_submit_onboarding = R.drawable.ic_submit_onboarding;
    public static final int ic_team_red = R.drawable.ic_team_red;
    public static final int ic_trainer = R.drawable.ic_trainer;
    public static final int ic_yoga = R.drawable.ic_yoga;
    public static final int notification_large_icon = R.drawable.notification_large_icon;

    private DrawableRes2() {
    }
}
