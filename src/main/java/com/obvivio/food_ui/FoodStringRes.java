package com.obvivio.food_ui;

import com.obvivio.basic.R;

/** FoodStringRes: the string ids that its callers name, standing in for R. */
public final class FoodStringRes {
    public static final int calories_eaten_of_budget = R.string.calories_eaten_of_budget;
    public static final int info_copy = R.string.info_copy;
    public static final int info_share = R.string.info_share;

    private FoodStringRes() {
    }
}
