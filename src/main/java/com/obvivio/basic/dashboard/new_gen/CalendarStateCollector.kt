/*
 * Relays selected-date changes from the dashboard model to the path view model, pairing each date
 * with the model's current insight.
 */
package com.obvivio.basic.dashboard.new_gen

import app.dashboard.sync.getPathViewModel
import java.util.Calendar
import kotlinx.coroutines.flow.FlowCollector

internal class CalendarStateCollector(
    private val activity: NewGenHomeActivity,
    private val model: NewGenDashboardViewModel
) : FlowCollector<Calendar?> {
    override suspend fun emit(calendar: Calendar?) {
        // A null calendar is ignored and no call is made.
        calendar?.let {
            getPathViewModel(activity, "onDateChanged")
                .onDateChanged(it, model.currentInsight)
        }
    }
}
