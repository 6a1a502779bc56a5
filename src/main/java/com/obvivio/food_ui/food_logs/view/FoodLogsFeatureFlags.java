/*
 * Always reports the food logs feature as enabled.
 */
package com.obvivio.food_ui.food_logs.view;

public final class FoodLogsFeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
