package com.obvivio.common_res;

import com.obvivio.basic.R;

/** CommonIconIds: the drawable ids that its callers name, standing in for R. */
public final class CommonIconIds {
    public static final int ic_carbs = R.drawable.ic_carbs;
    public static final int ic_fat = R.drawable.ic_fat;
    public static final int ic_fibre = R.drawable.ic_fibre;
    public static final int ic_lock = R.drawable.ic_lock;
    public static final int ic_meal_type_action = R.drawable.ic_meal_type_action;
    public static final int ic_protein = R.drawable.ic_protein;

    private CommonIconIds() {
    }
}
