package com.obvivio.food_ui;

import com.obvivio.basic.R;

/** FoodUiIds: the layout ids that its callers name, standing in for R. */
public final class FoodUiIds {
    public static final int fragment_meal_type_chooser = R.layout.fragment_meal_type_chooser;
    public static final int item_meal_type = R.layout.item_meal_type;

    private FoodUiIds() {
    }
}
