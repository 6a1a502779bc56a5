/*
 * Holds the FoodLogsViewModel fully qualified class name as a mutable static.
 */
package com.obvivio.food_ui.food_logs.view;

public final class FoodLogsViewModelNameAlias {

    public static String viewModelClassName = "com.obvivio.food_ui.food_logs.view.FoodLogsViewModel";
}
