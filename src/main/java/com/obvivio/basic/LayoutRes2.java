package com.obvivio.basic;

/** LayoutRes2: the layout ids that its callers name, standing in for R. */
public final class LayoutRes2 {
    public static final int activity_tracker_web_connect = R.layout.activity_tracker_web_connect;
    public static final int frag_rewards = R.layout.frag_rewards;
    public static final int fragment_expert = R.layout.fragment_expert;
    public static final int fragment_food_quantity_picker = R.layout.fragment_food_quantity_picker;
    public static final int fragment_me_tab = R.layout.fragment_me_tab;
    public static final int fragmentExpertMessages = R.layout.fragmentExpertMessages;
    public static final int hm_weekview_day_lay = R.layout.hm_weekview_day_lay;
    public static final int hm_weekview_lay = R.layout.hm_weekview_lay;
    public static final int layout_micros_error = R.layout.layout_micros_error;
    public static final int layout_micros_locked = R.layout.layout_micros_locked;
    public static final int layout_micros_no_network = R.layout.layout_micros_no_network;
    public static final int layout_micros_not_found = R.layout.layout_micros_not_found;
    public static final int par_reward = R.layout.par_reward;
    public static final int par_rewards_banner = R.layout.par_rewards_banner;
    public static final int par_workout_prize = R.layout.par_workout_prize;

    private LayoutRes2() {
    }
}
