/*
 * Holds the same FoodLogsViewModel class name in another mutable static field.
 */
package com.obvivio.food_ui.food_logs.view;

public final class FoodLogsViewModelNameHolder {
    public static String viewModelClassName = "com.obvivio.food_ui.food_logs.view.FoodLogsViewModel";
}
