package com.obvivio.basic;

/** StringRes: the string ids that its callers name, standing in for R. */
public final class StringRes {
    public static final int enter_weight = R.string.enter_weight;
    public static final int food_reminder_subtitle = R.string.food_reminder_subtitle;
    public static final int gain = R.string.gain;
    public static final int gain_weight_goal_format = R.string.gain_weight_goal_format;
    public static final int goal_pace_fast = R.string.goal_pace_fast;
    public static final int goal_pace_moderate = R.string.goal_pace_moderate;
    public static final int goal_pace_slow = R.string.goal_pace_slow;
    public static final int goal_pace_very_fast = R.string.goal_pace_very_fast;
    public static final int health_reminder_subtitle = R.string.health_reminder_subtitle;
    public static final int invalid_log_date = R.string.invalid_log_date;
    public static final int invalid_weight = R.string.invalid_weight;
    public static final int kg = R.string.kg;
    public static final int lbs = R.string.lbs;
    public static final int lose = R.string.lose;
    public static final int lose_weight_goal_format = R.string.lose_weight_goal_format;
    public static final int remind_once_at = R.string.remind_once_at;
    public static final int reminder_at_time = R.string.reminder_at_time;
    public static final int reminder_repeat_every = R.string.reminder_repeat_every;
    public static final int reminders_count = R.string.reminders_count;
    public static final int reminders_count_at_time = R.string.reminders_count_at_time;
    public static final int select_date = R.string.select_date;
    public static final int unit_not_set = R.string.unit_not_set;
    public static final int walk_reminder_subtitle = R.string.walk_reminder_subtitle;
    public static final int week = R.string.week;
    public static final int weeks = R.string.weeks;
    public static final int weight_goal_not_set = R.string.weight_goal_not_set;
    public static final int weight_goal_progress_format = R.string.weight_goal_progress_format;
    public static final int weight_reminder_subtitle = R.string.weight_reminder_subtitle;
    public static final int workout_reminder_subtitle = R.string.workout_reminder_subtitle;

    private StringRes() {
    }
}
