package com.obvivio.food_ui;

import com.obvivio.basic.R;

/** FoodUiColors: the colour ids that its callers name, standing in for R. */
public final class FoodUiColors {
    public static final int text_drawable_tint = R.color.text_drawable_tint;

    private FoodUiColors() {
    }
}
