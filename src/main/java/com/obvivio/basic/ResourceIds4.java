package com.obvivio.basic;

/** ResourceIds4: the string ids that its callers name, standing in for R. */
public final class ResourceIds4 {
    public static final int corp_challenge_success = R.string.corp_challenge_success;
    public static final int corp_challenge_success_desc = R.string.corp_challenge_success_desc;
    public static final int corporate_challenge_error = R.string.corporate_challenge_error;
    public static final int corporate_onboarding_screen_name = R.string.corporate_onboarding_screen_name;
    public static final int enter_weight = R.string.enter_weight;
    public static final int future_date_error = R.string.future_date_error;
    public static final int gain = R.string.gain;
    public static final int goal_level_four = R.string.goal_level_four;
    public static final int goal_level_one = R.string.goal_level_one;
    public static final int goal_level_three = R.string.goal_level_three;
    public static final int goal_level_two = R.string.goal_level_two;
    public static final int i_accept_tos = R.string.i_accept_tos;
    public static final int invalid_date = R.string.invalid_date;
    public static final int invalid_weight = R.string.invalid_weight;
    public static final int kg = R.string.kg;
    public static final int last_synced_time = R.string.last_synced_time;
    public static final int lbs = R.string.lbs;
    public static final int loading = R.string.loading;
    public static final int loading_title = R.string.loading_title;
    public static final int logout_error = R.string.logout_error;
    public static final int logout_failed = R.string.logout_failed;
    public static final int logout_success = R.string.logout_success;
    public static final int lose = R.string.lose;
    public static final int no_objectives_message = R.string.no_objectives_message;
    public static final int no_objectives_title = R.string.no_objectives_title;
    public static final int no_weight_goal = R.string.no_weight_goal;
    public static final int not_available = R.string.not_available;
    public static final int objectives_not_synced_message = R.string.objectives_not_synced_message;
    public static final int objectives_not_synced_title = R.string.objectives_not_synced_title;
    public static final int please_wait = R.string.please_wait;
    public static final int points_and_objectives_count = R.string.points_and_objectives_count;
    public static final int select_date = R.string.select_date;
    public static final int sync_in_progress = R.string.sync_in_progress;
    public static final int toast_check_t_and_c = R.string.toast_check_t_and_c;
    public static final int uc_register = R.string.uc_register;
    public static final int week = R.string.week;
    public static final int weeks = R.string.weeks;
    public static final int weight_progress_format = R.string.weight_progress_format;
    public static final int weight_to_gain_format = R.string.weight_to_gain_format;
    public static final int weight_to_lose_format = R.string.weight_to_lose_format;
    public static final int youtube_init_error = R.string.youtube_init_error;

    private ResourceIds4() {
    }
}
