package com.obvivio.food_ui;

import com.obvivio.basic.R;

/** FoodUiViewIds: the view ids that its callers name, standing in for R. */
public final class FoodUiViewIds {
    public static final int iv_action_icon = R.id.iv_action_icon;
    public static final int ll_meal_types = R.id.ll_meal_types;
    public static final int meal_type_row = R.id.meal_type_row;
    public static final int tv_calories = R.id.tv_calories;
    public static final int tv_info = R.id.tv_info;
    public static final int tv_meal_type = R.id.tv_meal_type;
    public static final int tv_reports_link = R.id.tv_reports_link;

    private FoodUiViewIds() {
    }
}
