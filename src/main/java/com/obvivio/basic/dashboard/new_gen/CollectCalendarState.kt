/*
 * Collects the model's selected-date flow through a CalendarStateCollector and suspends until
 * collection ends.
 */
package com.obvivio.basic.dashboard.new_gen

private suspend fun collectCalendarState(
    model: NewGenDashboardViewModel,
    activity: NewGenHomeActivity
) {
    model.selectedDateFlow.collect(CalendarStateCollector(activity, model))
}
