/*
 * Supplies the activity's current date string anew each time it is invoked.
 */
package com.obvivio.food_ui.food_logs.view

internal class SummaryItemDateFunction(
    private val activity: FoodLogsActivity
) : () -> String {

    override fun invoke(): String {
        return FoodLogsActivity.getCurrentDateString(activity)
    }
}
