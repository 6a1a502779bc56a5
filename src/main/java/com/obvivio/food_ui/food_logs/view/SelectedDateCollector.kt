/*
 * Passes each date given to emit on to the activity's date-picked handler, once per value.
 */
package com.obvivio.food_ui.food_logs.view

import ak1.b_2
import java.time.LocalDate

internal class SelectedDateCollector(
    private val activity: FoodLogsActivity
) : b_2<LocalDate> {

    override suspend fun emit(value: LocalDate) {
        onDateEmitted(value)
    }

    suspend fun onDateEmitted(date: LocalDate) {
        FoodLogsActivity.onDatePicked(activity, date)
    }
}
