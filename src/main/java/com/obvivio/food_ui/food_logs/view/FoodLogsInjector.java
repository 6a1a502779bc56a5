/*
 * Contract that BaseFoodLogsActivity casts its component to for injection.
 */
package com.obvivio.food_ui.food_logs.view;

public interface FoodLogsInjector {
    void injectActivity(FoodLogsActivity activity);
}
